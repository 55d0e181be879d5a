/*
 * Shows the data of a MoreInfo as a vertical list. instance packs the MoreInfo into the intent
 * under "moreinfo", and initViews reads it back and sets the title. setupViews must run after
 * initViews, because it hands the data to a MoreInfoAdapter.
 */
package com.calretec.bn.v_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calretec.bn.R;
import com.calretec.bn.adapter.MoreInfoAdapter;
import com.calretec.bn.models.MoreInfo;

public class TermOfUseActivity extends BaseActivity {
    @BindView(R.id.rv_term_of_use)
    protected RecyclerView rv_term_of_use;
    private MoreInfoAdapter moreInfoAdapter;
    private MoreInfo moreInfo;

    public static void instance(Activity context, MoreInfo moreInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("moreinfo", moreInfo);
        Intent intent = new Intent(context, TermOfUseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("Term of Use");
        // setupViews dereferences moreInfo, so the intent must carry a MoreInfo under this key, as
        // instance provides.
        if (getIntent() != null) {
            moreInfo = (MoreInfo) getIntent().getSerializableExtra("moreinfo");
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        enableBackButton();

        moreInfoAdapter = new MoreInfoAdapter(this);
        moreInfoAdapter.addInfo(moreInfo.getData());

        // VERTICAL with reverseLayout false lists the items top to bottom in adapter order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_term_of_use.setLayoutManager(layoutManager);
        rv_term_of_use.setAdapter(moreInfoAdapter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_term_of_use;
    }
}
