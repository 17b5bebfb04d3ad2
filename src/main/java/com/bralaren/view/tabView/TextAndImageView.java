/*
 * Input row with a left icon whose content is not built in the constructor. Callers go through
 * getBuilder(), optionally setParams, then create, which inflates view_text_and_image and shows
 * imageSource.
 */
package com.bralaren.view.tabView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralaren.activity.sutong.R;

public class TextAndImageView extends RelativeLayout {

	private Context mContext;

	private View view;
	private EditText etInPutMessage;
	private ImageView ivLeftLogo;

	int imageSource = R.drawable.ic_launcher;

	public TextAndImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}

	public Builder getBuilder() {
		return new Builder();
	}

	public class Builder {

		public Builder create() {
			initView();
			return this;
		}

		public Builder setParams(int img) {

			if (img > 0) {
				// Zero or negative ids fall back to ic_launcher; setParams must come before
				// create, since initView reads imageSource once.
				imageSource = img;
			} else {
				imageSource = R.drawable.ic_launcher;
			}
			return this;
		}
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.view_text_and_image, this, false);
		etInPutMessage = (EditText) view.findViewById(R.id.etInPutMessage);
		ivLeftLogo = (ImageView) view.findViewById(R.id.ivLeftLogo);
		ivLeftLogo.setImageResource(imageSource);
		// Each create call inflates and adds another child.
		addView(view);
	}

}
