package com.pelvito.livewallpaper.easter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutDialog extends AlertDialog implements View.OnClickListener {
	
	/**
	 * Used to build every view and to call startActivity in onClick, so it has to be a context
	 * that can launch activities.
	 */
	private Context context;
	private ImageView mailIcon, twitterIcon, facebookIcon;
	private LinearLayout websiteRow;
	/**
	 * Holds the link picked by the latest click, and is null until the first click.
	 */
	private String url = null;
	
	public AboutDialog(Context context) {
		super(context);
		this.context = context;
	}
    
	/**
	 * Called from show() every time, so the icon and row fields always point at the views of the
	 * current dialog body.
	 */
	private LinearLayout createLayout() {
		LinearLayout.LayoutParams fillLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	// A weight of 1 with wrap_content makes the children share a row's spare width equally, so
    	// the three contact icons spread across the row.
    	LinearLayout.LayoutParams weightLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    	
    	LinearLayout layout = new LinearLayout(context);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	layout.setLayoutParams(fillLp);
    	
    	ImageView hrLine1 = new ImageView(context);
    	hrLine1.setLayoutParams(fillLp);
    	hrLine1.setBackgroundResource(android.R.drawable.divider_horizontal_dim_dark);
    	layout.addView(hrLine1);
    	
    	// The whole row is clickable, not just its text, and the logo inside it also has its own
    	// listener.
    	websiteRow = new LinearLayout(context);
    	websiteRow.setLayoutParams(fillLp);
    	websiteRow.setOrientation(LinearLayout.HORIZONTAL);
    	websiteRow.setGravity(Gravity.CENTER_VERTICAL);
    	websiteRow.setOnClickListener(this);
    	
    	ImageView logoIcon = new ImageView(context);
    	logoIcon.setLayoutParams(weightLp);
    	logoIcon.setImageResource(R.drawable.logo);
    	logoIcon.setOnClickListener(this);
    	
    	websiteRow.addView(logoIcon);
    	
		TextView websiteText = new TextView(context);
    	websiteText.setLayoutParams(weightLp);
    	websiteText.setGravity(Gravity.CENTER_VERTICAL);
    	websiteText.setText("www.examplelabs.example");
    	websiteText.setTextSize(20);
    	websiteText.setTextColor(Color.WHITE);
    	websiteRow.addView(websiteText);
    	layout.addView(websiteRow);
    	
    	ImageView hrLine2 = new ImageView(context);
    	hrLine2.setLayoutParams(fillLp);
    	hrLine2.setBackgroundResource(android.R.drawable.divider_horizontal_dim_dark);
    	layout.addView(hrLine2);

    	LinearLayout contactTable = new LinearLayout(context);
    	contactTable.setLayoutParams(fillLp);
    	contactTable.setOrientation(LinearLayout.HORIZONTAL);
    	contactTable.setPadding(0, 20, 0, 0);
    	
    	facebookIcon = new ImageView(context);
    	// These built-in ids only make the icons distinct; onClick compares view references, not
    	// ids.
    	facebookIcon.setId(android.R.id.icon1);
    	facebookIcon.setLayoutParams(weightLp);
    	facebookIcon.setImageResource(R.drawable.btn_facebook);
    	facebookIcon.setOnClickListener(this);
    	contactTable.addView(facebookIcon);
    	
    	twitterIcon = new ImageView(context);
    	twitterIcon.setId(android.R.id.icon2);
    	twitterIcon.setLayoutParams(weightLp);
    	twitterIcon.setImageResource(R.drawable.btn_twitter);
    	twitterIcon.setOnClickListener(this);
    	contactTable.addView(twitterIcon);
    	
    	// The row is added to the body before the mail icon is appended to it, which still puts
    	// mail third, after the twitter icon.
    	layout.addView(contactTable);
    	
    	mailIcon = new ImageView(context);
    	mailIcon.setId(android.R.id.icon);
    	mailIcon.setLayoutParams(weightLp);
    	mailIcon.setImageResource(R.drawable.btn_mail);
    	mailIcon.setOnClickListener(this);
    	contactTable.addView(mailIcon);
    	
    	TextView copyright = new TextView(context);
    	copyright.setLayoutParams(fillLp);
    	copyright.setPadding(0, 10, 20, 10);
    	copyright.setGravity(Gravity.RIGHT);
    	copyright.setText("Copyright 2011 \u00a9 Example Labs");
    	layout.addView(copyright);
    	
		return layout;
	}
	
	/**
	 * Dismisses the dialog first, then maps the tapped view to a link. The mail icon gives a
	 * mailto URI, and the other icons and the website row give web addresses. The URI goes to
	 * whichever activity handles ACTION_VIEW.
	 */
	public void onClick(View v) {
		dismiss();
		if(v == mailIcon){
			url = "mailto:" + "contact@examplelabs.example";
		}
		else if(v == facebookIcon){
			url = "http://facebook.com/profile.php?id=000000000000000";
		}
		else if(v == twitterIcon){
			url = "http://twitter.com/ExampleLabs";
		}
		else{ // the website row, or the logo in it
			url = "http://www.examplelabs.example";
		}
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(it);
	}
	
	@Override
	public void show() {
		// Title, message, body and button are all set before super.show() because the body view is
		// created here, not in onCreate.
		setTitle("About Us");
		setMessage("Example Labs focuses on developing Awesome, Original, Incredible apps on Android platform.");
		setView(createLayout());
		setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new OkListener(this));
		super.show();

	}
}
