/*
 * Supplies one ViewPager page per Intro, built from the pager_intro_screen layout. instantiateItem
 * inflates the page, adds it to the container and returns the page view itself as the page key.
 * Because of this, isViewFromObject is an identity check, and destroyItem can cast the key back to
 * a View and remove it. The page count follows the size of the list given to the constructor.
 */
package com.calretec.bn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calretec.bn.R;
import com.calretec.bn.models.Intro;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<Intro> intros;

    public IntroPagerAdapter(Context context, List<Intro> intros) {
        this.context = context;
        this.intros = intros;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for every page, and the field holds only the latest one.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pager_intro_screen, container, false);
        container.addView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        ImageView iv_intro_image = view.findViewById(R.id.iv_intro_image);
        ImageView iv_icon_title = view.findViewById(R.id.iv_icon_title);

        Intro intro = intros.get(position);
        tv_title.setText(intro.getTitle());
        tv_desc.setText(intro.getDescription());
        // getIconTitle and getIntroImage are used as drawable resource ids, resolved through the
        // context's resources.
        iv_icon_title.setImageDrawable(context.getResources().getDrawable(intro.getIconTitle()));
        /**
         * Load Images
         */
        Glide.with(context)
                .load(context.getResources().getDrawable(intro.getIntroImage()))
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerInside()
                .into(iv_intro_image);
        // Glide fills the intro image asynchronously, so it may appear after the page is returned;
        // disk caching is turned off for this load.
        return view;
    }

    @Override
    public int getCount() {
        return intros.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
