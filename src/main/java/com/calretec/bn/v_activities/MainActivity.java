/*
 * Hosts the app's main screen: a bottom tab bar that swaps content fragments in one container, a
 * side drawer whose header and items lead to profile, sign-in and information screens, and two ads
 * loaded at startup. setupViews wires all of this once. Tab taps, selectFragment, goToHomeFragment
 * and onActivityResult all lead to openFragment, which replaces the container's fragment and
 * pushes a back-stack entry. selectFragment keeps the highlighted tab in step with the fragment it
 * opens. The toolbar's navigation button either goes back from player screens or toggles the
 * drawer.
 */
package com.calretec.bn.v_activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.calretec.bn.R;
import com.calretec.bn.dbhelper.UserController;
import com.calretec.bn.dbhelper.entities.User;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.MoreInfo;
import com.calretec.bn.utils.Utils;
import com.calretec.bn.v_fragments.HomeFragment;
import com.calretec.bn.v_fragments.LiveVideoPlayerFragment;
import com.calretec.bn.v_fragments.NewsFragment;
import com.calretec.bn.v_fragments.PodCastFragment;
import com.calretec.bn.v_fragments.PodcastPlayerFragment;
import com.calretec.bn.v_fragments.RadioFragment;
import com.calretec.bn.v_fragments.VODFragment;
import com.calretec.bn.v_fragments.VideoPlayerFragment;

public class MainActivity extends BaseActivity {

    /**
     * Holds six tabs in a fixed order: 0 home, 1 live TV, 2 radio, 3 VOD, 4 news, 5 podcast. The
     * tab listener, selectFragment and goToHomeFragment all rely on these positions.
     */
    @BindView(R.id.bnv_main)
    protected
    AHBottomNavigation bnv_main;

    /**
     * Every drawer click handler closes it before starting another screen, and the toolbar button
     * opens or closes it.
     */
    @BindView(R.id.drawer_layout)
    public
    DrawerLayout drawer;

    @BindView(R.id.tv_version)
    protected
    TextView tv_version;

