/*
 * Process-wide plugin settings held in public static fields. init fills every string field other
 * than platformKey, looking each one up by key through PluginTools.getConstant. It also stores a 5
 * dp pixel value and the screen size into Constant, and keeps the Context it was given. Every
 * string field is null until init runs, and the QQPayAndNotifyView result handlers call equals on
 * the merchant codes, so init must run before them. refreshScreenSize redoes only the screen-size
 * part, and getApplicationContext returns the stored Context.
 */
package com.bramelio.plugin.conf;

import android.content.Context;

import com.bramelio.plugin.utils.PluginTools;

import java.util.HashMap;

public class PluginConfig {
	 /**
	  * Set by init to whatever Context it receives and returned by getApplicationContext; it stays
	  * null until init runs.
	  */
	 static Context context=null;
		public static String platformKey = null;
	    
	// =========================================================
	    //银联AgentType
		public static String upmpAgentType = null;
		//银联AgentMode
		public static String upmpAgentMode = null;
	    // 支付宝AgentType
	    public static String alipayAgentType = null;
	    //预付费卡AgentType
	    public static String prepayAgentType = null;
	    // 话费充值AgentType 
	    public static String rechargeAgentType = null;
	    // v支付AgentType 
	    public static String wechatAgentType = null;
	    // v支付AgentType
	    public static String wechatPluginAgentType = null;
	    // 百度钱包AgentType
	    public static String baiduAgentType = null;
	    // QQ钱包AgentType
	    public static String qqpayAgentType = null;
	    
		// ID交易服务器url地址
		public static String devPlatTradeServerUrl = null;
		// ID交易服务器url地址，测试版
		public static String devPlatTradeServerUrlTest = null;
		/**
		 * Except payVouchFunCodeAlt, which init copies from getPayVouchFunCode, each of these is
		 * loaded by init from the key spelled as its name in upper snake case, e.g.
		 * initPluginFunCode from INIT_PLUGIN_FUN_CODE.
		 */
		public static String initPluginFunCode = null;
		public static String getPayVouchFunCode = null;
		public static String payVouchFunCodeAlt = null;
		public static String payCardInfo = null; 
		public static String pluginTradeSuccessResult = null;
		public static String pluginTradeFailResult = null;
		public static String pluginTradeDelayResult = null;
		public static String serverHandleSuccess = null;
		public static String phoneDeviceType = null;
		
		// 返回给商户的交易结果码
		public static String CALL_MERCHANT_TRADE_SUCCESS = null;
		/**
		 * These four codes are what the payment screens put in respCode. The screens also compare
		 * the fail and unknown codes with "01" and with the chosen code to decide whether to add
		 * errorCode and respMsg.
		 */
		public static String CALL_MERCHANT_TRADE_CANCEL = null;
		public static String CALL_MERCHANT_TRADE_FAIL = null;
		public static String CALL_MERCHANT_TRADE_UNKNOWN = null;
		
		public static String titleLogo = null;
		public static String cardSelectHelpViewColor = null;
		
		public static String pluginSecretKey = null;
		
		// 预付费卡 - 支付方式对应code码 
		public static String prepayInitPluginFunCode = null;
		// 预付费卡 - 支付方式显示名称  支付方式之间分隔符 
		public static String prepayPluginIniCardsMsgDivision = null;
		// 预付费卡 - 支付方式对应code码 
		public static String prepayInitPluginCardCode = null;
		// 预付费卡 - 支付方式显示名称
		public static String prepayInitPluginCardName = null;
		// 预付费卡 - 支付方式对应号码长度验证规则 
		public static String prepayInitPluginCardNoRule = null;
		// 预付费卡 - 支付方式对应 密码长度验证规则
		public static String prepayInitPluginCardPwdRule = null;
		// 预付费卡 - 支付方式对应 面额数组
		public static String prepayInitPluginCardFaceAmt = null;
		// 预付费卡 - 支付方式 号码与长度 
		public static String prepayInitPluginCardNoLenKey = null;
		// 预付费卡 - 支付方式 号码及字母
		public static String prepayInitPluginCardNoLetterKey = null;
		// 预付费卡 - 支付方式 号码仅数字
		public static String prepayInitPluginCardNoDigitKey = null;
		
