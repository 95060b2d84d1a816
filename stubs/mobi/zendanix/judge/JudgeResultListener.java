/*
 * Stand-in for the SDK's pay-way billing service, which can't be had here: the judge's answer.
 */
package mobi.zendanix.judge;

public interface JudgeResultListener {
	void judgeResult(int code, String payWays);
}
