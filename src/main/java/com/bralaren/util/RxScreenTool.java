package com.bralaren.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class RxScreenTool {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * getDisplayMetrics(context).density + 0.5f);
	}
}
