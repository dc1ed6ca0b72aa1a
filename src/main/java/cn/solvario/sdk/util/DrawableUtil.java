/*
 * Loads an image from the app's assets into a Drawable; try-with-resources closes the stream
 * whether decoding succeeds or not.
 */
package cn.solvario.sdk.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的图片
 */
public class DrawableUtil {
	public static Drawable loadDrawable(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			// A missing or unreadable asset is logged and yields null, so callers such as
			// createSelector may receive null drawables.
			LogUtil.log("asset not found: " + path);
			return null;
		}
	}

	/**
	 * Alias of loadDrawable.
	 */
	public static Drawable getAssetDrawable(Context context, String path) {
		return loadDrawable(context, path);
	}
}
