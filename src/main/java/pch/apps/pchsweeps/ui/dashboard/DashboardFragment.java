/*
 * Drives the home screen from presenter callbacks. onActivityCreated shows the progress dialog and
 * starts loadHomeScreen. The presenter then calls showPathItems to build the carousel pages, then
 * updateProgress for the tracker totals and images, then refresh to move to the first unfinished
 * mission, and showDashboard for the tile list. headerItems, contents and missionPages are shared
 * by these callbacks and indexed by the same position, so showPathItems must come first. Taps on
 * pages and tiles go through startActionPath to the presenter; onPathChanged stores the new path
 * as pending and reloads. Action-event subscriptions follow onResume and onPause.
 */
package pch.apps.pchsweeps.ui.dashboard;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.mvp.presenter.DashboardPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.DashboardView;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

import timber.log.Timber;

/**
 * Home screen: the missions tracker (a carousel of the HOME header items; the items with unlock
 * paths are the missions, each with its tracker and bonus) above the home tiles. Tapping a page or
 * a tile runs its content path. Mission statuses set by the presenter: 102 locked, 100 steps in
 * progress, 101 steps done (bonus open), 3 and 99 done.
 */
public class DashboardFragment extends BaseFragment implements DashboardView, ActionPathInterface.ActionHelperEventListener {

    /**
     * Carousel testing (secret spot): the missions carousel stays up after both missions are done,
     * and its finished missions can be run again. In memory only.
     */
    public static boolean debugSkipCompletion;

    /**
     * Package-private so DashboardFragment_MembersInjector can assign them; all five are set
     * during onAttach, through injectComponent.
     */
    DashboardPresenter presenter;
    AppPref appPref;
    ResourceHandler resourceHandler;
    PCHAppProgressDialog progressDialog;
    SoundPlayer soundPlayer;

    /**
     * Looked up by id in onViewCreated; null before that.
     */
    private ViewPager missionsPager;
    private TextView missionsComplete;
    private RecyclerView tilesList;

    /**
     * One instance is used both by the pager and by the page-change listener, which flips its
     * rotation direction.
     */
    private final ZoomOutPageTransformer pageTransformer = new ZoomOutPageTransformer();
    /**
     * The items of the last showPathItems call; null until then. Their count decides whether pages
     * are rebuilt or reused.
     */
    private ArrayList<PathItem> headerItems;
    /**
     * Content by action path, shared by the page binding, updateProgress and refresh.
     */
    private Map<String, Content> contents;
    /**
     * Entry i is the page of headerItems[i]; it is the same list object the current
     * MissionPagerAdapter holds.
     */
    private List<android.view.View> missionPages = new ArrayList<>();

