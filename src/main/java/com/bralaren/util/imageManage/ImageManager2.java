package com.bralaren.util.imageManage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads a picture from a URL into an ImageView.
 */
public class ImageManager2 {

	private static ImageManager2 instance;

	private Context context;

	private ImageManager2(Context context) {
		this.context = context;
	}

	public static ImageManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager2(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * @param defaultResId shown while loading and on failure; -1 for none
	 */
	public void displayImage(ImageView imageView, String url, int defaultResId, RequestListener<Drawable> listener) {
		RequestBuilder<Drawable> request = Glide.with(context).load(url).listener(listener);
		if (defaultResId != -1) {
			request = request.placeholder(defaultResId).error(defaultResId);
		}
		request.into(imageView);
	}
}
