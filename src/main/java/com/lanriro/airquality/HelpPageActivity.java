/*
 * Swipeable guide of three pages in a ViewPager, padded with a gray placeholder page at each end.
 * onPageSelected snaps any swipe onto a placeholder back to the nearest real page without
 * animation, and moves the focused dot among the three indicators built for the real pages. When
 * started with the extra help=yes, it also stores first-start preferences and shows a button on
 * the last real page that opens AirQuality and closes the guide; otherwise that button is hidden.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class HelpPageActivity extends Activity implements OnPageChangeListener,
		OnClickListener {
	ViewGroup vg;
	ViewPager mvp;
	ImageView iv;
	LinearLayout ll;
	/**
	 * Indexed like pages. Slots 0 and last stay null because placeholders get no dot, so every
	 * loop over it runs from 1 to size-2.
	 */
	ImageView[] images;

	ImageButton enterRealTimeAirQuality;
	SharedPreferences sharedPreferences;

	final ArrayList<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		vg = (ViewGroup) layoutInflater.inflate(R.layout.help_page, null);

		View pageOne = layoutInflater.inflate(
				R.layout.help_page_one_background, null);
		View pageTwo = layoutInflater.inflate(
				R.layout.help_page_two_background, null);
		View pageThree = layoutInflater.inflate(
				R.layout.help_page_three_background, null);

		// 首尾各加一个占位页
		View firstPlaceholder = new View(this);
		firstPlaceholder.setBackgroundColor(Color.GRAY);
		View lastPlaceholder = new View(this);
		lastPlaceholder.setBackgroundColor(Color.GRAY);

		pages.add(firstPlaceholder);
		pages.add(pageOne);
		pages.add(pageTwo);
		pages.add(pageThree);
		pages.add(lastPlaceholder);

		images = new ImageView[pages.size()];

		mvp = (ViewPager) vg.findViewById(R.id.viewpager);
		ll = (LinearLayout) vg.findViewById(R.id.mygroup);

		PagerAdapter pagerAdapter = new PagerAdapter() {
			// The exact page view must be removed, because instantiateItem later re-adds the same
			// object and a View can have only one parent.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(pages.get(position));
			}

			@Override
			public void finishUpdate(View container) {
			}

			@Override
			public int getCount() {
				return pages.size();
			}

			// Returns the page view itself as the key, which is why isViewFromObject can compare
			// by identity.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(pages.get(position), 0);
				return pages.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {
			}
		};

		setContentView(vg);

		if (getIntent().getStringExtra("help") != null
				&& getIntent().getStringExtra("help").equals("yes")) {
			// First-start path: records start=1 and a default selected station under the
			// "choosestation" preferences before the guide is shown.
			sharedPreferences = getSharedPreferences("choosestation", MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putInt("start", 1);
			editor.putString("choosestation", "延庆");
			editor.commit();

			// 进入实时空气质量按钮设置
			enterRealTimeAirQuality = (ImageButton) pageThree
					.findViewById(R.id.imgbtn);
			enterRealTimeAirQuality.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(HelpPageActivity.this, AirQuality.class);
					startActivity(intent);
					finish();
				}
			});
		} else {
			enterRealTimeAirQuality = (ImageButton) pageThree
					.findViewById(R.id.imgbtn);
			enterRealTimeAirQuality.setVisibility(View.GONE);
		}

		// 为占位页以外的页面添加指示点
		for (int i = 1; i < images.length - 1; i++) {
			iv = new ImageView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			iv.setPadding(20, 0, 20, 0);
			if (i == 1) {
				iv.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				iv.setBackgroundResource(R.drawable.page_indicator);
			}
			images[i] = iv;

			ll.addView(images[i]);

		}
		mvp.setAdapter(pagerAdapter);
		mvp.setOnPageChangeListener(this);
		// Starts on index 1, the first real page, not the left placeholder.
		mvp.setCurrentItem(1);

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Selecting index 0 or size-1 jumps back to 1 or size-2. That jump selects the real page,
		// which re-enters this method and updates the dots in the else branch.
		if (position == 0) {
			mvp.setCurrentItem(1, false);
		} else if (position == pages.size() - 1) {
			mvp.setCurrentItem(pages.size() - 2, false);
		} else {
			for (int i = 1; i < pages.size() - 1; i++) {
				if (i == position) {
					images[i]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					images[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}

			}
		}

	}
}
