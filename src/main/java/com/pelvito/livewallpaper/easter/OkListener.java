/*
 * Dialog click listener that dismisses the AboutDialog it was built with, whichever button was
 * pressed.
 */
package com.pelvito.livewallpaper.easter;

import android.content.DialogInterface;

class OkListener implements DialogInterface.OnClickListener {
	final AboutDialog dialog;

	OkListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
}
