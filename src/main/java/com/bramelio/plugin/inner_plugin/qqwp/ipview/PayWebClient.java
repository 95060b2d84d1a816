/*
 * WebViewClient for QQPayAndNotifyView that runs its page timeout and its hand-off to an external
 * app. Each page start replaces the screen's Timer with one running ProgressTimerTask, and each
 * page finish cancels it. URLs containing mqqapi are opened with an ACTION_VIEW Intent; if no app
 * accepts it, the screen finishes with respCode "01". queryPending is then set to true, which lets
 * onResume keep counting resumes after the screen has stopped.
 */
package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bramelio.plugin.conf.PluginConfig;

import java.util.ArrayList;
import java.util.Timer;

final class PayWebClient extends WebViewClient {
    final QQPayAndNotifyView payView;

    PayWebClient(final QQPayAndNotifyView selfView) {
        super();
        payView=selfView;
    }
    /**
     * 页面加载结束事件.
     */
    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // Cancelling here keeps the watchdog from ever reporting a timeout for a page that
        // finished loading, and purge drops the cancelled task from the timer queue.
        if(payView.timer != null) {
            payView.timer.cancel();
            payView.timer.purge();
        }
    }

    /**
     * 页面开始加载事件.
     */
    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap
            favicon) {
        super.onPageStarted(view, url, favicon);
        // This list is shared by the watchdog task and the sampler it posts to the UI thread. The
        // single seed entry marks that no real reading has arrived yet.
        final ArrayList<Integer> progressValues = new ArrayList<Integer>(1);
        progressValues.add(0);
        // Each page start replaces the Timer, cancelling the previous page's watchdog.
        if (payView.timer != null) {
            payView.timer.cancel();
        }
        payView.timer = new Timer();
        payView.timerTask = new ProgressTimerTask(this,progressValues);
        // The first run comes after the 10 s timeout, with a 1 ms period. The task cancels the
        // timer once it has read a progress sample.
        payView.timer.schedule(payView.timerTask, payView.timeoutMillis, 1L);
    }
    /**
     * 拦截mqqapi链接并调起手Q.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String urlParam) {
        // Only URLs containing mqqapi are handled here; the WebView loads any other URL itself.
        if (urlParam.contains("mqqapi")) {
            try {
                final Intent tmpIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse(urlParam));
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI, and the catch below turns that into a failed result.
                payView.startActivity(tmpIntent);
            } catch (ActivityNotFoundException actNotFoundE) {
                payView.queryPending = false;
                // Skipped when the Activity is already finishing, so a result already set by
                // another path, such as the timeout, is not replaced.
                if (!payView.isFinishing()) {
                    payView.hideLoading();
                    final Intent result = new Intent();
                    final Bundle resultBundle = new Bundle();
                    resultBundle.putString("respCode", "01");
                    // errorCode PE007 and the not-installed message are added only when "01" is
                    // the merchant fail or unknown code. For example, with
                    // CALL_MERCHANT_TRADE_FAIL set to "01" both are added; if neither code is
                    // "01", only respCode is returned.
                    if (PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals("01")
                            || PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals("01")) {
                        resultBundle.putString("errorCode", "PE007");
                        resultBundle.putString("respMsg", "用户未安装手Q客户端");
                    }
                    result.putExtras(resultBundle);
                    // Result code 1 equals Activity.RESULT_FIRST_USER. Every result in this
                    // package uses it, so the caller tells outcomes apart only by respCode in the
                    // extras.
                    payView.setResult(1, result);
                    payView.finish();
                    payView.queryPending = false;
                }
            }
            payView.queryPending = true;
        }
        // Returning true stops the WebView from loading the mqqapi URL itself, while false lets it
        // load any other URL as usual.
        return urlParam.contains("mqqapi");
    }
}
