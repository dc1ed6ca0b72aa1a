/*
 * Plain result holder for one login attempt, handed to the game as the obj of the Message built in
 * showLoginView; toString lists every field, sign included.
 */
package cn.solvario.sdk;

/**
 * 登录结果
 */
public class LoginCallbackInfo {
	/**
	 * 0 成功，-1 失败，-2 退出
	 */
	public int statusCode;
	public String userId;
	public String userName;
	public String desc;
	public String timestamp;
	public String sign;

	@Override
	public String toString() {
		return "LoginCallbackInfo [statusCode=" + statusCode + ", userId=" + userId + ", userName=" + userName
				+ ", desc=" + desc + ", timestamp=" + timestamp + ", sign=" + sign + "]";
	}
}
