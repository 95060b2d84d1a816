/*
 * Base Activity that creates the loading dialog first. It then passes the launch Intent's extras
 * to readArguments, and those extras are null when there is no Intent or no extras. Only after
 * that does it call setupView, so a subclass can use both loadingView and its parsed arguments
 * while building its UI.
 */
package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bramelio.plugin.inner_plugin.qqwp.progress.LoadingDialog;
import com.bramelio.plugin.inner_plugin.qqwp.progress.LoadingView;

public abstract class BaseView extends Activity {

    public LoadingView loadingView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent startIntent = getIntent();
        final Bundle args = startIntent != null ? startIntent.getExtras() : null;
        loadingView = new LoadingDialog(this);
        readArguments(args);
        setupView();
    }

    /**
     * Initialize UI. 必须实现.
     */
    public abstract void setupView();

    /**
     * 从启动bundle中读取参数. 必须实现.
     */
    public abstract void readArguments(Bundle args);
}