    /**
     * Built in setupViews and read again by onSupportNavigateUp, so it must exist before up
     * navigation is handled.
     */
    private AppBarConfiguration mAppBarConfiguration;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started. A denial only shows a long toast; nothing else changes.
     */
    ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    Toast.makeText(this, "Can't continue without the required permissions", Toast.LENGTH_LONG).show();
                }
            });

    /**
     * Wires the whole screen in one pass and in this order: notification permission, drawer
     * header, both ads, drawer navigation, bottom tabs with Home shown first, then the toolbar
     * button.
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The request is launched only on API 33 and up, where posting notifications is a runtime
        // permission. On older versions a failed check leads to no request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            //ask for permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // The drawer header is inflated by the NavigationView, so its views are looked up from
        // header 0 rather than from the activity.
        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        TextView tv_username = headerView.findViewById(R.id.tv_username);
        TextView tv_sub = headerView.findViewById(R.id.tv_sub);
        RelativeLayout rl_container = headerView.findViewById(R.id.rl_container);

        // A null user means nobody is signed in. That decides the header text and which view gets
        // a click handler below.
        User user = UserController.getmInstance(this).getUser();
        tv_version.setText("Version " + "2.0.31");
        // Both ads start loading here and each one shows itself from its own load callback, so
        // either can appear over the home screen some time after setup.
        showInterstitialAds();
        showPopup();

        if (user != null) {
            tv_username.setText("Hi! " + user.getDisplayName());
            // When signed in, the whole header container is clickable; it closes the drawer and
            // opens the profile screen.
            rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.close();
                    Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                    startActivity(intent);
                }
            });
            tv_sub.setText("Welcome to CalreTec");
        } else {
            tv_username.setText("Login");
            tv_sub.setText("Click here to login");
            // When signed out, only the subtitle text is clickable; it closes the drawer and
            // starts the sign-in flow for a result under request code 8888.
            tv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.close();
                    Intent intent = new Intent(MainActivity.this, SignInMethodActivity.class);
                    startActivityForResult(intent, 8888);
                }
            });
        }

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_corporate_information, R.id.nav_privacy_policy,
                R.id.nav_disclaimer,
                R.id.nav_terms,
                R.id.nav_feedback,
                R.id.nav_faq)
                .setDrawerLayout(drawer)
                .build();
        // Requires nav_host_fragment in the layout. The action bar then follows the nav graph's
        // current destination, and the six ids above count as top level, so they show the drawer
        // icon instead of an up arrow.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // Replaces the item listener that setupWithNavController has just installed, so drawer
        // items open activities or a browser instead of navigating the nav graph. Returning false
        // leaves no item shown as checked.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        if (item.getItemId() == R.id.nav_corporate_information) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://www.broadcaster.example/Theme/Home.aspx")));
                        } else if (item.getItemId() == R.id.nav_privacy_policy) {
                            // Privacy policy and disclaimer open the same activity; only the
                            // boolean extra key tells them apart.
                            Intent intent = new Intent(MainActivity.this, MoreInfoActivity.class);
                            intent.putExtra("fromPrivacyPolicy", true);
                            startActivity(intent);
                        } else if (item.getItemId() == R.id.nav_disclaimer) {
                            Intent intent = new Intent(MainActivity.this, MoreInfoActivity.class);
                            intent.putExtra("fromDisclaimer", true);
                            startActivity(intent);
                        } else if (item.getItemId() == R.id.nav_terms) {
                            // The terms are read from the bundled asset data/terms.json and parsed
                            // with Gson on the main thread each time this item is tapped.
                            String terms = Utils.getInstance().loadJSONFromAsset(MainActivity.this, "data/terms.json");
                            Gson gson = new Gson();
                            MoreInfo moreInfo = gson.fromJson(terms, MoreInfo.class);
                            TermOfUseActivity.instance(MainActivity.this, moreInfo);
                        } else if (item.getItemId() == R.id.nav_feedback) {
                            FeedbackActivity.instance(MainActivity.this);
                        } else if (item.getItemId() == R.id.nav_faq) {
                            FAQActivity.instance(MainActivity.this);
                        }
                        // Runs after any item, including ids not matched above, so the drawer
                        // always closes.
                        drawer.close();
                        return false;
                    }
                }
        );

        // The order of the addItem calls below sets each tab's index. Reordering them means
        // updating both the tab listener and selectFragment.
        AHBottomNavigationItem home = new AHBottomNavigationItem("HOME", R.drawable.menu_home_2, R.color.white);
        AHBottomNavigationItem livetv = new AHBottomNavigationItem("LIVE TV", R.drawable.menu_livetv_2, R.color.white);
        AHBottomNavigationItem radio = new AHBottomNavigationItem("RADIO", R.drawable.menu_radio_2, R.color.white);
        AHBottomNavigationItem vod = new AHBottomNavigationItem("VOD", R.drawable.menu_vod_2, R.color.white);
        AHBottomNavigationItem news = new AHBottomNavigationItem("News", R.drawable.menu_news_2, R.color.white);
        AHBottomNavigationItem podcast = new AHBottomNavigationItem("PODCAST", R.drawable.menu_podcast_2, R.color.white);

        // Add items
        bnv_main.addItem(home);
        bnv_main.addItem(livetv);
        bnv_main.addItem(radio);
        bnv_main.addItem(vod);
        bnv_main.addItem(news);
        bnv_main.addItem(podcast);

        // Titles are hidden, so only the icons show.
        bnv_main.setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE);
        // Runs before a tab listener is attached, so setting tab 0 cannot reach onTabSelected
        // here. The Home fragment comes only from goToHomeFragment's own openFragment.
        goToHomeFragment();
        bnv_main.setDefaultBackgroundColor(getResources().getColor(R.color.bgColorBottomMenu));
        bnv_main.setAccentColor(getResources().getColor(R.color.active_bottom_nav));
        bnv_main.setInactiveColor(getResources().getColor(R.color.inactive_bottom_nav));
        // Each tap, including a repeat tap on the current tab, creates a fresh fragment and pushes
        // another back-stack entry. Positions 0 to 5 return true to accept the selection. The
        // default branch still opens Home but returns false.
        bnv_main.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Tab taps pass null or empty arguments, while selectFragment forwards a
                // DataHeader to the same fragments.
                switch (position) {
                    case 0:
                        openFragment(HomeFragment.newInstance("", ""), "HOME");
                        break;
                    case 1:
                        openFragment(LiveVideoPlayerFragment.instance(MainActivity.this, null), "LIVETV");
                        break;
                    case 2:
                        openFragment(RadioFragment.newInstance(null, 0, 0, ""), "RADIO");
                        return true;
                    case 3:
                        openFragment(VODFragment.newInstance(null), "VOD");
                        break;
                    case 4:
                        openFragment(NewsFragment.newInstance(null), "NEWS");
                        break;
                    case 5:
                        openFragment(PodCastFragment.newInstance(null), "PODCAST");
                        break;
                    default:
                        openFragment(HomeFragment.newInstance("", ""), "HOME");
                        return false;
                }
                return true;
            }
        });

        enableBackOrDrawerButton();
    }

    /**
     * Holds a loaded interstitial only from onAdLoaded until it is dismissed or fails to show. It
     * is null otherwise, which showInterstitial checks.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Loads one interstitial per setupViews call and shows it as soon as it arrives. Nothing else
     * triggers it later, so a failed load only logs and leaves the field null.
     */
    private void showInterstitialAds() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.adsUnitId_320x480_CalreTec_And_Interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("AdMob", "onAdLoaded");
                        // The callback is attached before show, so that dismissal or a show
                        // failure can clear the reference.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        Log.d("AdMob", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Does nothing when no ad is held, for example after a failed load or once the ad has been
     * dismissed.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        }
    }

    /**
     * Builds a 320 by 250 ad view in code and creates the dialog only once an ad has loaded. A
     * failed load shows nothing and only logs.
     */
    private void showPopup() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSizes(new AdSize(320, 250));
        adView.setAdUnitId(getResources().getString(R.string.adsUnitId_320x480_CalreTec_And_Interstitial));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Dialog dialog = new Dialog(MainActivity.this);
                // Must come before setContentView, because window features cannot be requested
                // after content is added. With the transparent background, only the popup layout
                // itself is drawn.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
                dialog.setContentView(R.layout.layout_ads_popup);
                ImageView iv_ads = dialog.findViewById(R.id.iv_ads);
                // The layout's image placeholder is hidden, and the loaded ad view is added into
                // rl_ads_container in its place.
                iv_ads.setVisibility(View.GONE);
                ImageButton ib_dismiss = dialog.findViewById(R.id.ib_dismiss);

                RelativeLayout rl_ads_container = dialog.findViewById(R.id.rl_ads_container);
                rl_ads_container.addView(adView);
                ib_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d("ADMOB", "onAdFailedToLoad: " + adError.getMessage());
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Does nothing when either the support action bar or the inherited toolbar is missing.
     * Otherwise it shows the up arrow and replaces its click handling.
     */
    public void enableBackOrDrawerButton() {

        if (getSupportActionBar() != null && toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Video player, podcast player and view-all playlist fragments count as nested
                    // screens, so the button acts as back and pops to the previous container
                    // fragment. With any other fragment, the button opens or closes the drawer.
                    if (getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof VideoPlayerFragment
                            || getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PodcastPlayerFragment ||
                            getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ViewAllPlaylistFragment) {
                        onBackPressed();
                    } else {
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.close();
                        } else {
                            drawer.open();

                        }
                    }
                }
            });
        }
    }

    // Switches the bottom navigation tab and shows the matching fragment for the given category
    public void selectFragment(int category, int subCategory, DataHeader dataHeader, String catname) {
        // Category numbers match tab positions only for 1 to 3. Category 4 selects tab 5 (podcast)
        // and category 5 selects tab 4 (news). Any other value, including 0, falls back to Home.
        // Passing false to setCurrentItem keeps the tab listener from opening a second fragment on
        // top of the one opened here.
        switch (category) {
            case 1:
                bnv_main.setCurrentItem(1, false);
                openFragment(LiveVideoPlayerFragment.instance(MainActivity.this, dataHeader), "LIVETV");
                break;
            case 2:
                bnv_main.setCurrentItem(2, false);
                // Only the radio fragment receives category, subCategory and catname; the others
                // get just the header.
                openFragment(RadioFragment.newInstance(dataHeader, category, subCategory, catname), "RADIO");
                break;
            case 3:
                bnv_main.setCurrentItem(3, false);
                openFragment(VODFragment.newInstance(dataHeader), "VOD");
                break;
            case 4:
                bnv_main.setCurrentItem(5, false);
                openFragment(PodCastFragment.newInstance(dataHeader), "PODCAST");
                break;
            case 5:
                bnv_main.setCurrentItem(4, false);
                openFragment(NewsFragment.newInstance(dataHeader), "NEWS");
                break;
            default:
                bnv_main.setCurrentItem(0, false);
                openFragment(HomeFragment.newInstance("", ""), "HOME");
                break;
        }
    }

    @Override
    protected void goToHomeFragment() {
        bnv_main.setCurrentItem(0, false);
        openFragment(HomeFragment.newInstance("", ""), "HOME");
        super.goToHomeFragment();
    }

    /**
     * Each call replaces whatever occupies main_container and records an unnamed back-stack entry,
     * so back returns to the previously shown fragment. commit() runs asynchronously and throws if
     * it is called after the activity state has been saved.
     */
    public void openFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            if (data != null) {
                DataHeader dataHeader = (DataHeader) data.getSerializableExtra("data");
                if (dataHeader != null) {
                    if (dataHeader.getIdSchema() == 202) {
                        selectFragment(2, 0, dataHeader, "HOME");
                    } else if (dataHeader.getIdSchema() == 203) {
                        selectFragment(4, 0, dataHeader, "");
                    } else if (dataHeader.getIdSchema() == 201) {
                        selectFragment(1, 0, dataHeader, "");
                    } else {
                        selectFragment(3, 0, dataHeader, "");
                    }
                }
            }
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }
}
