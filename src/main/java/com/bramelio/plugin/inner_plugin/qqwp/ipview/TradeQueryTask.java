/*
 * Background trade lookup started by QQPayAndNotifyView.onResume. doInBackground waits 2 s, then
 * asks DevPlatTradeClient.queryTradeStatus about the app ID and merchant order number.
 * onPostExecute runs on the UI thread: it dismisses the loading view and maps the returned
 * transStatus to one of the PluginConfig merchant codes. It stores that code as respCode under
 * result code 1, then finishes the screen. A null map and any status outside the handled ones are
 * both reported with the unknown code.
 */
package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.core.DevPlatTradeClient;

import java.util.HashMap;

final class TradeQueryTask extends AsyncTask {
    final QQPayAndNotifyView payView;

    TradeQueryTask(final QQPayAndNotifyView selfView) {
        super();
        this.payView=selfView;
    }
    /**
     * 交易查询异步任务.
     * @param params 查询参数,商户应用ID和商户订单号.
     * @return 查询结果map.
     */
    private static HashMap doInBackground(final String... params) {
        //执行交易查询
        final String appId = params[0];
        // params must hold at least two entries, app ID first and order number second; fewer
        // throws ArrayIndexOutOfBoundsException.
        final String mhtOrderNo = params[1];
        try {
            // An interrupt only cuts the wait short, and the query still runs.
            final int delayMillis = 2000;
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            // do nothing.
        }
        return DevPlatTradeClient.queryTradeStatus(appId, mhtOrderNo);
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        // The raw AsyncTask hands over Object... here. The cast succeeds because onResume calls
        // execute with a String[], which Java passes as the varargs array itself, so its runtime
        // type stays String[].
        return doInBackground((String[]) params);
    }

