/*
 * Runs one tile wall screen. Once the activity exists, it asks the presenter to load the screen
 * named by the "ScreenKey" argument. The presenter answers through showContent, showHeader,
 * showTiles and showWallComplete, which fill the hero pager, the tile list and the completion
 * panel. showContent stores the contents map and baseUrl that the other three read, so it needs to
 * arrive before them. A play tap runs the tile's action path through the presenter, and the
 * outcome returns via onPathChanged, onActionsDone or onError. The flags tileClickEnabled and
 * actionPending, and the saved scroll position, carry state across these callbacks and across
 * pause and resume.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenHeader;
import pch.apps.pchsweeps.mvp.presenter.TilesSubscreenPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.TilesSubscreenView;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.receiver.ExpirationReceiver;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

import timber.log.Timber;

public class TilesSubscreenFragment extends BaseFragment implements
		TilesSubscreenView,
		ExpirationReceiver.ExpirationListener,
		TilesSubscreenRVAdapter.PlayButtonClickListener,
		ActionPathInterface.ActionHelperEventListener {

	TilesSubscreenPresenter presenter;
	PCHAppProgressDialog progressDialog;
	SoundPlayer soundPlayer;
	ResourceHandler resourceHandler;
	
	@BindView(R.id.rv_list) RecyclerView tilesList;
	@BindView(R.id.pager) ViewPager mPager;

	@BindView(R.id.wall_complete_layout) WallCompleteLayout wallCompleteLayout;

	/**
	 * -1 means no hero page chosen yet. The first static-image header sets it to the middle page,
	 * and later reloads reuse that value.
	 */
	private int pagerIndex = -1;
	/**
	 * scrollIndex and scrollOffset are captured in onPause and restored by showTiles. scrollIndex
	 * also chooses the single row that a data refresh redraws.
	 */
	private int scrollIndex = 0;
	private int scrollOffset = 0;
	/**
	 * Set by a play tap and cleared when the tile animation completes or the action ends. While it
	 * is set, onActivityCreated skips its own load, because onPathChanged will reload the screen.
	 */
	private boolean actionPending;
	private boolean tileClickEnabled;
	private String screenKey;
	private String baseUrl;
	private Action action;
	private int imageCount;
	private HeroPagerAdapter heroAdapter;
	/**
	 * Content keyed by action path, or null until showContent runs. onPathChanged checks it before
	 * sending analytics.
	 */
	private Map<String, Content> contents;
	private ArrayList<PathItem> pathItems;
	private ExpirationReceiver expirationReceiver;

	@Override
	protected void injectComponent(BaseComponent component) {
		injectFragment((FragmentInjectorComponent) component);
	}

	@Override
	protected BaseComponent createComponent(ActivityInjectorComponent component) {
		return getFragmentComponent(component);
	}

	@Override
	protected View getMvpView() {
		return getTilesSubscreenView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One receiver per fragment instance. It is registered in onActivityCreated and
		// unregistered in onDestroyView, so each view lifetime pairs one registration with one
		// unregistration.
		expirationReceiver = new ExpirationReceiver(this);
		actionPending = false;
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Arguments are required. A missing "ScreenKey" leaves screenKey null, and the compareTo
		// calls in the tap and path handlers would then throw.
		screenKey = args.getString("ScreenKey");
		action = args.getParcelable("Action");

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A recreated view starts accepting taps again, even if an earlier tap was left waiting.
		tileClickEnabled = true;

		if(!actionPending){
			progressDialog.show();
			presenter.loadScreen(screenKey, false);
		}

		// ExpirationReceiver calls back into onExpired, which reloads the same screen.
		getActivity().registerReceiver(expirationReceiver, new IntentFilter("pch.apps.pchsweeps.receiver.ExpirationReceiver"));
	}

	@Override
	public void showMessage(int resourceId) {
		hideProgress();
		showErrorDialog(resourceHandler, resourceId);
	}

	@Override
	public void showOptionDialog(int titleId, String message, View.OptionCallback callback) {
		hideProgress();
		displayOptionDialog(resourceHandler, titleId, message, callback);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_tiles_subscreen;
	}

	@Override
	protected Presenter<TilesSubscreenView> getPresenter() {
		return presenter;
	}

	protected TilesSubscreenView getTilesSubscreenView() {
		return this;
	}

	protected void injectFragment(FragmentInjectorComponent component) {
		component.injectTilesSubscreenFragment(this);
	}

	protected FragmentInjectorComponent getFragmentComponent(ActivityInjectorComponent component) {
		return component.getFragmentInjector();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.subscribeActionEvents();

		tileClickEnabled = true;
	}
	
	@Override
	public void hideProgress() {
		if(progressDialog != null){
			progressDialog.hide();
		}
	}

	@Override
	public void showHeader(ScreenHeader header) {
		if(header != null){
			// Only a "static_image" header fills the pager. A "carousel" header leaves the pager
			// as it is, and any other type changes nothing.
			if(header.get_type().contentEquals("static_image")){
				ArrayList<String> images = header.get_images();
				mPager.setVisibility(android.view.View.VISIBLE);
				
				imageCount = images.size();
				int repeatCount = 1;
				heroAdapter = new HeroPagerAdapter(getChildFragmentManager(), images, imageCount, repeatCount, baseUrl);
				mPager.setAdapter(heroAdapter);

				if(pagerIndex == -1){
					// Starts in the middle of the pages. With 5 images and repeatCount 1, (5 * 1)
					// / 2 = 2, the third image. With 4 images it is also page 2.
					pagerIndex = (imageCount * repeatCount) / 2;
				}
				mPager.setCurrentItem(pagerIndex);
				// Keeps two pages on each side of the current one alive.
				mPager.setOffscreenPageLimit(2);
				
				// Color.parseColor throws IllegalArgumentException for any unparsable color
				// string, which would abort showHeader after the adapter is set. The three colors
				// run from the top of the pager to the bottom.
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
					Color.parseColor(header.get_background_color_top()),
					Color.parseColor(header.get_background_color_middle()),
					Color.parseColor(header.get_background_color_bottom())
				});

				mPager.setBackground(gd);
			}else if(header.get_type().contentEquals("carousel")){
				
			}
		}else{
			mPager.setVisibility(android.view.View.GONE);
		}
	}

	@Override
	public void showTiles(ArrayList<PathItem> pathItems) {
		this.pathItems = pathItems;

		// The first call builds the adapter with the space dimension, the listeners and the
		// current contents. Later calls only swap in new data.
		if(tilesList.getAdapter() == null){
			Timber.d("adapter is null");
			float spaceF = getResources().getDimension(R.dimen.subscreen_tile_mobile_space);
			int space = (int)spaceF;
			TilesSubscreenRVAdapter adapter = new TilesSubscreenRVAdapter(getContext(), pathItems, contents, baseUrl, space, soundPlayer);
			
			/**
			 * handles the tile response from the animation
			 */
			adapter.setTileAnimationListener(new TilesSubscreenRVAdapter.TileAnimationListener() {
				
				@Override
				public void onTileCompleted(String tilePath) {
					Timber.d("Updating path status from subscreen!");
					actionPending = false;
					// Clearing actionPending here means a view recreated afterwards loads normally
					// in onActivityCreated.
					presenter.markItemDone(tilePath);
				}
			});
			adapter.setPlayButtonClickListener(this);
			tilesList.setAdapter(adapter);
		}else{
			Timber.d("refreshing adapter!!");
			((TilesSubscreenRVAdapter) tilesList.getAdapter()).updateData(pathItems, contents);
			// Only the row at the saved scroll index is redrawn. Other rows show new data only
			// when they are rebound.
			tilesList.getAdapter().notifyItemChanged(scrollIndex);
		}


		if(tilesList.getLayoutManager() == null){
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			tilesList.setLayoutManager(layoutManager);
		}

		Timber.d("index: %s , top: %s", scrollIndex, scrollOffset);
		((LinearLayoutManager) tilesList.getLayoutManager()).scrollToPositionWithOffset(scrollIndex, scrollOffset);
	}

	@Override
	public void showWallComplete(boolean animate) {
		// The panel receives the current action and baseUrl each time it is shown. A button press
		// hands its path to the presenter for navigation.
		wallCompleteLayout.setAction(action, baseUrl, new WallCompleteLayout.OnButtonClickListener() {

			@Override
			public void onButtonClick(String path) {
				presenter.navigateToPath(path);
			}
		});
		
		if(animate){
			wallCompleteLayout.animateIn();
		}else{
			wallCompleteLayout.show();
		}
	}

	private void clearWallComplete(){
		wallCompleteLayout.cancelAnimation();
	}

	public void startActionPath(String actionPath){
		presenter.executeActionPath(actionPath);
	}

	/**
	 * pauses the UI and cancels any requests for data
	 */
	@Override
	public void onPause() {
		// The sound player is released on every pause, so whatever replays sounds must get it
		// ready again after onResume.
		soundPlayer.release();
		presenter.clearRequestSubscriptions();

		if(tilesList != null && tilesList.getLayoutManager() != null){
			LinearLayoutManager layoutManager = (LinearLayoutManager) tilesList.getLayoutManager();
			// The index is measured in adapter positions, and the offset comes from the first
			// attached child view.
			scrollIndex = layoutManager.findFirstVisibleItemPosition();

			android.view.View view= tilesList.getChildAt(0);
			// The offset is the first child's top relative to the list's top padding. For example,
			// a top of -30 with padding 0 saves -30, so restoring places that row 30 pixels above
			// the edge, as before.
			scrollOffset = (view == null) ? 0 : view.getTop() - tilesList.getPaddingTop();
			Timber.d("saving position... index: %s , top: %s", scrollIndex, scrollOffset);
		}
		
		super.onPause();
	}

	@OnClick(R.id.iv_menu)
	public void goBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Clears Fragment's private child-manager field through reflection after detaching. If
			// the field is absent or not writable, the checked exception is rethrown unchecked and
			// the detach crashes.
			Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			mChildFragmentManager.setAccessible(true);
			mChildFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		clearWallComplete();
		// Matches the registration in onActivityCreated. An unregistered receiver here would make
		// unregisterReceiver throw.
		getActivity().unregisterReceiver(expirationReceiver);
	}

	@Override
	public void onExpired() {
		progressDialog.show();
		Timber.tag("APPID_MONITOR").d("TilesSubscreenFragment catched appID checkup... calling intiData to refresh the carousel");
		// Reloads with the same arguments as the initial load.
		presenter.loadScreen(screenKey, false);
	}

	@Override
	public void onPlayButtonClick(android.view.View view, int position) {
		// One tap at a time: clicks are ignored until onPathChanged, onActionsDone or onResume
		// re-enables them.
		if(tileClickEnabled){
			progressDialog.show();
			tileClickEnabled = false;
			actionPending = true;
			// position indexes the list stored by the latest showTiles, so it must match the rows
			// the adapter is showing.
			String actionPath = pathItems.get(position).get_actionPath();
			Timber.d("callActionPath: %s", actionPath);
			startActionPath(actionPath);
			
			Map<String, Object> params = new HashMap<>();
			params.put("Name", actionPath);
			
			// The screen key picks the analytics event name. Keys other than these four log no
			// start event.
			if(screenKey.compareTo("SWEEPS") == 0){
				presenter.logEventWithParams("SweepsWall_TileStart", params);
			}else if(screenKey.compareTo("SC") == 0){
				presenter.logEventWithParams("ScratchWall_TileStart", params);
			}else if(screenKey.compareTo("IW") == 0){
				presenter.logEventWithParams("InstantWinWall_TileStart", params);
			}else if(screenKey.compareTo("VIP") == 0){
				presenter.logEventWithParams("VIPWall_TileStart", params);
			}
		}
	}

	@Override
	public void onPathChanged(String actionPath) {
		Timber.d("afterActionResult for TilesSubscreenFragment");
		progressDialog.show();
		// The pending screen is handed over before the reload, so the presenter has it when the
		// new screen data is processed.
		presenter.setPendingScreen(actionPath);
		presenter.loadScreen(screenKey, false);

		tileClickEnabled = true;
		
		// Without content for this path the screen still reloads and taps come back, but no
		// completion event is sent.
		if(contents == null || contents.get(actionPath) == null){
			return;
		}
		
		if(screenKey.compareTo("SWEEPS") == 0){
			sendTileAnalytics(actionPath, "SweepsWall_TileComplete");
		}else if(screenKey.compareTo("SC") == 0){
			sendTileAnalytics(actionPath, "ScratchWall_TileComplete");
		}else if(screenKey.compareTo("IW") == 0){
			sendTileAnalytics(actionPath, "InstantWinWall_TileComplete");
		}else if(screenKey.compareTo("VIP") == 0){
			sendTileAnalytics(actionPath, "VIPWall_TileComplete");
		}
	}

	@Override
	public void onActionsDone() {
		// The action ended without changing the path: the screen stays as it is and takes taps again.
		hideProgress();
		actionPending = false;
		tileClickEnabled = true;
	}

	@Override
	public void onError() {
		// A failed action is handled exactly like a finished one: the progress dialog hides and
		// taps are accepted again.
		onActionsDone();
	}
	
	/**
	 * helper method to get the data for the Analytics
	 * @param actionPath - the path of the item
	 * @param message - the analytics event name
	 */
	private void sendTileAnalytics(String actionPath, String message) {
		Map<String, Object> params = new HashMap<>();
		// "Length" counts the path's actions, and a null action list counts as 0. For example, a
		// content with 3 actions logs Length 3.
		int actionTypes = (contents.get(actionPath).get_actions() == null) ? 0 : contents.get(actionPath).get_actions().size();
		params.put("Name", actionPath);
		params.put("Length", actionTypes);
		presenter.logEventWithParams(message, params);
	}

	@Override
	public void showContent(Map<String, Content> content, String baseUrl) {
		this.contents = content;
		this.baseUrl = baseUrl;
		((MainActivityI) getActivity()).setDashBoardState(MainActivityI.DashBoardStates.LOADED_DASHBOARD, false);
	}
	
	@Override
	public void onDestroy() {
		// The progress dialog is hidden before the fragment is destroyed, so it is not left
		// showing over the next screen.
		hideProgress();
		super.onDestroy();
	}
}
