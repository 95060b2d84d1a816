package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Timeout watchdog. It reads the latest progress sample in the shared list and reports a timeout
 * when the page has not fully loaded.
 */
final class ProgressTimerTask extends TimerTask {
    final PayWebClient webClient;
    private final ArrayList<Integer> progressValues;

    ProgressTimerTask(final PayWebClient thisWebClient,final ArrayList<Integer> inputList) {
        super();
        this.webClient = thisWebClient;
        this.progressValues=inputList;
    }

    @Override
    public final void run() {
        // Sampling is posted to the UI thread because WebView must be used there; the reading is
        // appended later and read by a following run.
        webClient.payView.webView.post(new ProgressSampler(this,progressValues));
        final int progress;
        synchronized (progressValues) {
            // Slot 0 holds only the seed, so a run waits until a reading has been appended.
            if (progressValues.size() == 1) {
                return;
            }
            progress = this.progressValues.get(this.progressValues.size() - 1);
        }
        // Also cancels the timer, so the timeout is reported at most once per Timer.
        if (progress < 100) {
            webClient.payView.runOnUiThread(new TimeoutNotifier(this));
            if (webClient.payView.timer != null) {
                webClient.payView.timer.cancel();
                webClient.payView.timer.purge();
            }
        }
        if (progress == 100) {
            if (webClient.payView.timer != null) {
                webClient.payView.timer.cancel();
                webClient.payView.timer.purge();
            }
        }
    }
}
