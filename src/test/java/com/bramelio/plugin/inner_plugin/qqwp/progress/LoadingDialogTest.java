/*
 * Checks LoadingDialog, which wraps the h spinner dialog: setMessage sets its label, and show and
 * dismiss put it up and take it down. spinnerText is shared with the QQ pay screen test, which
 * uses it to read the label that is on screen.
 */
package com.bramelio.plugin.inner_plugin.qqwp.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
	/** The label of the spinner shown last, which must be the stand-in h and be showing. */
	public static String spinnerText() {
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof h);
		assertTrue(spinner.isShowing());
		// Inside h, the content frame holds a LinearLayout whose child 0 is the ProgressBar and
		// whose child 1 is the label.
		ViewGroup layout = (ViewGroup) ((ViewGroup) spinner.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) layout.getChildAt(1)).getText().toString();
	}

	@Test
	public void showsSpinnerWithLastMessageAndDismissesIt() {
		LoadingDialog loading = new LoadingDialog(Robolectric.buildActivity(Activity.class).setup().get());
		loading.setMessage("first");
		// Only the last message counts, because each call replaces the label.
		loading.setMessage("正在跳转至QQ");
		loading.show();
		assertEquals("正在跳转至QQ", spinnerText());
		loading.dismiss();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
