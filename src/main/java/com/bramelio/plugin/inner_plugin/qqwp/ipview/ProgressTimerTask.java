package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Timeout watchdog. It reads slot 0 of the shared list, which is always the seed 0, so it reports
 * a timeout whenever it runs.
 */
final class ProgressTimerTask extends TimerTask {
    final PayWebClient webClient;
    private final ArrayList progressValues;

    ProgressTimerTask(final PayWebClient thisWebClient,final ArrayList inputList) {
        super();
        this.webClient = thisWebClient;
        this.progressValues=inputList;
    }

    @Override
    public final void run() {
        // Sampling is posted to the UI thread because WebView must be used there; the reading is
        // appended later and never read here.
        webClient.payView.webView.post(new ProgressSampler(this,progressValues));
        int tmpProgressSum = (Integer) this.progressValues.get(0);
        // Also cancels the timer, so the timeout is reported at most once per Timer.
        if (tmpProgressSum < 100) {
            webClient.payView.selfView.runOnUiThread(new TimeoutNotifier(this));
            if (webClient.payView.timer != null) {
                webClient.payView.timer.cancel();
                webClient.payView.timer.purge();
            }
        }
        if (tmpProgressSum == 100) {
            if (webClient.payView.timer != null) {
                webClient.payView.timer.cancel();
                webClient.payView.timer.purge();
            }
        }
    }
}
