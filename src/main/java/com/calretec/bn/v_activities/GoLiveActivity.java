/*
 * Shows one programme's title, description and image, taken from a DataHeader passed in the launch
 * intent. instance serializes the DataHeader under the key "DataHeader", initViews reads it back
 * into the field, and setupViews then hands it to setInfo, so initViews has to run before
 * setupViews.
 */
package com.calretec.bn.v_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calretec.bn.R;
import com.calretec.bn.dagger.GlideApp;
import com.calretec.bn.models.DataHeader;

public class GoLiveActivity extends BaseActivity {
    public final String TAG = GoLiveActivity.class.getName();

    /////////////////////////////////
    ///////// components ////////////
    /////////////////////////////////
    @BindView(R.id.iv_tv)
    protected ImageView iv_tv;
    @BindView(R.id.tv_program_title)
    protected TextView tv_program_title;
    @BindView(R.id.tv_program_description)
    protected TextView tv_program_description;

    /////////////////////////////////
    /////////// variables ///////////
    /////////////////////////////////
    private DataHeader dataHeader;

    /**
     * The extra key here must match the one read in initViews; DataHeader goes through a Bundle,
     * so it travels as a Serializable.
     */
    public static void instance(Activity from, DataHeader dataHeader) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DataHeader", dataHeader);
        Intent intent = new Intent(from, GoLiveActivity.class);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_go_live;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            // dataHeader stays null if no intent is present, and setInfo reads it without a check.
            dataHeader = (DataHeader) getIntent().getSerializableExtra("DataHeader");
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        enableBackButton();
        setInfo(dataHeader);
    }

    private void setInfo(DataHeader dataHeader) {
        tv_program_title.setText(dataHeader.getData().getTitle());
        tv_program_description.setText(dataHeader.getData().getDescription());

        // The image address stays empty unless the data has both an images object and a title
        // image; only then is the title image's path appended to a fixed sized-image base address.
        String imgUrl = "";
        if (dataHeader.getData().getImages() != null && dataHeader.getData().getImages().getTitle()!=null) {
            imgUrl = "https://img-cdn.example/300x0/" + dataHeader.getData().getImages().getTitle().getPath();
        }

        // Glide crops the image to fill the view and shows the noimage drawable as a placeholder,
        // which is what remains when no title image address was built.
        GlideApp.with(GoLiveActivity.this)
                .load(imgUrl)
                .centerCrop().placeholder(getResources().getDrawable(R.drawable.noimage))
                .into(iv_tv);
    }
}
