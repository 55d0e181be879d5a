/*
 * Base for screens that inflate a layout chosen by a subclass, bind optional toolbar and banner ad
 * views, and share analytics, Cast and playback-reporting helpers. The lifecycle fixes the order:
 * the constructor injects TinyDB, onCreate turns on the options menu and fetches the Cast session
 * manager, onCreateView inflates getLayoutID() and binds views, and onActivityCreated sets up
 * analytics, the Cast listener and ads between the initViews and setupViews hooks. Report calls go
 * through ServiceCaller, register their Disposable with addDispose, and are disposed in
 * onDestroyView. onResume and onPause add and remove the Cast state listener, which can show an
 * introductory overlay on the cast menu button.
 */
package com.calretec.bn.v_fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretec.bn.R;
import com.calretec.bn.CALRETECApp;
import com.calretec.bn.exoplayer.ContentAssetView;
import com.calretec.bn.models.AssetView;
import com.calretec.bn.models.ReportAssetView;
import com.calretec.bn.models.ReportAssetViewJournal;
import com.calretec.bn.models.ReportContentView;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;
import com.calretec.bn.utils.TinyDB;
import com.calretec.bn.v_activities.MoreActivity;
import com.calretec.bn.v_activities.SearchActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    /**
     * Filled by the app component in the constructor, so it is set before any lifecycle callback
     * runs.
     */
    @Inject
    TinyDB tinyDB;
    /**
     * Starts empty and is open to subclasses.
     */
    protected String uuidAssetView = "";
    /**
     * Created on the first addDispose call, so it stays null while no request has been made.
     */
    private List<Disposable> disposables;
    private BaseCallback baseCallback;
    /**
     * Starts false and becomes true through hideBackButton.
     */
    private boolean isHideBackButton = false;
    //System
    public Resources resources;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Null until onActivityCreated; onResume and onPause use it, so they depend on that callback
     * having run first.
     */
    public CastContext mCastContext = null;
    /**
     * Refreshed in each onResume and set to null in onPause, so it only holds a session while the
     * fragment is resumed.
     */
    public CastSession mCastSession;
    public SessionManager mSessionManager;
    /**
     * Set in onCreateOptionsMenu; showIntroductoryOverlay only starts the overlay when this is
     * non-null and visible.
     */
    public MenuItem mediaRouteMenuItem = null;
    public CastStateListener mCastStateListener = null;
    /**
     * Holds the overlay being shown; it is set back to null when the user dismisses it.
     */
    public IntroductoryOverlay mIntroductoryOverlay = null;
    public InterstitialAd mInterstitialAd;
    public MediaMetadata movieMetadata;

    //Views
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * These ad views are optional bindings and stay null when the subclass layout has no view with
     * that id, so every use is null-checked.
     */
    @BindView(R.id.adView)
    protected AdView adView;
    @BindView(R.id.adView2)
    protected AdView adView2;
    @BindView(R.id.adViewTop)
    protected AdView adViewTop;

    /**
     * Injecting here requires the app component to exist before any subclass is constructed.
     */
    public BaseFragment() {
        CALRETECApp.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
        // Uses the activity, which is attached by the time onCreate runs.
        mSessionManager = CastContext.getSharedInstance(getActivity()).getSessionManager();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id comes from the subclass and must contain whatever ids it later binds.
        View view = inflater.inflate(getLayoutID(), container, false);
        // Assigns the toolbar and ad view fields; ids missing from the layout leave those fields
        // null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // trackEvent and trackScreen read this field, so they may only be called after this
        // callback has run.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        resources = getResources();

        // Any state other than NO_DEVICES_AVAILABLE (for example, devices found or connected)
        // triggers the overlay attempt.
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                if (newState != CastState.NO_DEVICES_AVAILABLE) {
                    showIntroductoryOverlay();
                }
            }
        };
        mCastContext = CastContext.getSharedInstance(getActivity());
        // Initialises the Mobile Ads SDK before any banner below requests an ad.
        MobileAds.initialize(getActivity());

        // Runs before the ad setup and before setupViews, so subclasses can prepare views first.
        initViews();

        //ad
        AdRequest mRequest = new AdRequest.Builder().build();
        if (adView != null) {
            // Each banner starts loading and is hidden with GONE, so it takes no space until its
            // listener makes it visible on load; a failed load leaves it hidden.
            adView.loadAd(mRequest);
            adView.setVisibility(View.GONE);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("ADMOB", "onAdFailedToLoad: " + loadAdError.getMessage());
                }
            });
        }
        if (adView2 != null) {
            adView2.loadAd(mRequest);
            adView2.setVisibility(View.GONE);
            adView2.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    adView2.setVisibility(View.VISIBLE);
                }
            });
        }
        if (adViewTop != null) {
            adViewTop.loadAd(mRequest);
            adViewTop.setVisibility(View.GONE);
            adViewTop.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewTop.setVisibility(View.VISIBLE);
                }
            });
        }

        // Called last, after analytics, Cast and ads are ready, and receives the saved state given
        // to onActivityCreated.
        setupViews(savedInstanceState);
    }

    protected abstract int getLayoutID();

    protected abstract void initViews();

    protected abstract void setupViews(Bundle savedInstanceState);

    /**
     * Only sets the flag; it does not change the toolbar itself.
     */
    public void hideBackButton() {
        isHideBackButton = true;
    }

    //<editor-fold desc="Menu Actions">
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated only while the fragment is attached to an activity.
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.toolbar_menu, menu);
            // Adds the Cast route button to the menu item with the given id, using the application
            // context that FacebookSdk returns.
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(
                    FacebookSdk.getApplicationContext(),
                    menu,
                    R.id.media_route_menu_item);

            // Forcing the item visible lets showIntroductoryOverlay pass its visibility check.
            mediaRouteMenuItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The search screen is started from the activity, so its result with request code 1111
            // goes to the activity's onActivityResult, not to this fragment's.
            case R.id.menu_search:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivityForResult(searchIntent, 1111);
                return true;

            case R.id.menu_more:
                MoreActivity.instance(getActivity());
                return true;

            // Items not handled here go to the default handling, which lets the activity or child
            // fragments react.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //</editor-fold>


    //<editor-fold desc="Dispose section">
    public void addDispose(Disposable dispose) {
        // Lazy creation keeps fragments that never report from allocating a list.
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        disposables.add(dispose);
    }

    private void dispose() {
        // Already disposed entries are skipped; the loop disposes every remaining one.
        if (disposables != null && disposables.size() > 0) {
            for (Disposable d : disposables) {
                if (!d.isDisposed()) {
                    d.dispose();
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="ON FRAGMENT DESTROY">
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every subscription registered through addDispose when the view is torn down.
        dispose();
    }

    //</editor-fold>
    //<editor-fold desc="Tracking Section">
    public void trackEvent(String id, String name) {
        // Logs a SELECT_CONTENT event with the given id and name and a fixed content type of
        // "image".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void trackScreen(String screenName) {
        // Passing null as the class override keeps the default screen class.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), screenName, null /* class override */);
    }
    //</editor-fold>

    //<editor-fold desc="Report Player">
    public void reportContentView(ContentAssetView contentAssetView) {
        // Fire-and-forget report: both success and failure are only logged, and nothing is
        // returned to the caller.
        ReportContentView reportContentView = new ReportContentView();
        reportContentView.setIdContent(contentAssetView.getContent().getId());
        reportContentView.setContentTitle(contentAssetView.getContent().getLongtitle());
        reportContentView.setSite("CalreTec Android App");
        Disposable service = ServiceCaller.getInstance(getContext())
                .reportViewed(reportContentView, new APIBaseController.APICallback<Boolean, String>() {
                    @Override
                    public void success(Boolean aBoolean) {
                        Log.d("REPORTPLAYER", "reportContentView SUCCESS");
                    }

                    @Override
                    public void error(String message) {
                        Log.d("REPORTPLAYER", "reportContentView FAILED\n" + message);
                    }
                });
        addDispose(service);
    }

    /**
     * Unlike reportContentView, the result is forwarded to the caller's callback; the AssetView
     * delivered on success carries the uuid that reportAssetViewJournal needs.
     */
    public void reportAssetView(ContentAssetView contentAssetView, BaseCallback<AssetView, String> baseCallback) {
        ReportAssetView reportAssetView = new ReportAssetView();
        reportAssetView.setIdContent(contentAssetView.getContent().getId());
        reportAssetView.setIdAsset(contentAssetView.getAsset().getId());
        reportAssetView.setIdSchema(contentAssetView.getContent().getIdSchema());
        reportAssetView.setSchema(contentAssetView.getContent().getSchemaName());
        reportAssetView.setSite("CalreTec Android App");
        reportAssetView.setTitle(contentAssetView.getContent().getLongtitle());
        reportAssetView.setDbLogging("1");
        reportAssetView.setIsLiveAsset(contentAssetView.getContent().getIsLiveAsset());
        // The user id is always sent as 0.
        reportAssetView.setIdUser(0);

        Disposable service = ServiceCaller.getInstance(getContext())
                .reportAssetView(reportAssetView, new APIBaseController.APICallback<AssetView, String>() {
                    @Override
                    public void success(AssetView assetView) {
                        Log.d("REPORTPLAYER", "reportAssetView SUCCESS");
                        baseCallback.success(assetView);
                    }

                    @Override
                    public void error(String message) {
                        Log.d("REPORTPLAYER", "reportAssetView FAILED\n" + message);
                        baseCallback.error(message);
                    }
                });
        addDispose(service);
    }

    public void reportAssetViewJournal(ContentAssetView contentAssetView, AssetView assetView,
                                       String event,
                                       Integer current,
                                       Integer previous,
                                       double durationSeconds,
                                       Integer bitrate) {
        // Journals are only sent once an AssetView with a non-null, non-empty uuid exists;
        // otherwise the call does nothing. assetView itself must be non-null.
        if (assetView.getUuidAssetView() != null &&
                !assetView.getUuidAssetView().equals("")) {
            ReportAssetViewJournal reportAssetViewJournal = new ReportAssetViewJournal();
            // Both id and idContent receive the content id.
            reportAssetViewJournal.setId(contentAssetView.getContent().getId());
            reportAssetViewJournal.setIdContent(contentAssetView.getContent().getId());
            reportAssetViewJournal.setSchemaName(contentAssetView.getContent().getSchemaName());
            reportAssetViewJournal.setIdSchema(contentAssetView.getContent().getIdSchema());
            reportAssetViewJournal.setIdUser(assetView.getIdUser());
            reportAssetViewJournal.setUuidAssetView(assetView.getUuidAssetView());
            reportAssetViewJournal.setPlayToken(contentAssetView.getPlayToken());
            reportAssetViewJournal.setTitle(contentAssetView.getContent().getTitle());
            reportAssetViewJournal.setCurrent(current);
            reportAssetViewJournal.setPrevious(previous);
            reportAssetViewJournal.setEvent(event);
            reportAssetViewJournal.setDurationSeconds(durationSeconds);
            reportAssetViewJournal.setBitrate(bitrate);
            // Bitrate mode, manifest type, audio, subtitle, logging flag and site are fixed
            // values, whatever the stream actually uses.
            reportAssetViewJournal.setBitrateMode("auto");
            reportAssetViewJournal.setManifestType("hls");
            reportAssetViewJournal.setAudio("English");
            reportAssetViewJournal.setSubtitle("None");
            reportAssetViewJournal.setDbLogging("1");
            reportAssetViewJournal.setSite("CalreTec Android App");
            reportAssetViewJournal.setIsLiveAsset(contentAssetView.getContent().getIsLiveAsset());

            Disposable service = ServiceCaller.getInstance(getContext())
                    .reportAssetViewJournal(reportAssetViewJournal, new APIBaseController.APICallback<Boolean, String>() {
                        @Override
                        public void success(Boolean aBoolean) {
                            Log.d("REPORTPLAYER", "reportAssetViewJournal Success");
                        }

                        @Override
                        public void error(String message) {
                            Log.d("REPORTPLAYER", "reportAssetViewJournal FAILED\n" + message);
                        }
                    });
            // Registered like the other reports, so it is disposed in onDestroyView.
            addDispose(service);
        }
    }
    //</editor-fold>

    //<editor-fold desc="CHROMECAST">
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the overlay can only be triggered while the
        // fragment is resumed.
        mCastContext.addCastStateListener(mCastStateListener);
        mCastSession = mSessionManager.getCurrentCastSession();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCastContext.removeCastStateListener(mCastStateListener);
        mCastSession = null;
    }

    private void showIntroductoryOverlay() {
        // Removes any earlier overlay so that no two are on screen at once.
        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        if ((mediaRouteMenuItem != null) && mediaRouteMenuItem.isVisible()) {
            // The overlay is built on the main looper through a short thread, and only when the
            // cast button exists and is visible.
            new LooperThread().start();
        }
    }

    /**
     * Result callback for reportAssetView: T is the success value and M the error message.
     */
    public interface BaseCallback<T, M> {
        void success(T obj);

        void error(M message);
    }

    /**
     * Each call starts a short thread that hands the overlay to the main looper and ends.
     */
    class LooperThread extends Thread {
        /**
         * Bound to the main looper, so messages it receives are handled on the UI thread, not on
         * this thread.
         */
        public Handler mHandler;

        public void run() {
            // handleMessage runs on the main thread, and requireActivity() throws if the fragment
            // is no longer attached.
            mHandler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    // setSingleTime limits the overlay to being shown once; the dismiss listener
                    // clears the field.
                    mIntroductoryOverlay = new IntroductoryOverlay.Builder(
                            requireActivity(), mediaRouteMenuItem)
                            .setTitleText("Introducing Cast")
                            .setSingleTime()
                            .setOnOverlayDismissedListener(
                                    new IntroductoryOverlay.OnOverlayDismissedListener() {
                                        @Override
                                        public void onOverlayDismissed() {
                                            // Clearing the field stops the next
                                            // showIntroductoryOverlay from removing an overlay
                                            // that is already gone.
                                            mIntroductoryOverlay = null;
                                        }
                                    })
                            .build();
                    mIntroductoryOverlay.show();
                }
            };
            // The message content is not read; it only schedules handleMessage.
            mHandler.sendEmptyMessage(0);
        }
    }
//</editor-fold>
}
