package com.bralaren.activity.sutong;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/** Robolectric's own TabActivity shadow hands out a detached TabHost; this one hands out the layout's, as Android does. */
@Implements(TabActivity.class)
public class LayoutTabActivityShadow extends ShadowActivityGroup {
	@RealObject
	private TabActivity realTabActivity;

	@Implementation
	protected TabHost getTabHost() {
		return (TabHost) realTabActivity.findViewById(android.R.id.tabhost);
	}
}
