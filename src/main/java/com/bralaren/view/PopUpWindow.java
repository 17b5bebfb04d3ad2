/*
 * Shows a drop-down list of strings under a given view and writes the picked string into a
 * TextView. showPopUpWindow builds a new PopupWindow on each call and fills it from mList through
 * PopUpAdapter. On a tap it sets the text, passes the position to the optional
 * OnitemClickListener, then dismisses the popup.
 */
package com.bralaren.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.activity.sutong.R;
import com.bralaren.adapter.PopUpAdapter;

import java.util.List;

public class PopUpWindow {

	private Context mContext;
	private View mView;
	private List<String> mList;
	/**
	 * Only the four-argument constructor sets this; otherwise it stays null and the item callback
	 * is skipped.
	 */
	OnitemClickListener mListener;

	public PopUpWindow(Context context, View view, List<String> list) {
		super();
		mContext = context;
		mView = view;
		mList = list;
	}

	public PopUpWindow(Context context, View view, List<String> list,
			OnitemClickListener listener) {
		super();
		this.mContext = context;
		this.mView = view;
		this.mList = list;
		this.mListener = listener;
	}

	public void showPopUpWindow(View v, final TextView tvShow) {

		// 加载视图
		View contentView = View.inflate(mContext, R.layout.popup_window, null);
		ListView lv = (ListView) contentView.findViewById(R.id.pop_lv);
		lv.setAdapter(new PopUpAdapter(mList, mContext));
		// 加载popwindow的ui界面
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 指定popwindow的个性
		popupWindow.setTouchable(true);
		// Matches the popup to tvShow's current width, so tvShow must already be laid out or the
		// width is 0.
		popupWindow.setWidth(tvShow.getWidth());

		// 设置popwindow的点击效果
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.color.grey));

		popupWindow.showAsDropDown(v);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				view.setBackgroundColor(0x0f00);
				// The adapter and this handler read the same mList, so position indexes the row
				// that was shown.
				tvShow.setText(mList.get(position));
				// 接口回调
				if (mListener != null) {
					mListener.onItemClick(position);
				}
                popupWindow.dismiss();
				Log.i("选中:", mList.get(position));
			}
		});

	}

	public interface OnitemClickListener {
		public void onItemClick(int position);
	}

}
