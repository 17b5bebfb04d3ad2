/*
 * Builds a province and city picker in a bottom popup from the CITY table. Provinces are the rows
 * with fid "0", and each city row goes under the province whose id equals its fid.
 * showSelectWindow restores the last chosen positions from the "ST_M8" preferences, attaches the
 * wheel listeners the first time, and shows the popup; losing focus hides it. The scroll and
 * change callbacks share the wheelScrolled flag, so the activity gets "province-city" text when a
 * scroll ends or when a change happens outside a scroll. saveLastSearch stores both positions for
 * the next show.
 */
package com.bralaren.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bralaren.activity.sutong.AreaActivity;
import com.bralaren.activity.sutong.R;
import com.bralaren.dao.CityDao;
import com.bralaren.entity.CityEntity;
import com.bralaren.wheel.widget.ArrayWheelAdapter;
import com.bralaren.wheel.widget.OnWheelChangedListener;
import com.bralaren.wheel.widget.OnWheelScrollListener;
import com.bralaren.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于 城市EditText 的OnFocusChangeListener
 */
public class CityInputOnFocusChangeListener2 implements OnFocusChangeListener {

	/**
	 * The owning activity provides the inflater, resources, preferences, root view and the
	 * setInputProv text sink.
	 */
	private AreaActivity conty;
	private View buttonWindow;
	/** 省 */
	private String[] prov;
	/** 市 */
	private String[][] city;
	private WheelView provView;
	private WheelView cityView;
	/**
	 * Created once in init and reused by every show and dismiss.
	 */
	private PopupWindow window;

	/**
	 * Pixel size read from area_text_size and truncated to an int.
	 */
	int textsize = 0;
	private boolean listenersAdded = false;

	public CityInputOnFocusChangeListener2() {
		super();

	}

	/**
	 * Inflates prov_city, finds both wheels, applies the text size, then runs init, so all data is
	 * loaded when the object is built.
	 */
	public CityInputOnFocusChangeListener2(AreaActivity conty) {
		super();
		this.conty = conty;
		this.buttonWindow = conty.inflater.inflate(R.layout.prov_city, null);
		this.provView = (WheelView) buttonWindow.findViewById(R.id.prov);
		this.cityView = (WheelView) buttonWindow.findViewById(R.id.city);
		textsize = (int) conty.getResources().getDimension(R.dimen.area_text_size);

		provView.setTEXT_SIZE(textsize);// 字体大小
		cityView.setTEXT_SIZE(textsize);// 字体大小

		init();
	}

	public void init() {
		CityDao dao = new CityDao(conty);
		// Only rows with fid "0" become provinces; the rows from dao.find() are matched to them
		// below.
		List<CityEntity> prolist = dao.rawQuery("select * from CITY where fid=?", new String[] { "0" });
		List<CityEntity> citylist = dao.find();
		prov = new String[prolist.size()];
		// A jagged array: city[i] holds the city names of prov[i], in the order they appear in
		// citylist.
		city = new String[prolist.size()][];
		for (int i = 0; i < prolist.size(); i++) {
			CityEntity prove = prolist.get(i);

			prov[i] = prove.getName();

			List<CityEntity> vector = new ArrayList<CityEntity>();
			// A row goes under a province only when its fid equals that province's id. A row whose
			// fid matches no province shows up nowhere.
			for (int j = 0; j < citylist.size(); j++) {
				if (prove.getId() == citylist.get(j).getFid()) {
					vector.add(citylist.get(j));
				}
			}
			city[i] = new String[vector.size()];
			for (int j = 0; j < vector.size(); j++) {
				city[i][j] = vector.get(j).getName();
			}
		}
		// Full width, with the height wrapped to the wheels' content.
		window = new PopupWindow(buttonWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setAnimationStyle(R.style.bottomWindowStyle);
	}

	/**
	 * Only focus loss is handled here; the window is shown only through showSelectWindow.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			dismissSelectWindow();
		}
	}

	public void showSelectWindow() {
		// Uses the same preferences file and keys that saveLastSearch writes; both positions
		// default to 0 when nothing has been saved.
		SharedPreferences share = conty.getSharedPreferences("ST_M8", Context.MODE_PRIVATE);
		int provLastItem = share.getInt("provLastItem", 0);
		int cityLastItem = share.getInt("cityLastItem", 0);

		provView.setVisibleItems(5);
		// A fresh adapter is set on every show.
		provView.setAdapter(new ArrayWheelAdapter<String>(prov));
		cityView.setVisibleItems(5);
		// Changing province reloads the city wheel and centres it. For example, 7 cities gives
		// index 3. The listeners are added on the first show only.
		if (!listenersAdded) {
			provView.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					cityView.setAdapter(new ArrayWheelAdapter<String>(city[newValue]));
					cityView.setCurrentItem(city[newValue].length / 2);
				}
			});

			provView.addScrollingListener(scrolledListener);
			provView.addChangingListener(onWheelChanged);
			cityView.addScrollingListener(scrolledListener);
			cityView.addChangingListener(onWheelChanged);
			listenersAdded = true;
		}

		// The province is set before the city, so that if the province change reloads and centres
		// the city wheel, the saved city position is still applied last.
		provView.setCurrentItem(provLastItem);
		cityView.setCurrentItem(cityLastItem);

		View root = conty.getBaseWindow();
		// Skips a finishing activity, and skips showing a window that is already visible.
		if (!conty.isFinishing()) {
			if (window != null && !window.isShowing()) {
				// Anchored to the activity's base window at the bottom right, with zero offsets.
				window.showAtLocation(root, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
			}
		}
	}

	public void dismissSelectWindow() {
		if (!conty.isFinishing()) {
			if (window != null && window.isShowing()) {
				window.dismiss();
			}
		}
	}

	/**
	 * True from scroll start to scroll finish, so changes during a drag don't push text; the
	 * finish callback then sends the settled value once.
	 */
	private boolean wheelScrolled = false;

	/**
	 * Shared by both wheels, so scrolling either one sets the same flag.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateExchangeType();
		}
	};

	OnWheelChangedListener onWheelChanged = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldVallue, int newValue) {
			if (!wheelScrolled) {
				updateExchangeType();
			}
		}
	};

	private void updateExchangeType() {
		String provName = prov[provView.getCurrentItem()];
		// The city index is read from the current province's row, so both wheels must refer to the
		// same province. A province without cities gives an empty city.
		String[] cities = city[provView.getCurrentItem()];
		String cityName = cities.length > 0 ? cities[cityView.getCurrentItem()] : "";

		// For example, province "A" with city "B" gives "A-B", and a province with no cities gives
		// "A-".
		conty.setInputProv(provName + "-" + cityName);

	}

	/** 保存最后一次选择的信息 */
	public void saveLastSearch() {
		// Stores both current wheel positions under the keys that showSelectWindow reads back.
		Editor edit = conty.getSharedPreferences("ST_M8", Context.MODE_PRIVATE).edit();
		edit.putInt("provLastItem", provView.getCurrentItem());
		edit.putInt("cityLastItem", cityView.getCurrentItem());
		edit.commit();
	}
}
