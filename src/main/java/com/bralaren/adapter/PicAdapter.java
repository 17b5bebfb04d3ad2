/*
 * Feeds a list of image URL strings to a list or grid view, one square thumbnail per entry.
 * getView reuses rows through a tagged ViewHolder, sizes each image to the width given at
 * construction, loads it with Glide and opens BigPicActivity with that URL on tap.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralaren.activity.sutong.BigPicActivity;
import com.bralaren.activity.sutong.R;

import java.util.List;

public class PicAdapter extends BaseAdapter {
	private Context context;
	private List<String> mList;
	private LayoutInflater mInflater;
	private int width;
	
	public PicAdapter(Context context, List<String> mList, int width) {
		this.context = context;
		this.width = width;
		this.mList = mList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already carries its holder in its tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_pyq_pic, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast needs the img view's parent in item_pyq_pic to be a LinearLayout, otherwise
		// ClassCastException; setting both sides to width makes every cell square.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.img.getLayoutParams();
		params.width = params.height = width;
		viewHolder.img.setLayoutParams(params);
		
		final String url = mList.get(position);
		// RoundedCorners takes its radius in pixels, so corners stay 10 px at any screen density.
		RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
		requestOptions.error(R.color.bg_search);
		Glide.with(context).load(url).apply(requestOptions).into(viewHolder.img);
		// The listener is replaced on each bind, and url is captured per position, so a reused row
		// always opens its current picture.
		viewHolder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,BigPicActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView img;
	}
}