    @Override
    protected void injectComponent(BaseComponent component) {
        ((FragmentInjectorComponent) component).injectDashboardFragment(this);
    }

    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent activityComponent) {
        // The fragment component comes from the host activity's component; injectComponent then
        // casts it to FragmentInjectorComponent.
        return activityComponent.getFragmentInjector();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    protected Presenter<DashboardView> getPresenter() {
        return presenter;
    }

    @Override
    protected DashboardView getMvpView() {
        return this;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        missionsPager = (ViewPager) view.findViewById(R.id.pager);
        missionsComplete = (TextView) view.findViewById(R.id.tv_missions_complete);
        tilesList = (RecyclerView) view.findViewById(R.id.rv_list);

        // false keeps the normal drawing order of the pages.
        missionsPager.setPageTransformer(false, pageTransformer);
        missionsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Starts at 0. Moving from page 0 to 1 sets rotate-right to true; moving back to 0
            // sets it to false.
            private int lastPosition;

            @Override
            public void onPageSelected(int position) {
                // The arrows wiggle towards the side the carousel moved to.
                pageTransformer.setRotateRight(position > lastPosition);
                lastPosition = position;
            }
        });
        // Tiles are laid out in one vertical list.
        tilesList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog stays up until hideProgress, showLoadError, showMessage, showOptionDialog or
        // onActionsDone hides it.
        progressDialog.show();
        presenter.loadHomeScreen(false);
        presenter.logScreen("Dashboard_Open");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Path results that came in while paused are replayed by the bus.
        presenter.subscribeToActionEvents();
    }

    @Override
    public void onPause() {
        // Sound and request subscriptions are released on every pause; onResume subscribes to
        // action events again.
        soundPlayer.release();
        presenter.clearRequestSubscriptions();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Hiding here keeps the progress dialog from outliving the fragment.
        progressDialog.hide();
        super.onDestroy();
    }

    /**
     * Runs the content path of a tile or carousel page.
     */
    private void startActionPath(String actionPath) {
        Timber.d("Dashboard executeActionPath: %s", actionPath);
        presenter.executeActionPath(actionPath);
        // The event carries the path under "Name", so tile and carousel starts are logged the same
        // way.
        Map<String, Object> params = new HashMap<>();
        params.put("Name", actionPath);
        presenter.logEvent("Dashboard_TileStart", params);
    }

    @Override
    public void onPathChanged(String path) {
        // The path is kept as pending and the whole home screen reloads; the progress dialog stays
        // up until a later callback hides it.
        progressDialog.show();
        presenter.setPendingActionPath(path);
        presenter.loadHomeScreen(false);
    }

    @Override
    public void onActionsDone() {
        // The action failed; the screen stays as it is.
        progressDialog.hide();
    }

    @Override
    public void onError() {

    }

    /**
     * The presenter's guard before each screen update: whether the view is still there.
     */
    @Override
    public boolean isSoundEnabled() {
        return isAdded() && getView() != null;
    }

    @Override
    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    @Override
    public void playWelcomeSound() {
        soundPlayer.playSound(R.raw.sparkle_4);
    }

    /**
     * Builds (or, for the same header items, updates) one carousel page per header item.
     */
    @Override
    public void showPathItems(ArrayList<PathItem> pathItems, Map<String, Content> content) {
        // A view made anew (back from another screen) has a pager without pages yet.
        boolean samePages = headerItems != null && headerItems.size() == pathItems.size() && missionsPager.getAdapter() != null;
        // Both fields are replaced on every call, so the click listeners bound below read the
        // newest content.
        headerItems = pathItems;
        contents = content;
        // Example: on the first call headerItems is null, so pages are built. A later call with
        // the same item count, while the adapter is still set, reuses the pages and only rebinds
        // them. A different count builds new pages and a new adapter.
        if (!samePages) {
            missionPages = new ArrayList<>();
            for (int i = 0; i < pathItems.size(); i++) {
                // The pager is passed only for layout params; attachToRoot is false because the
                // adapter adds pages in instantiateItem.
                missionPages.add(LayoutInflater.from(getContext()).inflate(R.layout.page_dashboard_mission, missionsPager, false));
            }
            missionsPager.setAdapter(new MissionPagerAdapter(missionPages));
        }
        for (int i = 0; i < pathItems.size(); i++) {
            // Runs for reused pages too, so statuses and texts are always refreshed.
            bindMissionPage(missionPages.get(i), pathItems.get(i));
        }
        missionsPager.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * A page is a mission only if its item has unlock paths and its action path has content; other
     * pages get a click listener and hide the tracker, bonus and text.
     */
    private void bindMissionPage(android.view.View page, final PathItem item) {
        TrackerCentre tracker = (TrackerCentre) page.findViewById(R.id.tracker_centre);
        TrackerBonusCentre bonus = (TrackerBonusCentre) page.findViewById(R.id.tracker_bonus_centre);
        TextView text = (TextView) page.findViewById(R.id.tv_mission_text);
        final Content content = contents.get(item.get_actionPath());
        final boolean isMission = item.get_unlockPaths() != null && content != null;

        page.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (isMission) {
                    // Read at tap time from the Content captured at bind time; the next
                    // showPathItems rebinds with the newer content.
                    int status = content.get_status();
                    // A locked mission does nothing; a finished one only under carousel testing.
                    if (status == 102 || (isDone(status) && !debugSkipCompletion)) {
                        return;
                    }
                }
                // Non-mission pages always run their path.
                startActionPath(item.get_actionPath());
            }
        });

        // Hidden parts of a reused page are set again here, since a page's item can change between
        // calls.
        tracker.setVisibility(isMission ? android.view.View.VISIBLE : android.view.View.GONE);
        bonus.setVisibility(isMission ? android.view.View.VISIBLE : android.view.View.GONE);
        text.setVisibility(isMission ? android.view.View.VISIBLE : android.view.View.GONE);
        if (!isMission) {
            return;
        }
        int status = content.get_status();
        // Steps done, plus the bonus once the mission itself is done.
        int completed = isDone(status) ? 1 : 0;
        // Example: a mission with status 99 and three steps, two of them at 3 or 99, gives
        // completed = 1 + 2 = 3. A step without content is not counted.
        for (PathItem step : item.get_unlockPaths()) {
            Content stepContent = contents.get(step.get_actionPath());
            if (stepContent != null && isDone(stepContent.get_status())) {
                completed++;
            }
        }
        tracker.setItemsCompleted(completed);
        // Status 102 gives a locked tracker and bonus. Status 100 gives an unlocked tracker and a
        // locked bonus. Status 101 unlocks both. Status 3 or 99 completes both.
        tracker.setState(status == 102 ? TrackerState.LOCKED : isDone(status) ? TrackerState.COMPLETE : TrackerState.UNLOCKED, null);
        bonus.setState(isDone(status) ? TrackerState.COMPLETE : status == 101 ? TrackerState.UNLOCKED : TrackerState.LOCKED, null);
        // Only status 102 shows the lock text; every other status shows the unlock text.
        text.setText(status == 102 ? item.get_lockText() : item.get_unlockText());
    }

    /**
     * Both 3 and 99 count as done everywhere in this class.
     */
    private static boolean isDone(int status) {
        return status == 3 || status == 99;
    }

    /**
     * Sets the step totals (steps plus bonus) of the first and second mission and loads the
     * carousel images.
     */
    @Override
    public void updateProgress(String baseUrl, int layer1Total, int layer2Total) {
        // Counts mission pages in order: the first page with unlock paths gets layer1Total, every
        // later one gets layer2Total. For items [promo, A, B], A gets layer1Total and B gets
        // layer2Total.
        int layer = 0;
        // Needs a prior showPathItems: headerItems is null before it, and missionPages must have
        // one page per item.
        for (int i = 0; i < headerItems.size(); i++) {
            PathItem item = headerItems.get(i);
            android.view.View page = missionPages.get(i);
            if (item.get_unlockPaths() != null) {
                ((TrackerCentre) page.findViewById(R.id.tracker_centre)).setTotalItems(layer == 0 ? layer1Total : layer2Total);
                layer++;
            }
            Content content = contents.get(item.get_actionPath());
            // Pages whose content has no carousel image keep whatever image they showed before.
            if (content != null && !TextUtils.isEmpty(content.get_pch_app_image_carousel_2x())) {
                // Same size as the splash's preload, so the image comes from Picasso's cache.
                Picasso.with(getContext())
                        .load(baseUrl + content.get_pch_app_image_carousel_2x())
                        .resizeDimen(R.dimen.tile_image_width, R.dimen.tile_carousel_image_height)
                        .into((ImageView) page.findViewById(R.id.iv_carousel_image));
            }
        }
    }

    /**
     * Redraws the carousel on the first mission not done yet.
     */
    @Override
    public void refresh() {
        // getAdapter is non-null only after showPathItems has set an adapter.
        missionsPager.getAdapter().notifyDataSetChanged();
        // Example: mission statuses [3, 100] select page 1. If every mission is done, the current
        // page is left as it is.
        for (int i = 0; i < headerItems.size(); i++) {
            Content content = contents.get(headerItems.get(i).get_actionPath());
            if (headerItems.get(i).get_unlockPaths() != null && content != null && !isDone(content.get_status())) {
                missionsPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Called with (false, true) once both missions are done: the carousel gives way to the
     * "missions complete" banner.
     */
    @Override
    public void setMissionsVisible(boolean showMissions, boolean showMissionsComplete) {
        // With debugSkipCompletion set, the pager stays visible even when the presenter asks to
        // hide it.
        missionsPager.setVisibility(showMissions || debugSkipCompletion ? android.view.View.VISIBLE : android.view.View.GONE);
        missionsComplete.setVisibility(showMissionsComplete ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Missions not all done: no "missions complete" banner.
     */
    @Override
    public void hideMissionsComplete() {
        missionsComplete.setVisibility(android.view.View.GONE);
    }

    /**
     * Shows the home tiles: the rectangle image of each path, with a check mark on finished
     * subscreens.
     */
    @Override
    public void showDashboard(ArrayList<PathItem> pathItems, Map<String, Content> content, Map<String, Boolean> completions, String baseUrl) {
        // A new adapter is made on every call, so the list always shows exactly the given items
        // and completions.
        tilesList.setAdapter(new TilesAdapter(pathItems, content, completions, baseUrl));
        ((MainActivityI) getActivity()).setDashBoardState(MainActivityI.DashBoardStates.LOADED_DASHBOARD, false);
    }

    @Override
    public void showTiles() {
        tilesList.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * The load is over.
     */
    @Override
    public void hideProgress() {
        progressDialog.hide();
    }

    /**
     * The home screen could not be loaded: the error message with a retry.
     */
    @Override
    public void showLoadError(int errorCode) {
        progressDialog.hide();
        // The retry shows the progress dialog again and reloads with true, unlike the false of the
        // first load. Code 100 gets the no-wifi icon.
        showOptionDialog(resourceHandler, errorCode, "RETRY", new View.OptionCallback() {
            @Override
            public void onOptionSelected() {
                progressDialog.show();
                presenter.loadHomeScreen(true);
            }
        });
    }

    @Override
    public void updateBadge(int tabPosition, String value) {
        // The dashboard has no badges.
    }

    @Override
    public void openScreen(String id) {
        ((MainActivityI) getActivity()).openScreen(id, null);
    }

    @Override
    public void sendEvent(String eventName, Map<String, Object> params) {
        presenter.logEvent(eventName, params);
    }

    @Override
    public void getFragmentComponent() {
        // Injection happens in BaseFragment.onAttach.
    }

    @Override
    public void showMessage(int stringId) {
        // Hiding the progress dialog first keeps it from covering the error dialog.
        progressDialog.hide();
        showErrorDialog(resourceHandler, stringId);
    }

    @Override
    public void showOptionDialog(int titleId, String message, View.OptionCallback callback) {
        progressDialog.hide();
        // titleId is passed on as the error code whose message is shown, and message becomes the
        // button label.
        showOptionDialog(resourceHandler, titleId, message, callback);
    }

    /**
     * The carousel's pages, built by showPathItems.
     */
    private static class MissionPagerAdapter extends PagerAdapter {
        /**
         * Holds the list from showPathItems itself, not a copy.
         */
        private final List<android.view.View> pages;

        MissionPagerAdapter(List<android.view.View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the key returned to the pager, which is why isViewFromObject
            // compares by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((android.view.View) object);
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object object) {
            return view == object;
        }
    }

    /**
     * One row per path item. The click goes through the fragment's startActionPath, which is why
     * this is an inner class rather than a static one.
     */
    private class TilesAdapter extends RecyclerView.Adapter<TilesAdapter.TileHolder> {
        private final ArrayList<PathItem> items;
        private final Map<String, Content> content;
        private final Map<String, Boolean> completions;
        private final String baseUrl;

        TilesAdapter(ArrayList<PathItem> items, Map<String, Content> content, Map<String, Boolean> completions, String baseUrl) {
            this.items = items;
            this.content = content;
            this.completions = completions;
            this.baseUrl = baseUrl;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_tile, parent, false));
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            // Final so the click listener can capture it.
            final String actionPath = items.get(position).get_actionPath();
            Content tileContent = content.get(actionPath);
            // Tiles without content or without a rectangle image keep the image of the recycled
            // holder.
            if (tileContent != null && !TextUtils.isEmpty(tileContent.get_pch_app_image_rectangle_2x())) {
                Picasso.with(getContext())
                        .load(baseUrl + tileContent.get_pch_app_image_rectangle_2x())
                        .resizeDimen(R.dimen.tile_image_width, R.dimen.tile_rectangle_image_height)
                        .into(holder.image);
            }
            // A missing or null entry counts as not complete, because only Boolean.TRUE shows the
            // check mark.
            holder.complete.setVisibility(Boolean.TRUE.equals(completions.get(actionPath)) ? android.view.View.VISIBLE : android.view.View.GONE);
            holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    startActionPath(actionPath);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class TileHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final ImageView complete;

            TileHolder(android.view.View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.iv_tile_image);
                complete = (ImageView) itemView.findViewById(R.id.iv_tile_complete);
            }
        }
    }
}
