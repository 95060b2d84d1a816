/*
 * Loading indicator contract used by BaseView; call setMessage before show.
 */
package com.bramelio.plugin.inner_plugin.qqwp.progress;

public interface LoadingView  {
    void setMessage(final String message);
    
    void dismiss();
    
    void show();
}
