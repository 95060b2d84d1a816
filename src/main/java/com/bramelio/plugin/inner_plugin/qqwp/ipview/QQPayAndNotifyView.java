/*
 * Activity that loads a payment voucher URL in a hidden WebView behind a loading dialog. Its
 * PayWebClient hands mqqapi links to another app and arms a 10 s watchdog; if the page is still
 * incomplete when the watchdog runs, the screen finishes with a timeout result. When the user
 * comes back to the screen, TradeQueryTask looks up the trade by appId and order number and
 * finishes the screen with the outcome. The package-private webView, timer, timerTask and
 * queryPending are shared with PayWebClient, ProgressTimerTask and TimeoutNotifier.
 */
package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

public class QQPayAndNotifyView extends BaseView {
    private String appId;
    private String mhtOrderNo;
    private String payVoucher = null;
    private int resumeCount = 0;
    /**
     * 是否停止.
     */
    private boolean stopped = false;
    /**
     * 处于查询状态.
     */
    boolean queryPending = false;
    /**
     * 手Q支付请求超时控制时间10秒.
     */
    final int timeoutMillis=1000 * 10;
    /**
     * Read by ProgressTimerTask and ProgressSampler for progress; timer and timerTask are replaced
     * by PayWebClient on every page start.
     */
    WebView webView=null;
    Timer timer;
    TimerTask timerTask;

    @Override
    public final void setupView() {
        // It must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(android.R.style.Theme_Holo_InputMethod);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(payVoucher);
        //默认不显示，控制超时等待
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new PayWebClient(this));
        setContentView(webView);
        showMessage("正在跳转至QQ");
        showLoading();
    }

    /**
     * 设置加载提示文字.
     */
    private void showMessage(final String message) {
        if(loadingView != null) {
            loadingView.setMessage(message);
        }
    }

    /**
     * Show loading.
     */
    private void showLoading() {

        if(loadingView != null) {
            loadingView.show();
        }
    }

    @Override
    public final void readArguments(final Bundle args) {
        // All three values are read only when both appId and mhtOrderNo are present; otherwise all
        // three stay null.
        if (args != null && args.containsKey("appId") && args.containsKey("mhtOrderNo")) {
            this.appId = args.getString("appId");
            this.mhtOrderNo = args.getString("mhtOrderNo");
            this.payVoucher=args.getString("payVoucher");
        } else {
            this.queryPending = false;
        }
    }

    /**
     * Hide the loading indication.
     */
    public final void hideLoading() {
        if(loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            // Home is reported as consumed, and every other key, Back included, gets the default
            // handling.
            case KeyEvent.KEYCODE_HOME:
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the dialog on pause keeps it from staying up while the screen is not in front.
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes are counted while the screen has never stopped, or afterwards while queryPending
        // is true. The first onResume after creation makes the count 1 and does nothing. Coming
        // back from the opened app makes it 2, an even number, which starts one query.
        // queryPending is cleared right after, so once stopped, later resumes stop counting until
        // a new mqqapi link sets it again.
        if (!this.stopped || this.queryPending) {
            this.resumeCount++;
            final int resumeTime = 2;
            if (this.resumeCount % resumeTime == 0) {
                showMessage("正在退出QQ支付");
                showLoading();
                new TradeQueryTask(this).execute(new String[]{this.appId, this.mhtOrderNo});
                this.queryPending=false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.stopped = true;
        hideLoading();
        // Cancelling on stop keeps the watchdog from timing out the payment while another app is
        // in front.
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

}