    /**
     * After handle back query info.
     */
    @Override
    protected final void onPostExecute(final Object resultObj) {
        // The map is null when queryTradeStatus returned null.
        HashMap result = (HashMap) resultObj;
        // Dismissed before any branch, so every outcome closes the dialog before the screen
        // finishes.
        payView.loadingView.dismiss();
        if(result == null) {
            // 返回参数为空
            final Intent resultIntent = new Intent();
            final Bundle bundle = new Bundle();
            // A missing result is reported as unknown, with errorCode PE002 and a query-timeout
            // message.
            bundle.putString("respCode", PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN);
            if(PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals(PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN) || 
                    PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals(PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN)){
                bundle.putString("errorCode", "PE002");
                bundle.putString("respMsg", "交易查询超时");
            }
            resultIntent.putExtras(bundle);
            // Every branch below ends the same way: result code 1 with the bundle, then finish.
            payView.setResult(1, resultIntent);
            payView.finish();
        } else {
            // 正常查询，交易成功 - A001
            String status = (String) result.get("transStatus");
            // Status values: A001 is success, A002 is failure, A003, A004 and A00I are cancel. Any
            // other status, e.g. a pending trade, is unknown.
            if("A001".equals(status)) {
                final Intent resultIntent = new Intent();
                final Bundle bundle = new Bundle();
                // On success, errorCode and respMsg are put as null only when the success code
                // equals the fail or unknown code; otherwise only respCode is sent.
                bundle.putString("respCode", PluginConfig.CALL_MERCHANT_TRADE_SUCCESS);
                if(PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals(PluginConfig.CALL_MERCHANT_TRADE_SUCCESS) || 
                        PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals(PluginConfig.CALL_MERCHANT_TRADE_SUCCESS)){
                    bundle.putString("errorCode", null);
                    bundle.putString("respMsg", null);
                }
                resultIntent.putExtras(bundle);
                payView.setResult(1, resultIntent);
                payView.finish();
            } else if("A002".equals(status)) {
                // 交易查询 - 交易失败
                String msg = (String) result.get("responseMsg");
                final String splitChar = "#";
                final int ERROR_CODE_MSG_LENGTH = 2;
                // responseMsg is split on "#" into an error code and a message. "E01#declined"
                // gives 2 parts, so errorCode is E01 and respMsg is declined. "declined" gives 1
                // part, "a#b#c" gives 3, and "E01#" gives 1 because split drops trailing empty
                // strings; these all go to the PE010 branch.
                String[] msgArr = msg.split(splitChar);
                if (msgArr.length == ERROR_CODE_MSG_LENGTH) {
                    final Intent resultIntent = new Intent();
                    final Bundle bundle = new Bundle();
                    bundle.putString("respCode", PluginConfig.CALL_MERCHANT_TRADE_FAIL);
                    if(PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals(PluginConfig.CALL_MERCHANT_TRADE_FAIL) || 
                            PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals(PluginConfig.CALL_MERCHANT_TRADE_FAIL)){
                        bundle.putString("errorCode", msgArr[0]);
                        bundle.putString("respMsg", msgArr[1]);
                    }
                    resultIntent.putExtras(bundle);
                    payView.setResult(1, resultIntent);
                    payView.finish();
                } else {
                    final Intent resultIntent = new Intent();
                    final Bundle bundle = new Bundle();
                    bundle.putString("respCode", PluginConfig.CALL_MERCHANT_TRADE_FAIL);
                    if(PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals(PluginConfig.CALL_MERCHANT_TRADE_FAIL) ||
                            PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals(PluginConfig.CALL_MERCHANT_TRADE_FAIL)){
                        // The fallback sends errorCode PE010 with the whole, unsplit responseMsg.
                        bundle.putString("errorCode", "PE010");
                        bundle.putString("respMsg", (String) result.get("responseMsg"));
                    }
                    resultIntent.putExtras(bundle);
                    payView.setResult(1, resultIntent);
                    payView.finish();
                }
            } else if("A003".equals(status)) {
                final Intent resultIntent = new Intent();
                final Bundle bundle = new Bundle();
                // A003, A004 and A00I produce the same cancel result. errorCode and respMsg are
                // put as null only when the cancel code equals the fail or unknown code.
                bundle.putString("respCode", PluginConfig.CALL_MERCHANT_TRADE_CANCEL);
                if(PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals(PluginConfig.CALL_MERCHANT_TRADE_CANCEL) || 
                        PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals(PluginConfig.CALL_MERCHANT_TRADE_CANCEL)){
                    bundle.putString("errorCode", null);
                    bundle.putString("respMsg", null);
                }
                resultIntent.putExtras(bundle);
                payView.setResult(1, resultIntent);
                payView.finish();
            } else if("A004".equals(status)) {
                final Intent resultIntent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putString("respCode", PluginConfig.CALL_MERCHANT_TRADE_CANCEL);
                if(PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals(PluginConfig.CALL_MERCHANT_TRADE_CANCEL) ||
                        PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals(PluginConfig.CALL_MERCHANT_TRADE_CANCEL)){
                    bundle.putString("errorCode", null);
                    bundle.putString("respMsg", null);
                }
                
                resultIntent.putExtras(bundle);
                payView.setResult(1, resultIntent);
                payView.finish();
            } else if ("A00I".equals(status)) {
                final Intent resultIntent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putString("respCode", PluginConfig.CALL_MERCHANT_TRADE_CANCEL);
                if(PluginConfig.CALL_MERCHANT_TRADE_FAIL.equals(PluginConfig.CALL_MERCHANT_TRADE_CANCEL) ||
                        PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN.equals(PluginConfig.CALL_MERCHANT_TRADE_CANCEL)){
                    bundle.putString("errorCode", null);
                    bundle.putString("respMsg", null);
                }
                
                resultIntent.putExtras(bundle);
                payView.setResult(1, resultIntent);
                payView.finish();
            } else {
                // Any unmatched status, a null transStatus included, sends only the unknown code,
                // with no errorCode or respMsg.
                final Intent resultIntent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putString("respCode", PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN);
                resultIntent.putExtras(bundle);
                payView.setResult(1, resultIntent);
                payView.finish();
            }
        }
    }
}
