/*
 * Shows a paged introduction with a row of dot indicators and skip and next buttons, then moves on
 * to MainActivity. setupViews calls init, which draws the dots, attaches the pager adapter over
 * the intros list and wires both buttons. Each page change redraws the dots for the selected
 * position, and both buttons end in launchHomeScreen, which records a flag and closes this screen.
 */
package com.calretec.bn.v_activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calretec.bn.R;
import com.calretec.bn.adapter.IntroPagerAdapter;
import com.calretec.bn.models.Intro;

import java.util.ArrayList;
import java.util.List;

public class IntroScreenActivity extends BaseActivity {
    /////////////////////////////////
    ///////// components ////////////
    /////////////////////////////////
    @BindView(R.id.view_pager)
    protected ViewPager viewPager;
    @BindView(R.id.layoutDots)
    protected LinearLayout dotsLayout;
    @BindView(R.id.btn_skip)
    protected Button btnSkip;
    @BindView(R.id.btn_next)
    protected Button btnNext;

    /////////////////////////////////
    /////////// variables ///////////
    /////////////////////////////////
    private TextView[] dots;
    /**
     * The adapter and the dot count both read this list, so its size sets both the number of pages
     * and the number of dots; when it is empty there are no dots and next goes straight to
     * MainActivity.
     */
    private List<Intro> intros = new ArrayList<>();
    private IntroPagerAdapter introPagerAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_intro_screen;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        init();
    }

    private void init(){
        changeStatusBarColor();
        addBottomDots(0);

        introPagerAdapter = new IntroPagerAdapter(this, intros);
        viewPager.setAdapter(introPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchHomeScreen();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next moves one page forward until the last page; for example, with 3 intros on
                // page index 2, current is 3, which is not below 3, so MainActivity is launched
                // instead.
                int current = getItem(1);
                if (current < intros.size()) {
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    /**
     * Rebuilds every dot on each call rather than recolouring, so the row always matches the list
     * size; all dots start inactive and only currentPage is then set active.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[intros.size()];

        int colorsActive = getResources().getColor(R.color.dot_light_screen1);
        int colorsInactive = getResources().getColor(R.color.dot_dark_screen1);

        dotsLayout.removeAllViews();
        for (int i = 0; i < intros.size(); i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(45);
            dots[i].setTextColor(colorsInactive);
            dotsLayout.addView(dots[i]);
        }

        // The length check keeps an empty list from indexing dots[0].
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive);
    }

    /**
     * Returns the page that is i steps from the current one, without clamping to the page count.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    private void launchHomeScreen() {
        // The "INTROSKIP" flag is set to true before leaving, whether the user skipped or reached
        // the end, and finish removes this screen from the back stack so Back does not return to
        // it.
        tinyDB.putBoolean("INTROSKIP",true);
        startActivity(new Intent(IntroScreenActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Only page selection matters here; scroll progress and state changes are ignored.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
