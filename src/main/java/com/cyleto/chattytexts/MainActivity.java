/*
 * Turns the text typed in the input box into several decorated previews, one for each style in the
 * chosen pack, and lets the user copy or enlarge any of them. onCreate loads the default pack,
 * wires up the controls and fills the rows. After that, every edit of the input box and every
 * change of the pack radio button re-runs setStyles, which rebuilds each preview from the
 * TextStyles map as an HTML string. Preview views, rows and buttons are looked up by resource
 * names built at run time, such as textView1 through textView8. Copying goes through
 * MyClipboardManager, and the last copied row is highlighted.
 */
package com.cyleto.chattytexts;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends ActionBarActivity{
	
	/**
	 * Holds the style map of the currently loaded pack. setStyles reads it, and the pack radio
	 * listener replaces its contents through loadStyles.
	 */
	private TextStyles textStyles;
	private MyClipboardManager clipboardManager;
	/**
	 * Both helpers are built here, before onCreate, so they exist when setUp runs. No styles are
	 * loaded until setUp calls loadStyles.
	 */
	public MainActivity() {
		textStyles = new TextStyles();		
		clipboardManager = new MyClipboardManager();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that it applies to the
		// inflated views.
		setTheme(R.style.AppTheme);		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main);
		// setUp runs after setContentView because it looks up views in activity_main.
		setUp();
		
		// Add Banner Ad
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
	}

	private void setUp() {
		// Styles must be loaded before setDefaults, because setDefaults ends in setStyles, which
		// walks the loaded map.
		textStyles.loadStyles("Pack 1");		
		setControls();
		setDefaults();		
	}
	/**
	 * Resets all eight rows to white and their previews to the placeholder, then restyles.
	 * setStyles overwrites the placeholder in every row that a loaded style covers.
	 */
	private void setDefaults() {
		Resources res = getResources();
		// Style 1 to 8
		for (int i = 1; i <= 8; i++) {
			// Views are found by name, so the layout has to define textView1..textView8 and
			// row1..row8. For a missing name getIdentifier returns 0.
			int id = res.getIdentifier("textView" + i, "id",
					getApplicationContext().getPackageName());
			TextView textView = (TextView) findViewById(id);
			textView.setText("sample text");

			id = res.getIdentifier("row" + i, "id",
					getApplicationContext().getPackageName());
			LinearLayout layout = (LinearLayout) findViewById(id);
			layout.setBackgroundColor(Color.parseColor("#ffffff"));			
		}
		setStyles();
	}
	
	private void copyToClipBoard(String text)
	{
		// copyToClipboard reports success as a boolean, which only decides which toast is shown.
		if(clipboardManager.copyToClipboard(getApplicationContext(),text))
		Toast.makeText(getApplicationContext(), "Copied the text,\nPaste where you want!", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(getApplicationContext(), "Error in copying text!", Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Row N gets the Nth style in the order the pack lists them, since TextStyles keeps them in a
	 * LinkedHashMap. The layout must define textStyle1..N and textView1..N for every style loaded.
	 */
	private void setStyles() {
		EditText inputTxt = (EditText) findViewById(R.id.editText);
	
		
		// Blank or all-space input falls back to the placeholder, so previews are never empty. Any
		// other text is styled as typed, spaces included.
		String text = inputTxt.getText().toString();
		if(text == null || text.trim().equals(""))
			text = "sample text";
		Resources res = getResources();

		// count pairs the Nth map entry with textStyleN and textViewN. It is incremented when the
		// textView name is built, after the label lookup has used it.
		int count = 1;		
		// This local shadows the field of the same name.
		HashMap<String, HashMap<String, String>> textStyles = this.textStyles.getStyles();
		for (Map.Entry<String, HashMap<String, String>> entry : textStyles.entrySet()) {
			int id = res.getIdentifier("textStyle"+count, "id",
					getApplicationContext().getPackageName());
			TextView textStyle = (TextView)findViewById(id);
			// The map key serves both as the row label and as the selector for the branches below.
			textStyle.setText(entry.getKey());
			
			id = res.getIdentifier("textView"+count++, "id",
					getApplicationContext().getPackageName());
			TextView textView = (TextView)findViewById(id);
			// Previews are sized from the input box's current text size in pixels, minus 4 pixels.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTxt.getTextSize()-4);
			
			// Each char is looked up as a one-character string key. Characters without a key are
			// HTML-encoded and kept.
			char[] chars = text.toCharArray();
			String styleText="";
			
			if(entry.getKey().equals("Flippy"))
			{
				// Each piece is prepended rather than appended, so Flippy output comes out
				// reversed: "ab" becomes the mapping of b followed by the mapping of a.
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					if(valueMap.get(chars[i]+"")!=null)
					styleText = valueMap.get(chars[i]+"") + styleText;
					else{
						styleText = TextUtils.htmlEncode(chars[i]+"") + styleText;
					}
				}
			}
			else if(entry.getKey().equals("Dotty"))
			{
				// Only even positions are restyled, and their mark alternates on each one,
				// starting with the second reference. For "abc", a gets &#804; and c gets &#776;,
				// while b stays as typed. The nested if/else simply flips up.
				boolean up= false;
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					// A space is never restyled here, even if the map has a key for it.
					if(valueMap.get(chars[i]+"")!=null && chars[i]!=' ')
					{
						if(i%2 == 0)
						{						
							if(up)
							{
							styleText = styleText + valueMap.get(chars[i]+"") + "&#776;";
							if(!up)
								up = true;				
							else
								up = false;							
							}
							else
							{
								styleText = styleText + valueMap.get(chars[i]+"") + "&#804;";
								if(!up)
									up = true;				
								else
									up = false;
							}							
						}
						else
						{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");						
						}					
					}
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
				}
			}
			else if(entry.getKey().equals("Cyrillic"))
			{
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					// The presence check uses the typed character, but the value is fetched with
					// the lowercased key. For a lowercase letter both lookups are the same.
					if(valueMap.get(chars[i]+"")!=null)
					styleText = styleText +  valueMap.get((chars[i]+"").toLowerCase());
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
				}
			}
			else if(entry.getKey().equals("Balls"))
			{
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					// As in Cyrillic, the presence check uses the typed character and the fetch
					// uses its lowercase form.
					if(valueMap.get(chars[i]+"")!=null)
					styleText = styleText +  valueMap.get((chars[i]+"").toLowerCase());
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
				}
			}
			else if(entry.getKey().equals("Bubbly"))
			{
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					if(valueMap.get(chars[i]+"")!=null){
						// Every mapped character gets a mark, chosen by the parity of its index in
						// the whole text, spaces counted. In "a b", a and b both sit at even
						// indexes, so both get &#805;.
						if(i%2 == 0)
							styleText = styleText + valueMap.get(chars[i]+"") + "&#805;";
						else
							styleText = styleText + valueMap.get(chars[i]+"") + "&#778;";
					}					
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
					
				}
			}	
			else if(entry.getKey().equals("Crowned"))
			{
				// Same pattern as Dotty: even positions alternate between two marks, starting with
				// &#816;, and odd positions keep the original character.
				boolean up = false;
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					if(valueMap.get(chars[i]+"")!=null){
						if(i%2 == 0)
						{
							if(up)
							{
								styleText = styleText +  valueMap.get(chars[i]+"") + "&#784;";
								if(!up)
									up = true;
								else
									up = false;
							}
							else
							{
								styleText = styleText + valueMap.get(chars[i]+"") + "&#816;";
								if(!up)
									up = true;
								else
									up = false;
							}
													
						}
						else
						{
							styleText = styleText + TextUtils.htmlEncode(chars[i]+"");						
						}						
					}					
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
					
				}
			}
			else if(entry.getKey().equals("Spiky"))
			{
				// Same alternation as Crowned, starting with &#779; and switching to &#783; at the
				// next even position that holds a mapped character.
				boolean down = false;
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					if(valueMap.get(chars[i]+"")!=null){
						if(i%2 == 0)
						{
							if(down)
							{
								styleText = styleText +  valueMap.get(chars[i]+"") + "&#783;";
								if(!down)
									down = true;
								else
									down= false;
							}
							else
							{
								styleText = styleText + valueMap.get(chars[i]+"") + "&#779;";
								if(!down)
									down = true;
								else
									down= false;
							}
													
						}
						else
						{
							styleText = styleText + TextUtils.htmlEncode(chars[i]+"");						
						}						
					}					
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
					
				}
			}
			else if(entry.getKey().equals("Boxy"))
			{
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					// Each mapped character is wrapped in square brackets. Unmapped ones, spaces
					// included, are left bare.
					if(valueMap.get(chars[i]+"")!=null)
					styleText = styleText + "[" + valueMap.get(chars[i]+"") + "]" ;
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
				}
			}
			else if(entry.getKey().equals("Capped"))
			{
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					if(valueMap.get(chars[i]+"")!=null){
					// Only even indexes get the two trailing references. A mapped character at an
					// odd index is written in its typed, encoded form, not its mapped form.
					if(i%2==0)
						styleText = styleText + valueMap.get(chars[i]+"") + "&#865;&#820;";
					else
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
				}
			}
			else if(entry.getKey().equals("Piped"))
			{
				// top flips on each whitespace character, so words alternate bracket shapes. In
				// "ab cd", ab gets the &#9492;/&#9488; pair and cd gets &#9484;/&#9496;. Two
				// spaces in a row flip it twice.
				boolean top = true;
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue()	;
					if(valueMap.get(chars[i]+"")!=null){
						if(top)
							styleText = styleText  + "&#9492;" + valueMap.get(chars[i]+"") + "&#9488;" ;
						else
							styleText = styleText  + "&#9484;" + valueMap.get(chars[i]+"") + "&#9496;" ;																	
					}	
					else{
						
						styleText = styleText  + TextUtils.htmlEncode(chars[i]+"") ;
						if((chars[i]+"").trim().equals(""))
							if(!top)
								top = true;
							else
								top = false;
							
					}
				}
			}
			else if(entry.getKey().equals("Horns and Tusks"))
			{
				for (int i = 0; i < chars.length; i++) {	
					HashMap<String, String> valueMap= entry.getValue()	;
					if(valueMap.get(chars[i]+"")!=null){
						// Parity picks the pair: index 0 gets &#8317;/&#8318; around its mapping,
						// index 1 gets &#8333;/&#8334;, and so on, with spaces counting as
						// positions.
						if(i%2==0)
							styleText = styleText + "&#8317;" + valueMap.get(chars[i]+"") + "&#8318;";
						else
							styleText = styleText + "&#8333;" + valueMap.get(chars[i]+"") + "&#8334;";
					}					
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
				}
			}
			else{
				// Any style name not matched above gets a plain one-to-one replacement from its
				// map.
				for (int i = 0; i < chars.length; i++) {
					HashMap<String, String> valueMap= entry.getValue();
					if(valueMap.get(chars[i]+"")!=null)
					styleText = styleText + valueMap.get(chars[i]+"") ;
					else{
						styleText = styleText + TextUtils.htmlEncode(chars[i]+"");
					}
				}
			}
			// Spaces become &nbsp; so that Html.fromHtml keeps runs of spaces. The numeric
			// references appended above are likewise only resolved by this fromHtml call, and
			// typed characters are HTML-encoded above so that none is read as markup.
			styleText = styleText.replaceAll("[ ]", "&nbsp;");
			// fromHtml turns the references into characters, so the view holds the finished styled
			// text that the copy and preview handlers read back.
			textView.setText(Html.fromHtml(styleText));
		}
	}
	private void setControls() {
		final EditText inputTxt = (EditText) findViewById(R.id.editText);
		Button clearBtn = (Button) findViewById(R.id.clearButton);
		

		// Only onTextChanged acts. Every edit, including the clear button's setText(""), restyles
		// all rows at once.
		inputTxt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setStyles();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the box fires onTextChanged, which restyles with the placeholder.
				// setDefaults then also whitens every row, which removes the copy highlight.
				inputTxt.setText("");
				setDefaults();
			}
		});
		
		Resources res = getResources();

		// Text views for 8 styles
		for (int i = 1; i <= 8; i++) {
			int id = res.getIdentifier("textView" + i, "id",
					getApplicationContext().getPackageName());
			TextView textView = (TextView) findViewById(id);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The copied text is what the view shows after fromHtml, not the HTML source
					// built in setStyles.
					String text = ((TextView)v).getText().toString();
					if(text!=null && !text.trim().equals(""))
					{
						copyToClipBoard(text);
						Resources res = getResources();
	
						// Style 1 to 8
						for (int i = 1; i <= 8; i++) {
							int id = res.getIdentifier("row" + i, "id",
									getApplicationContext().getPackageName());
							LinearLayout layout = (LinearLayout) findViewById(id);
							layout.setBackgroundColor(Color.parseColor("#ffffff"));
						}
						((LinearLayout) v.getParent()).setBackgroundColor(Color.parseColor("#95b9c7"));
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Nothing to Copy!", Toast.LENGTH_SHORT).show();
					}					
				}
			});
		}
		
		final DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen size in pixels, read once here and captured by the preview handlers below and by
		// the input width.
		wm.getDefaultDisplay().getMetrics(metrics);
		// Preview buttons for 8 styles
		for (int i = 1; i <= 8; i++) {
			int id = res.getIdentifier("button" + i, "id",
					getApplicationContext().getPackageName());
			Button btn = (Button) findViewById(id);
			btn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					final Dialog dialog;					
					// The button's parent row is expected to hold the preview TextView as its
					// first child, and that child's text is what gets enlarged.
					LinearLayout layout =(LinearLayout) v.getParent();
					dialog = new Dialog(MainActivity.this, R.style.Theme_CustomDialog);
					dialog.setContentView(R.layout.preview_layout);						
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					// The dialog takes 55% of the screen height and the full width. On a 1080×1920
					// screen that is 1080 by 1056 pixels.
					params.height = (int)(metrics.heightPixels*0.55);
					params.width = metrics.widthPixels;					
				    dialog.getWindow().setAttributes(params);
					final TextView previewTxt =(TextView) dialog.findViewById(R.id.previewText);
				    String text = ((TextView)layout.getChildAt(0)).getText().toString();
				    // The dialog is only filled in and shown when the row has non-blank text.
				    // Otherwise it is created and then dropped without a message.
				    if(text!=null && !text.trim().equals(""))
					{
						previewTxt.setText(text);
						previewTxt.setMovementMethod(new ScrollingMovementMethod());
						Button prevCopyButton = (Button) dialog.findViewById(R.id.prevCopyButton);
						
						// The copy button is a fifth of the dialog width, which is 216 pixels on a
						// screen 1080 pixels wide.
						prevCopyButton.setWidth((int)(params.width*0.2));
						prevCopyButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String text = previewTxt.getText().toString();
								copyToClipBoard(text);
							}
						});
						dialog.show();
						dialog.setCanceledOnTouchOutside(true);
					}				
				}
			});
		}
		
		// The input box takes three quarters of the screen width, which is 810 pixels on a screen
		// 1080 pixels wide.
		inputTxt.setWidth((int)(metrics.widthPixels*0.75));
		
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns null when the theme has no action bar, and then the styling
		// is skipped.
		if(actionBar!=null)
		{
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#387c44")));
		
		actionBar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.app_name) + "</font>"));
		}
		
		RadioGroup packGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		 packGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// find which radio button is selected
			    RadioButton rbtn = (RadioButton) findViewById(checkedId);
				// The radio button's label is the pack name passed to loadStyles, matching the
				// "Pack 1" default used in setUp. The rows are then restyled from the current
				// input.
				textStyles.loadStyles(rbtn.getText().toString());
				setStyles();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No item is handled here, so every selection goes to the default handling.
		return super.onOptionsItemSelected(item);
	}
	
}
