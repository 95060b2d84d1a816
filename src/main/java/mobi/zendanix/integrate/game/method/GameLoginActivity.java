/*
 * Shows two stacked buttons, QQ first then WeChat, and finishes with result code 424 and the
 * choice in the "result_key" extra; the back key finishes the same way with 663.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The QQ / WeChat chooser: finishes with result 424 and result_key 0 (QQ), 1 (WeChat) or 663
 * (back).
 */
public class GameLoginActivity extends Activity {
	/**
	 * Every outcome, back included, uses this one result code, so callers must read result_key to
	 * tell them apart.
	 */
	static final int RESULT_CHOSEN = 424;
	static final int LOGIN_QQ = 0;
	static final int LOGIN_WX = 1;
	static final int LOGIN_CANCEL = 663;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Order matters: child 0 is QQ, which StartGame clicks to pick QQ.
		layout.addView(button("QQ登录", LOGIN_QQ));
		layout.addView(button("微信登录", LOGIN_WX));
		setContentView(layout);
	}

	private Button button(String text, final int choice) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(choice);
			}
		});
		return button;
	}

	@Override
	public void onBackPressed() {
		finishWith(LOGIN_CANCEL);
	}

	private void finishWith(int choice) {
		// setResult comes before finish so the result reaches the caller.
		setResult(RESULT_CHOSEN, new Intent().putExtra("result_key", choice));
		finish();
	}
}
