/*
 * LoadingView built as an AlertDialog subclass whose show and dismiss go to the spinner field
 * rather than to the dialog itself. setMessage only stores the text, which the next show passes
 * on, so it must be called before show.
 */
package com.bramelio.plugin.inner_plugin.qqwp.progress;

import android.app.AlertDialog;
import android.content.Context;

import com.a.a.h;
import com.a.a.j;

public final class LoadingDialog extends AlertDialog implements  LoadingView {

	private String message;
	private h spinner=null;

	public LoadingDialog(final Context context) {
		super(context);
		spinner=new h(context);
	}

	@Override
	public final void setMessage(final String msg) {
		this.message = msg;
	}

	@Override
	public final void dismiss() {
		spinner.dismiss();
	}

	@Override
	public final void show() {
		spinner.a(j.SPIN_INDETERMINATE).c(this.message).d().e();
	}
}
