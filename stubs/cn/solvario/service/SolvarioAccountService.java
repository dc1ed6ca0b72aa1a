/*
 * Stand-in for the SolvaRio account (sign-in) service, which can't be had here.
 * It shows a plain dialog: an account-name field, 登录 and 退出. Any non-empty name signs in.
 */
package cn.solvario.service;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.widget.EditText;

import cn.solvario.sdk.LoginCallbackInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SolvarioAccountService {
	private final Context context;

	public SolvarioAccountService(Context context) {
		this.context = context;
	}

	/**
	 * Shows the sign-in dialog; the answer goes back as reply.obj.
	 */
	public void showLogin(final Message reply) {
		final EditText nameInput = new EditText(context);
		nameInput.setHint("账号");
		new AlertDialog.Builder(context).setTitle("SolvaRio 登录").setView(nameInput).setCancelable(false)
				.setPositiveButton("登录", (dialog, which) -> answer(reply, login(nameInput.getText().toString().trim())))
				.setNegativeButton("退出", (dialog, which) -> {
					LoginCallbackInfo info = new LoginCallbackInfo();
					info.statusCode = -2;
					info.desc = "用户退出";
					answer(reply, info);
				}).show();
	}

	static LoginCallbackInfo login(String name) {
		LoginCallbackInfo info = new LoginCallbackInfo();
		if (name.isEmpty()) {
			info.statusCode = -1;
			info.desc = "账号不能为空";
			return info;
		}
		info.userId = md5(name).substring(0, 16);
		info.userName = name;
		info.desc = "登录成功";
		info.timestamp = String.valueOf(System.currentTimeMillis());
		info.sign = md5(info.userId + info.userName + info.timestamp);
		return info;
	}

	private static void answer(Message reply, LoginCallbackInfo info) {
		reply.obj = info;
		reply.sendToTarget();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
