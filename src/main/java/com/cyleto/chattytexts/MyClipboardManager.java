package com.cyleto.chattytexts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the system clipboard as plain text.
 */
public class MyClipboardManager {

	/**
	 * Returns true once the text is on the clipboard, false where that fails (no clipboard
	 * service, or the service refusing the clip).
	 */
	public boolean copyToClipboard(Context context, String text) {
		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
