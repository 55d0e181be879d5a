/*
 * Builds the home screen: an auto-cycling slider of featured items followed by horizontal rows for
 * live TV, continue watching, latest videos, latest podcasts, podcasts, news, radio, VOD and
 * recommended items. setupViews runs one init method per row, and each creates its adapter,
 * attaches a horizontal layout manager and then starts that row's request through ServiceCaller.
 * Each request is registered with addDispose, and its success callback pushes the filtered list
 * into the adapter field stored just before. Item clicks go to MainActivity.selectFragment, which
 * gets a section index chosen from the item's schema id or from the row that was tapped.
 */
package com.calretec.bn.v_fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.calretec.bn.R;
import com.calretec.bn.adapter.LiveTvPlayerAdapter;
import com.calretec.bn.adapter.PlayerAdapter;
import com.calretec.bn.adapter.RadioPlayerAdapter;
import com.calretec.bn.adapter.SliderImageAdapter;
import com.calretec.bn.dbhelper.UserController;
import com.calretec.bn.models.ContinueWatchingHeader;
import com.calretec.bn.models.ContinueWatchingResponse;
import com.calretec.bn.models.DataHeader;
import com.calretec.bn.models.GlueImage;
import com.calretec.bn.models.Response;
import com.calretec.bn.models.ResponseDynamic;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;
import com.calretec.bn.v_activities.MainActivity;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeFragment extends BaseFragment implements SliderImageAdapter.SliderImageInterface, PlayerAdapter.PlayerInterface, RadioPlayerAdapter.RadioInterface, LiveTvPlayerAdapter.LiveTvInterface {

	/**
	 * Only newInstance writes these argument keys, and nothing in this class reads them back.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private static final String TAG = "HomeFragment";
	@BindView(R.id.img_slider)
	protected SliderView img_slider;

	@BindView(R.id.rv_latest_video)
	protected RecyclerView rv_latest_video;

	@BindView(R.id.rv_latest_podcast)
	protected RecyclerView rv_latest_podcast;

	@BindView(R.id.rv_continue_watching)
	protected RecyclerView rv_continue_watching;
	@BindView(R.id.ll_container_continue_watching)
	protected LinearLayout ll_container_continue_watching;

	@BindView(R.id.rv_recommended)
	protected RecyclerView rv_recommended;

	@BindView(R.id.rv_live_tv)
	protected RecyclerView rv_live_tv;

	@BindView(R.id.rv_radio)
	protected RecyclerView rv_radio;

	@BindView(R.id.rv_podcast)
	protected RecyclerView rv_podcast;
	@BindView(R.id.ll_container_news)
	LinearLayout ll_container_news;
	@BindView(R.id.iv_bg_festival)
	protected ImageView iv_bg_festival;

	@BindView(R.id.rv_news)
	protected RecyclerView rv_news;
	@BindView(R.id.rv_vod)
	protected RecyclerView rv_vod;

	private PlayerAdapter vodPlayerAdapter;
	private PlayerAdapter newsPlayerAdapter;
	private PlayerAdapter recommendedPlayerAdapter;
	private PlayerAdapter podcastPlayerAdapter;
	private RadioPlayerAdapter radioPlayerAdapter;
	private LiveTvPlayerAdapter liveTVPlayerAdapter;
	private PlayerAdapter contWatchingVideoPlayerAdapter;
	private PlayerAdapter latestVideoPlayerAdapter;
	private PlayerAdapter latestPodcastPlayerAdapter;

	public HomeFragment() {
		// Required empty public constructor
	}

	/**
	 * Packs the two strings into the arguments Bundle so they are kept when the system recreates
	 * the fragment, then returns the new instance.
	 */
	public static HomeFragment newInstance(String param1, String param2) {
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void setupViews(@Nullable Bundle savedInstanceState) {
		initSlider();

		initLiveTV();

		initContinueWatching();

		initLatestVideo();

		initLatestPodcast();

		initPodcast();

		initNews();

		initRadio();

		initVOD();

		initRecommended();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.fragment_home;
	}

	@OnClick(R.id.tv_vod_more)
	protected void onClickedMoreVOD() {
		((MainActivity) getActivity()).selectFragment(3, 0, null, "HOME");
	}

	/**
	 * Bound through a raw numeric view id rather than an R constant, and opens section 4 just as
	 * onClickedMorePodcast does.
	 */
	@OnClick(2131362588)
	protected void onClickedPodcastEpisode() {
		((MainActivity) getActivity()).selectFragment(4, 0, null, "HOME");
	}

	@OnClick(R.id.tv_load_more_podcast)
	protected void onClickedMorePodcast() {
		((MainActivity) getActivity()).selectFragment(4, 0, null, "HOME");
	}

	@OnClick(R.id.tv_load_more_news)
	protected void onClickedNews() {
		((MainActivity) getActivity()).selectFragment(5, 0, null, "HOME");
	}

	public void openFragment(Fragment fragment, String tag) {
		// Casts the context to AppCompatActivity, so the host activity must be one. add() keeps
		// the current fragment under the new one in main_container, and addToBackStack lets Back
		// remove it again.
		FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.main_container, fragment, tag);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	private void initLiveTV() {
		// The fragment itself receives live TV clicks, through onLiveTvClicked.
		liveTVPlayerAdapter = new LiveTvPlayerAdapter(getActivity());
		liveTVPlayerAdapter.setLiveTvInterface(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_live_tv.setLayoutManager(layoutManager);
		rv_live_tv.setAdapter(liveTVPlayerAdapter);
		getLiveTv();
	}

	private void getLiveTv() {
		// Asks for schema 201 with a sort key that, unlike the other getPlayer calls here, has no
		// leading minus.
		addDispose(ServiceCaller.getInstance(getActivity())
				.getPlayer("201", "dateAvailability",
						0, 15, new APIBaseController.APICallback<Response, String>() {
							@Override
							public void success(Response response) {
								// The empty check guards get(0), so an empty list logs an empty
								// title instead of throwing.
								Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
								List<DataHeader> dataHeaderList = new ArrayList<>();
								for (DataHeader dataHeader : response.getData()) {
									// Drops the single item whose id is 3902 and keeps all the
									// rest in their response order.
									if (dataHeader.getId() != 3902) {
										dataHeaderList.add(dataHeader);
									}
								}
								liveTVPlayerAdapter.addPlayerImage(dataHeaderList);
							}

							@Override
							public void error(String msg) {
								Log.d(TAG, "error: " + msg);
							}
						}));
	}

	private void initPodcast() {
		podcastPlayerAdapter = new PlayerAdapter(getActivity());
		// This row uses the grid layout with inner text, and its clicks go to onPlayerClicked in
		// this class.
		podcastPlayerAdapter.setLayoutRes(R.layout.layout_image_with_inner_text_grid_horizontal);
		podcastPlayerAdapter.setPlayerFrom("TAG_PODCAST");
		podcastPlayerAdapter.setPlayerInterface(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_podcast.setLayoutManager(layoutManager);
		rv_podcast.setAdapter(podcastPlayerAdapter);
		getPodcast();
	}

	private void getPodcast() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getPlayer("203", "-dateAvailability",
						0, 15, new APIBaseController.APICallback<Response, String>() {
							@Override
							public void success(Response response) {
								Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
								// Passes the response list through unfiltered.
								podcastPlayerAdapter.addPlayers(response.getData());

							}

							@Override
							public void error(String msg) {
								Log.d(TAG, "error: " + msg);
							}
						}));
	}

	private void initRecommended() {
		recommendedPlayerAdapter = new PlayerAdapter(getActivity());
		// Recommended, news and VOD rows all tag their items as TAG_VOD and share onPlayerClicked,
		// so their routing depends only on each item's schema id.
		recommendedPlayerAdapter.setPlayerFrom("TAG_VOD");
		recommendedPlayerAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
		recommendedPlayerAdapter.setPlayerInterface(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_recommended.setLayoutManager(layoutManager);
		rv_recommended.setAdapter(recommendedPlayerAdapter);
		// Starts the festival background request together with the row request, because both
		// belong to the same section of the screen.
		getBgFestival();
		getRecommendedProgramme();
	}

	private void getBgFestival() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getGlueImage("image", "special", new APIBaseController.APICallback<ResponseDynamic<GlueImage>, String>() {
					@Override
					public void success(ResponseDynamic<GlueImage> response) {
						// With no data the festival image view is left untouched. The same holds
						// on error, since error does nothing.
						if (response.getData() != null && response.getData().size() > 0) {
							// The festival background is the first image with id 22
							String imageStr = "";
							for (GlueImage glueImage : response.getData()) {
								if (glueImage.getId() == 22) {
									imageStr = glueImage.getKey();
									break;
								}
							}
							// The key of the matched image is appended to a fixed image-service
							// base path that carries a size segment.
							String bgImage = "https://rtb-images.glueapi.io/500x0/" + imageStr;
							Log.d("IMAGEGLUE>>>>", "success: " + bgImage);
							// No disk cache, skipped memory cache and a signature made from the
							// current time give every load a new cache key, so the image is
							// fetched again each time this runs.
							Glide.with(getActivity())
									.load(bgImage)
									.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
									.apply(RequestOptions.signatureOf(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
									.apply(RequestOptions.skipMemoryCacheOf(true))
									.centerCrop()
									.into(iv_bg_festival);
						}
					}

					@Override
					public void error(String msg) {

					}
				}));
	}

	private void getRecommendedProgramme() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getCategory("content_type", 716,
						10, 0,
						"205,207,209", new APIBaseController.APICallback<Response, String>() {
							@Override
							public void success(Response response) {
								Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
								List<DataHeader> headerList = new ArrayList<>();
								for (DataHeader dataHeader : response.getData()) {
									// Keeps only items with a non-empty content type list. This
									// reads getData() on every item, so each item must carry a
									// data object.
									if (dataHeader.getData().getContentType() != null && dataHeader.getData().getContentType().size() > 0) {
										headerList.add(dataHeader);
									}
								}
								recommendedPlayerAdapter.addPlayers(headerList);
							}

							@Override
							public void error(String msg) {
								Log.d(TAG, "error: " + msg);
							}
						}));
	}

	private void initNews() {
		newsPlayerAdapter = new PlayerAdapter(getActivity());
		newsPlayerAdapter.setPlayerFrom("TAG_VOD");
		newsPlayerAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
		newsPlayerAdapter.setPlayerInterface(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_news.setLayoutManager(layoutManager);
		rv_news.setAdapter(newsPlayerAdapter);
		getNews();
	}

	private void getNews() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getCategory("content_type", 212,
						15, 0,
						"205,207,208,209", new APIBaseController.APICallback<Response, String>() {
							@Override
							public void success(Response response) {
								// News is the only row here that hides its whole container, both
								// when the list is empty and on error, so no empty heading is left
								// on the screen.
								if (!response.getData().isEmpty()) {
									Log.d(TAG, "success: " + response.getData().get(0).getTitle());
									newsPlayerAdapter.addPlayers(response.getData());
								} else {
									ll_container_news.setVisibility(View.GONE);
								}
							}

							@Override
							public void error(String msg) {
								Log.d(TAG, "error: " + msg);
								ll_container_news.setVisibility(View.GONE);

							}
						}));
	}

	private void initVOD() {
		// Sets no image type, unlike the recommended and news adapters, so the adapter's own
		// default applies.
		vodPlayerAdapter = new PlayerAdapter(getActivity());
		vodPlayerAdapter.setPlayerFrom("TAG_VOD");
		vodPlayerAdapter.setPlayerInterface(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_vod.setLayoutManager(layoutManager);
		rv_vod.setAdapter(vodPlayerAdapter);
		getVOD();
	}

	private void getVOD() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getPlayer("205,207,209", "-dateAvailability",
						0, 15, new APIBaseController.APICallback<Response, String>() {
							@Override
							public void success(Response response) {
								Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
								vodPlayerAdapter.addPlayers(response.getData());

							}

							@Override
							public void error(String msg) {
								Log.d(TAG, "error: " + msg);
							}
						}));
	}

	private void initRadio() {
		radioPlayerAdapter = new RadioPlayerAdapter(getActivity());
		// The fragment receives radio clicks through onRadioClicked, which also gets the tapped
		// position.
		radioPlayerAdapter.setRadioInterface(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_radio.setLayoutManager(layoutManager);
		rv_radio.setAdapter(radioPlayerAdapter);
		getRadio();
	}

	private void getRadio() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getPlayer("202", "-dateAvailability",
						0, 15, new APIBaseController.APICallback<Response, String>() {
							@Override
							public void success(Response response) {
								Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
								// Keep only the known stations and give each a fixed display position
								List<DataHeader> dataHeaders = new ArrayList<>();
								// Assigns positions by id: 4 gets 1, 7 gets 2, 6 gets 3, 3 gets 4
								// and 5 gets 5. Any other id is left out, so at most five stations
								// reach the adapter if each id appears once.
								for (DataHeader dataHeader : response.getData()) {

									if (dataHeader.getId() == 4) {
										dataHeader.setRowNumber(1);
										dataHeaders.add(dataHeader);
									}
									if (dataHeader.getId() == 7) {
										dataHeader.setRowNumber(2);
										dataHeaders.add(dataHeader);
									}
									if (dataHeader.getId() == 6) {
										dataHeader.setRowNumber(3);
										dataHeaders.add(dataHeader);
									}
									if (dataHeader.getId() == 3) {
										dataHeader.setRowNumber(4);
										dataHeaders.add(dataHeader);
									}
									if (dataHeader.getId() == 5) {
										dataHeader.setRowNumber(5);
										dataHeaders.add(dataHeader);
									}
								}
								// Compares the row numbers assigned above, so the list order can
								// follow those positions and not the server's order.
								Collections.sort(dataHeaders, new Comparator<DataHeader>() {
									@Override
									public int compare(DataHeader first, DataHeader second) {
										if (first.getRowNumber() < second.getRowNumber()) {
											return -1;
										}
										return 0;
									}
								});
								radioPlayerAdapter.addPlayerImage(dataHeaders);
							}

							@Override
							public void error(String msg) {
								Log.d(TAG, "error: " + msg);
							}
						}));
	}

	private void initContinueWatching() {
		contWatchingVideoPlayerAdapter = new PlayerAdapter(getActivity());
		contWatchingVideoPlayerAdapter.setPlayerFrom("TAG_CONTINUE_VIDEO");
		contWatchingVideoPlayerAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
		// Has its own click routing instead of using onPlayerClicked. Schema 202 goes to section 2
		// with "HOME", schema 208 goes to section 5 with "NEWS" instead of "TAG_NEWS", and every
		// other schema is handled as in onPlayerClicked.
		contWatchingVideoPlayerAdapter.setPlayerInterface(new PlayerAdapter.PlayerInterface() {
			@Override
			public void onPlayerClicked(DataHeader dataHeader) {
				if (dataHeader.getIdSchema() == 201) {
					((MainActivity) getActivity()).selectFragment(1, 0, dataHeader, "");

				} else if (dataHeader.getIdSchema() == 203 || dataHeader.getIdSchema() == 204) {
					((MainActivity) getActivity()).selectFragment(4, 0, dataHeader, "");
				} else if (dataHeader.getIdSchema() == 202) {
					((MainActivity) getActivity()).selectFragment(2, 0, dataHeader, "HOME");
				} else if (dataHeader.getIdSchema() == 208) {
					((MainActivity) getActivity()).selectFragment(5, 0, dataHeader, "NEWS");
				} else {
					((MainActivity) getActivity()).selectFragment(3, 0, dataHeader, "");
				}
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_continue_watching.setLayoutManager(layoutManager);
		rv_continue_watching.setAdapter(contWatchingVideoPlayerAdapter);
		getContinueWatching();

	}

	private void getContinueWatching() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getContinueWatching(UserController.getmInstance(getActivity()).getUserID(), new APIBaseController.APICallback<ContinueWatchingResponse, String>() {
					@Override
					public void success(ContinueWatchingResponse response) {
						// The container is shown as soon as the response has any entries. If every
						// entry is then skipped, the row stays visible with an empty list.
						if (response.getData() != null && response.getData().size() > 0) {
							ll_container_continue_watching.setVisibility(View.VISIBLE);
							// Live TV and radio entries are not listed; duplicates are skipped
							List<DataHeader> headerList = new ArrayList<>();
							for (ContinueWatchingHeader continueWatchingHeader : response.getData()) {
								// Entries without content are skipped before getIdSchema is called
								// on them.
								if (continueWatchingHeader.getContent() == null) {
									continue;
								}
								Log.d(TAG, "success: " + continueWatchingHeader.getContent().getIdSchema());
								if (continueWatchingHeader.getContent().getIdSchema() != 201 && continueWatchingHeader.getContent().getIdSchema() != 202) {
									if (continueWatchingHeader.getContent() != null) {
										// contains() checks duplicates with DataHeader.equals, so
										// whether a repeated item is dropped depends on how that
										// class defines equality. The first occurrence in response
										// order wins.
										if (!headerList.contains(continueWatchingHeader.getContent())) {
											// Copies the last-watched date and the playback
											// position from the wrapper onto the content item,
											// because the adapter only receives the content
											// objects.
											continueWatchingHeader.getContent().setDateLastWatched(continueWatchingHeader.getDateLastWatched());
											continueWatchingHeader.getContent().setPosition(continueWatchingHeader.getPosition());
											headerList.add(continueWatchingHeader.getContent());
										}
									}
								}
							}

							contWatchingVideoPlayerAdapter.addPlayers(headerList);
						} else {
							ll_container_continue_watching.setVisibility(View.GONE);
						}
					}

					@Override
					public void error(String error) {
						Log.d(TAG, "error: " + error);
						ll_container_continue_watching.setVisibility(View.GONE);
					}
				}));
	}

	private void initLatestVideo() {
		latestVideoPlayerAdapter = new PlayerAdapter(getActivity());
		latestVideoPlayerAdapter.setPlayerFrom("TAG_LATEST_VIDEO");
		latestVideoPlayerAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
		// Every tap in this row opens section 3 with the "LATESTVIDEO" tag, whatever the item's
		// schema.
		latestVideoPlayerAdapter.setPlayerInterface(new PlayerAdapter.PlayerInterface() {
			@Override
			public void onPlayerClicked(DataHeader dataHeader) {
				((MainActivity) getActivity()).selectFragment(3, 0, dataHeader, "LATESTVIDEO");
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_latest_video.setLayoutManager(layoutManager);
		rv_latest_video.setAdapter(latestVideoPlayerAdapter);
		getLatestVideo();
	}

	private void getLatestVideo() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getCategory("content_type", 943,
						10, 0,
						"205,207,209", new APIBaseController.APICallback<Response, String>() {
							@Override
							public void success(Response response) {
								Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
								List<DataHeader> headerList = new ArrayList<>();
								for (DataHeader dataHeader : response.getData()) {
									if (dataHeader.getData().getContentType() != null && dataHeader.getData().getContentType().size() > 0) {
										headerList.add(dataHeader);
									}
								}
								latestVideoPlayerAdapter.addPlayers(headerList);
							}

							@Override
							public void error(String msg) {
								Log.d(TAG, "error: " + msg);
							}
						}));
	}

	private void initLatestPodcast() {
		latestPodcastPlayerAdapter = new PlayerAdapter(getActivity());
		// Uses its own podcast item layout. All its taps open section 4 with the "HOME" tag.
		latestPodcastPlayerAdapter.setLayoutRes(R.layout.layout_image_with_text_podcast);
		latestPodcastPlayerAdapter.setPlayerFrom("TAG_PODCAST");
		latestPodcastPlayerAdapter.setImageType("TAG_IMAGE_THUMBNAIL");
		latestPodcastPlayerAdapter.setPlayerInterface(new PlayerAdapter.PlayerInterface() {
			@Override
			public void onPlayerClicked(DataHeader dataHeader) {
				((MainActivity) getActivity()).selectFragment(4, 0, dataHeader, "HOME");
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		rv_latest_podcast.setLayoutManager(layoutManager);
		rv_latest_podcast.setAdapter(latestPodcastPlayerAdapter);
		getLatestPodcast();
	}

	private void getLatestPodcast() {
		addDispose(ServiceCaller.getInstance(getActivity())
				.getPlayer("204", "-dateAvailability",
						1, 10, new APIBaseController.APICallback<Response, String>() {
							@Override
							public void success(Response response) {
								Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
								// Like the podcast row, this adds the response list without
								// filtering.
								latestPodcastPlayerAdapter.addPlayers(response.getData());
							}

							@Override
							public void error(String msg) {
								Log.d(TAG, "error: " + msg);
							}
						}));
	}

	private void initSlider() {
		// Unlike the rows, the slider has no adapter up front. setSlider builds one only after the
		// featured request succeeds, so on error the slider keeps no adapter.
		addDispose(ServiceCaller.getInstance(getActivity())
				.getFeatured(1, "-dateFeature", new APIBaseController.APICallback<Response, String>() {
					@Override
					public void success(Response response) {
						Log.d(TAG, "success: " + (response.getData().isEmpty() ? "" : response.getData().get(0).getTitle()));
						setSlider(response);
					}

					@Override
					public void error(String msg) {
						Log.d(TAG, "error: " + msg);
					}
				}));

	}

	private void setSlider(Response featuredResponse) {
		// Makes a new adapter on each call, so any later featured response replaces the whole
		// slider content instead of adding to it.
		SliderImageAdapter sliderImageAdapter = new SliderImageAdapter(getActivity());
		sliderImageAdapter.setPlayerFrom("TAG_HOME");
		sliderImageAdapter.addSliderItems(featuredResponse.getData());
		sliderImageAdapter.setSliderImageInterface(this);
		img_slider.setSliderAdapter(sliderImageAdapter);
		img_slider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
		// resources comes from BaseFragment. The two colors mark the selected and unselected page
		// indicators.
		img_slider.setIndicatorSelectedColor(resources.getColor(R.color.colorAccent));
		img_slider.setIndicatorUnselectedColor(resources.getColor(R.color.bg_gray_2));
		// Moves to the next slide every 4 seconds in the right-hand direction until auto-cycling
		// is stopped.
		img_slider.setScrollTimeInSec(4);
		img_slider.startAutoCycle();
	}

	@Override
	public void onClickSliderImage(DataHeader dataHeader) {
		// Picks the section from the schema id. For example, an item with schema 204 opens section
		// 4 with an empty tag, and an item with schema 205 falls through to section 3.
		if (dataHeader.getIdSchema() == 201) {
			((MainActivity) getActivity()).selectFragment(1, 0, dataHeader, "");

		} else if (dataHeader.getIdSchema() == 203 || dataHeader.getIdSchema() == 204) {
			((MainActivity) getActivity()).selectFragment(4, 0, dataHeader, "");
		} else if (dataHeader.getIdSchema() == 208) {
			((MainActivity) getActivity()).selectFragment(5, 0, dataHeader, "TAG_NEWS");
		} else {
			((MainActivity) getActivity()).selectFragment(3, 0, dataHeader, "");
		}

	}

	@Override
	public void onPlayerClicked(DataHeader dataHeader) {
		// Shared by the podcast, news, VOD and recommended rows. It routes exactly like
		// onClickSliderImage, so a change to one should be matched in the other, and in the
		// continue-watching listener where it applies.
		if (dataHeader.getIdSchema() == 201) {
			((MainActivity) getActivity()).selectFragment(1, 0, dataHeader, "");

		} else if (dataHeader.getIdSchema() == 203 || dataHeader.getIdSchema() == 204) {
			((MainActivity) getActivity()).selectFragment(4, 0, dataHeader, "");
		} else if (dataHeader.getIdSchema() == 208) {
			((MainActivity) getActivity()).selectFragment(5, 0, dataHeader, "TAG_NEWS");
		} else {
			((MainActivity) getActivity()).selectFragment(3, 0, dataHeader, "");
		}

	}

	@Override
	public void onRadioClicked(DataHeader dataHeader, int position) {
		((MainActivity) getActivity()).selectFragment(2, position, dataHeader, "HOME");
	}

	@Override
	public void onLiveTvClicked(DataHeader dataHeader, int position) {
		((MainActivity) getActivity()).selectFragment(1, position, dataHeader, "HOME");

	}

}
