/*
 * Runs on the UI thread when ProgressTimerTask finds page progress still below 100 after the
 * timeout, and ends the payment screen with respCode "01". errorCode PE002 and a timeout message
 * are added only when "01" is the merchant fail or unknown code. queryPending is cleared after
 * finish.
 */
package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import android.content.Intent;
import android.os.Bundle;

import com.bramelio.plugin.conf.PluginConfig;

final class TimeoutNotifier implements Runnable {
    final ProgressTimerTask task;
    TimeoutNotifier(final ProgressTimerTask thisTask) {
        this.task=thisTask;
    }
    @Override
    public final void run() {
        final Intent result = new Intent();
        final Bundle resultBundle = new Bundle();
        resultBundle.putString("respCode", "01");
        if (PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals("01")
                || PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals("01")) {
            resultBundle.putString("errorCode", "PE002");
            resultBundle.putString("respMsg", "手Q接口请求超时");
        }
        result.putExtras(resultBundle);
        task.webClient.payView.setResult(1, result);
        task.webClient.payView.finish();
        task.webClient.payView.queryPending = false;
    }
}