		//logo
		public static HashMap logoSizes = new HashMap();
		public static int logoIndex = 0;
		public static int logoMaxCount = 6;

		static {
	    	// Filled once when the class loads, before and apart from init, so the map is ready
	    	// without a Context. It is a raw HashMap, so a value read back is an Object that must
	    	// be cast to Integer.
	    	logoSizes.put("wechat_logo.png",0);
	    	logoSizes.put("upmp_logo.png",3096);
	    	logoSizes.put("recharg_logo.png",10505);
	    	logoSizes.put("qq_logo.png",11517);
	    	logoSizes.put("ok.png",14488);
	    	logoSizes.put("logo.png",16768);
	    	logoSizes.put("error.png",26188);
	    	logoSizes.put("dotpay_logo.png",28751);
	    	logoSizes.put("baidu_logo.png",30444);
	    	logoSizes.put("back.png",35269);
	    	logoSizes.put("alipay_logo.png",35611);
		}
	  
		/**
		 * 为常量赋值
		 * 
		 * @param cText 上下文
		 */
	    public static void init(Context cText) {
	    	
	    	context=cText;
	    	
	    	// Each field takes whatever PluginTools.getConstant returns for its key, with no check
	    	// or default. Calling init again reloads every field and replaces the stored Context.
	    	upmpAgentType = PluginTools.getConstant("UPMP_AGENT_TYPE");
	    	upmpAgentMode = PluginTools.getConstant("UPMP_AGENT_MODE");
	    	alipayAgentType = PluginTools.getConstant("ALIPAY_AGENT_TYPE");
	    	prepayAgentType = PluginTools.getConstant("PREPAY_AGENT_TYPE");
	    	rechargeAgentType = PluginTools.getConstant("RECHARGE_AGENT_TYPE");
	    	
	    	wechatAgentType = PluginTools.getConstant("WECHAT_AGENT_TYPE");// V支付agentType
	    	wechatPluginAgentType = PluginTools.getConstant("WECHATPLUGIN_AGENT_TYPE");// V支付SDK的plugAgentType
	    	baiduAgentType = PluginTools.getConstant("BAIDU_AGENT_TYPE");// 百度钱包agentType
	    	qqpayAgentType = PluginTools.getConstant("QQPAY_AGENT_TYPE");// QQ钱包agentType
	    	
	    	// ID交易服务器url地址
	    	devPlatTradeServerUrl = PluginTools.getConstant("DEV_PLAT_TRADE_SERVER_URL");
	    	// ID交易服务器url地址，测试版
	    	devPlatTradeServerUrlTest = PluginTools.getConstant("DEV_PLAT_TRADE_SERVER_URL_TEST");
	    	initPluginFunCode = PluginTools.getConstant("INIT_PLUGIN_FUN_CODE");
	    	getPayVouchFunCode = PluginTools.getConstant("GET_PAY_VOUCH_FUN_CODE");
	    	payCardInfo = PluginTools.getConstant("PAY_CARD_INFO");
	    	pluginTradeSuccessResult = PluginTools.getConstant("PLUGIN_TRADE_SUCCESS_RESULT");
	    	pluginTradeFailResult = PluginTools.getConstant("PLUGIN_TRADE_FAIL_RESULT");
	    	pluginTradeDelayResult = PluginTools.getConstant("PLUGIN_TRADE_DELAY_RESULT");
	    	serverHandleSuccess = PluginTools.getConstant("SERVER_HANDLE_SUCCESS");
	    	phoneDeviceType = PluginTools.getConstant("PHONE_DEVICE_TYPE");
	    	
	    	// 返回给商户的交易结果码
	    	CALL_MERCHANT_TRADE_SUCCESS = PluginTools.getConstant("CALL_MERCHANT_TRADE_SUCCESS");
	    	CALL_MERCHANT_TRADE_CANCEL = PluginTools.getConstant("CALL_MERCHANT_TRADE_CANCEL");
	    	CALL_MERCHANT_TRADE_FAIL = PluginTools.getConstant("CALL_MERCHANT_TRADE_FAIL");
	    	CALL_MERCHANT_TRADE_UNKNOWN = PluginTools.getConstant("CALL_MERCHANT_TRADE_UNKNOWN");
	    	
	    	// 标题logo
	    	titleLogo = PluginTools.getConstant("TITLE_LOGO");
	    	// 选卡帮助视图颜色
	    	cardSelectHelpViewColor = PluginTools.getConstant("CARDSELECT_HELP_VIEW_COLOR");
	    	
	    	// 插件秘钥
	    	pluginSecretKey = PluginTools.getConstant("PLUGIN_SECRET_KEY");
	    	
	    	// 预付费卡 - 支付方式对应code码 				
	    	prepayInitPluginFunCode = PluginTools.getConstant("PREPAY_INIT_PLUGIN_FUN_CODE");
	    	// 预付费卡 - 支付方式显示名称  支付方式之间分隔符 	
	    	prepayPluginIniCardsMsgDivision = PluginTools.getConstant("PREPAY_PLUGIN_INI_CARDS_MSG_DIVISION");
	    	
	    	// 预付费卡 - 支付方式对应code码 
	    	prepayInitPluginCardCode = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_CODE");
	    	// 预付费卡 - 支付方式显示名称
	    	prepayInitPluginCardName = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NAME");
	    	// 预付费卡 - 支付方式对应号码长度验证规则    
	    	prepayInitPluginCardNoRule = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_RULE");
	    	// 预付费卡 - 支付方式对应 密码长度验证规则   
	    	prepayInitPluginCardPwdRule = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_PWD_RULE");
	    	// 预付费卡 - 支付方式对应 面额数组       	
	    	prepayInitPluginCardFaceAmt = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_FACE_AMT");
	    	
	    	// 预付费卡 - 支付方式 号码与长度     	
	    	prepayInitPluginCardNoLenKey = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_LEN_KEY");
	    	// 预付费卡 - 支付方式 号码及字母   	
	    	prepayInitPluginCardNoLetterKey = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_LETTER_KEY");
	    	// 预付费卡 - 支付方式 号码仅数字   	
	    	prepayInitPluginCardNoDigitKey = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_DIGIT_KEY");
	    	// Copies the value fetched for GET_PAY_VOUCH_FUN_CODE a few lines up. It must stay
	    	// after that lookup, because placed before it, it would copy null on the first init or
	    	// the old value on a later one.
	    	payVouchFunCodeAlt=getPayVouchFunCode;
	    	
	    	// Stores the pixel size of 5 dp once here; refreshScreenSize does not recompute it.
	    	Constant.fiveDp = PluginTools.dpToPx(5.0F);
	    	// The returned array is read as index 0 for width and index 1 for height, the same
	    	// layout refreshScreenSize relies on.
	    	int[] screenSize = PluginTools.getScreenSize(cText);
	    	Constant.screenWidth = screenSize[0];
	    	Constant.screenHeight = screenSize[1];
	    }
	    
		/**
		 * Updates only Constant.screenWidth and screenHeight from the given Context, leaving every
		 * loaded string and Constant.fiveDp unchanged. Use it when only the display size needs
		 * refreshing, without re-running init.
		 */
		public static void refreshScreenSize(Context cText) {
			int[] screenSize = PluginTools.getScreenSize(cText);
	    	Constant.screenWidth = screenSize[0];
	    	Constant.screenHeight = screenSize[1];
		}
		
		/**
		 * 获取当前的applicationContext.
		 */
	    public static Context getApplicationContext(){
	        // Returns the Context passed to the most recent init call, or null if init has never
	        // run.
	        return context;
	        
	    }
}
