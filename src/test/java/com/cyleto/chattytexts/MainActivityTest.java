/*
 * Drives the main activity under Robolectric and checks its eight style rows: their titles for
 * each pack, their previews of the input, clearing, tap-to-copy with a moving highlight, and the
 * preview dialog. The helpers find views by a name prefix plus a 1-based index through resource
 * identifiers, so layouts must use ids such as textView1 to textView8, textStyle1 to textStyle8
 * and row1 to row8. Each test gets a fresh activity from start().
 */
package com.cyleto.chattytexts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Each array lists one pack's eight row titles in row order; pack 1 shows at start, radio1
	 * selects pack 2 and radio2 selects pack 3.
	 */
	private static final String[] PACK_1 = {"Balls", "Spaced", "Smokey", "Flank", "Upended", "Flippy", "Boxy", "Bubbly"};
	private static final String[] PACK_2 = {"SmallCaps", "Jutty", "Rossiyskaya", "Hellenes", "Swirly", "Pretty", "Dotty", "Cyrillic"};
	private static final String[] PACK_3 = {"Piped", "Crowned", "Capped", "Snick", "Scratchy", "Strike", "Horns and Tusks", "Spiky"};
	/**
	 * Row 7's preview of the sample text, with the space turned into a non-breaking space.
	 */
	private static final String BOXY_SAMPLE = "[s][a][m][p][l][e]\u00A0[t][e][x][t]";

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private TextView view(String name, int n) {
		return (TextView) find(name, n);
	}

	private View find(String name, int n) {
		// getIdentifier returns 0 when no id of that name exists.
		return activity.findViewById(activity.getResources().getIdentifier(name + n, "id", activity.getPackageName()));
	}

	private String preview(int n) {
		return view("textView", n).getText().toString();
	}

	private EditText input() {
		return (EditText) activity.findViewById(R.id.editText);
	}

	private void type(String text) {
		input().setText(text);
	}

	private void assertStyleNames(String[] names) {
		for (int i = 1; i <= 8; i++)
			assertEquals(names[i - 1], view("textStyle", i).getText().toString());
	}

	private int rowColor(int n) {
		// The cast needs each row's background to be a plain colour drawable.
		return ((ColorDrawable) find("row", n).getBackground()).getColor();
	}

	private String clipboardText() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// This assumes a clip is present; getPrimaryClip returns null when nothing has been
		// copied.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void startShowsPackOneWithSampleTextActionBarAndMenu() {
		assertStyleNames(PACK_1);
		assertEquals(BOXY_SAMPLE, preview(7));
		assertEquals("\uFF53\uFF41\uFF4D\uFF50\uFF4C\uFF45 \uFF54\uFF45\uFF58\uFF54", preview(2));
		assertEquals("Chatty Texts", activity.getSupportActionBar().getTitle().toString());
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void typingRerendersEveryRowAndBlankInputPreviewsSampleText() {
		type("Ab c");
		float inputSize = input().getTextSize();
		// Under xhdpi, the row previews are 4 pixels smaller than the input's text size.
		assertEquals(inputSize - 4, view("textView", 2).getTextSize(), 0.01f);
		assertEquals("\uFF21\uFF42 \uFF43", preview(2));
		assertEquals("\u0254\u00A0q\u0250", preview(6));
		// Input that is only whitespace counts as blank, so the sample text comes back.
		type("   ");
		assertEquals(BOXY_SAMPLE, preview(7));
	}

	@Test
	public void checkingAPackPutsItsStylesIntoTheRows() {
		view("radio", 1).performClick();
		assertStyleNames(PACK_2);
		assertEquals("\u0455\u0251\u043C\u048Fl\u04BD\u00A0\u0433\u04BD\u0445\u0433", preview(8));
		view("radio", 2).performClick();
		assertStyleNames(PACK_3);
		assertEquals("sample text".replaceAll("(\\w)", "$1\u0336").replace(' ', '\u00A0'), preview(6));
	}

	@Test
	public void clearEmptiesInputWhitensRowsAndRestoresSampleText() {
		// Index 0 stays unused so that before[i] lines up with row i.
		String[] before = new String[9];
		for (int i = 1; i <= 8; i++)
			before[i] = preview(i);
		type("hello");
		// Row 4 is highlighted first, so the white rows after clearing show that clear also drops
		// the highlight.
		view("textView", 4).performClick();
		activity.findViewById(R.id.clearButton).performClick();
		assertEquals("", input().getText().toString());
		for (int i = 1; i <= 8; i++) {
			assertEquals(Color.WHITE, rowColor(i));
			assertEquals(before[i], preview(i));
		}
	}

	@Test
	public void tappingARowCopiesItAndMovesTheHighlight() {
		view("textView", 3).performClick();
		assertEquals(preview(3), clipboardText());
		assertEquals("Copied the text,\nPaste where you want!", ShadowToast.getTextOfLatestToast());
		for (int i = 1; i <= 8; i++)
			assertEquals(i == 3 ? Color.parseColor("#95b9c7") : Color.WHITE, rowColor(i));
		view("textView", 5).performClick();
		assertEquals(Color.WHITE, rowColor(3));
		assertEquals(Color.parseColor("#95b9c7"), rowColor(5));
	}

	@Test
	public void previewDialogShowsTheRowAndCopiesIt() {
		type("Chatty");
		view("button", 2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView previewText = (TextView) dialog.findViewById(R.id.previewText);
		assertEquals(preview(2), previewText.getText().toString());
		dialog.findViewById(R.id.prevCopyButton).performClick();
		assertEquals(preview(2), clipboardText());
	}

	@Test
	public void copyReportsFailureWithoutAClipboard() {
		// Every service lookup returns null, so setPrimaryClip throws a NullPointerException,
		// which copyToClipboard catches and turns into false.
		Context noClipboard = new ContextWrapper(activity) {
			@Override
			public Object getSystemService(String name) {
				return null;
			}
		};
		assertFalse(new MyClipboardManager().copyToClipboard(noClipboard, "text"));
	}

	@Test
	public void evenPositionsAlternateTheirMarksAndUnmappedOnesKeepTheTurn() {
		view("radio", 2).performClick();
		type("ab1de");
		// a at index 0 takes the first mark and b and d are odd. The unmapped '1' at index 2 does
		// not use up a turn, so e at index 4 takes the second mark.
		assertEquals("a\u0330b1de\u0310", preview(2));
		assertEquals("a\u030Bb1de\u030F", preview(8));
	}

	@Test
	public void bubblyMarksEachMappedCharacterByItsIndexParity() {
		type("ab c");
		// Parity counts the space too: a (0) is even, while b (1) and c (3) are odd and share the
		// same mark.
		assertEquals("a\u0325b\u030A\u00A0c\u030A", preview(8));
	}

	@Test
	public void pipedFlipsItsBracketsAtEachSpace() {
		view("radio", 2).performClick();
		type("ab cd  e");
		// Each space flips the bracket pair. c and d use the second form, and the two spaces flip
		// it twice, so e uses the same form as c.
		assertEquals("\u2514a\u2510\u2514b\u2510\u00A0\u250Cc\u2518\u250Cd\u2518\u00A0\u00A0\u250Ce\u2518", preview(1));
	}
}
