/*
 * Runnable that ProgressTimerTask posts to the WebView's thread. It appends the WebView's current
 * progress, from 0 to 100, to the shared list while holding the list's lock, so the timer thread
 * never reads the list halfway through an append.
 */
package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import java.util.ArrayList;

final class ProgressSampler implements Runnable {
    final ProgressTimerTask task;
    private final ArrayList<Integer> progressValues;
    ProgressSampler(final ProgressTimerTask thisTask,final ArrayList<Integer> inputList) {
        this.task=thisTask;
        this.progressValues=inputList;
    }

    @Override
    public final void run() {
        synchronized (progressValues) {
            progressValues.add(task.webClient.payView.webView.getProgress());
        }
    }
}
