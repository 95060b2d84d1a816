/*
 * Stand-in for an obfuscated progress spinner library: a plain dialog with a spinner and a label.
 * a sets the style, c the label, d keeps it up until dismissed, e shows it.
 */
package com.a.a;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class h extends Dialog {
	private final TextView label;

	public h(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		label = new TextView(context);
		layout.addView(label);
		setContentView(layout);
	}

	public h a(j style) {
		return this;
	}

	public h c(String text) {
		label.setText(text);
		return this;
	}

	public h d() {
		setCancelable(false);
		return this;
	}

	public h e() {
		show();
		return this;
	}
}
