/*
 * Stand-in for AHBottomNavigation (the served library, 2.2.0 and every earlier release, holds at
 * most five items and throws on the sixth tab that MainActivity adds): a row of tabs, the current
 * one in the accent colour. A tap, or setCurrentItem once a listener is set, tells the listener.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState {SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE}

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private OnTabSelectedListener listener;
    private int currentItem = 0;
    private int accentColor = 0xFFFFFFFF;
    private int inactiveColor = 0xFF9E9E9E;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        render();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        render();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setAccentColor(int color) {
        accentColor = color;
        render();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        render();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /** With useCallback false the tab changes without telling the listener. */
    public void setCurrentItem(int position, boolean useCallback) {
        boolean wasSelected = position == currentItem;
        currentItem = position;
        render();
        if (listener != null && useCallback) {
            listener.onTabSelected(position, wasSelected);
        }
    }

    private void render() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            AHBottomNavigationItem item = items.get(i);
            int color = i == currentItem ? accentColor : inactiveColor;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.drawableRes);
            icon.setColorFilter(color);
            icon.setContentDescription(item.title);
            // 24dp tall; as wide as the drawable's shape asks, so a wide icon keeps its proportions.
            icon.setAdjustViewBounds(true);
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (24 * density)));
            if (titleState == TitleState.ALWAYS_SHOW || (titleState == TitleState.SHOW_WHEN_ACTIVE && i == currentItem)) {
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setTextColor(color);
                tab.addView(title);
            }
            int position = i;
            tab.setOnClickListener(view -> setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
