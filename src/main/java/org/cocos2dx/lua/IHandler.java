package org.cocos2dx.lua;

/**
 * A Java function that Lua calls by name through AppInterface.
 */
interface IHandler {
	/**
	 * If this throws, AppInterface.call logs the exception and returns "" to Lua.
	 */
	String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
