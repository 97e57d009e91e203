/*
 * Shows a horizontal carousel built from the screen header's image paths above a vertical list of
 * offers, and passes offer taps and store redirects between the user and AppWallPresenter.
 * newInstance stores its data on fields. onViewCreated finds both lists and draws the header.
 * onActivityCreated then either shows the offers it was given or asks the presenter to load them,
 * and loaded offers arrive through showOffers. BaseFragment attaches the presenter for as long as
 * the view exists, and the message callbacks go through the dialog helpers this fragment inherits.
 */
package pch.apps.pchsweeps.ui.appwall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenHeader;
import pch.apps.pchsweeps.mvp.model.appwall.Hero;
import pch.apps.pchsweeps.mvp.model.appwall.Offers;
import pch.apps.pchsweeps.mvp.presenter.AppWallPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.AppWallView;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.utils.ResourceHandler;

import timber.log.Timber;

/**
 * Bonus-entries app wall: the APPWALL screen header's images as a hero carousel above the partner
 * apps on offer. Tapping an offer opens its ExpectationsDialog, whose download button sends the
 * user on to the store.
 */
public class AppWallFragment extends BaseFragment implements AppWallView {

    /**
     * AppWallFragment_MembersInjector writes this field and resourceHandler directly, which is why
     * they are package-private.
     */
    AppWallPresenter presenter;
    ResourceHandler resourceHandler;

    private RecyclerView heroList;
    private RecyclerView offerList;

    /**
     * Null when the fragment was made without offers; loadAppWall then fetches them.
     */
    private List<Offers> offers;
    private ScreenHeader header;
    /**
     * Base of the header's relative image paths.
     */
    private String baseUrl;

    /**
     * The offers already fetched (installed apps filtered out), the APPWALL screen header and the
     * base URL of its images.
     */
    public static AppWallFragment newInstance(List<Offers> offers, ScreenHeader header, String baseUrl) {
        AppWallFragment fragment = new AppWallFragment();
        fragment.offers = offers;
        fragment.header = header;
        fragment.baseUrl = baseUrl;
        return fragment;
    }

    @Override
    protected void injectComponent(BaseComponent component) {
        ((FragmentInjectorComponent) component).injectAppWallFragment(this);
    }

    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent activityComponent) {
        // This must return a FragmentInjectorComponent, because injectComponent casts the
        // component back to that type.
        return activityComponent.getFragmentInjector();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_wall;
    }

    @Override
    protected Presenter<AppWallView> getPresenter() {
        return presenter;
    }

    @Override
    protected AppWallView getMvpView() {
        // The fragment itself is the AppWallView the presenter is attached to, in place of
        // BaseFragment's default of asView().
        return this;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        heroList = (RecyclerView) view.findViewById(R.id.rv_heroes);
        offerList = (RecyclerView) view.findViewById(R.id.rv_list);
        offerList.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.iv_menu).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The menu icon acts as Back and leaves the wall the same way the system button
                // does.
                getActivity().onBackPressed();
            }
        });
        // Runs after super.onViewCreated has attached the presenter, and it needs heroList, which
        // is found above.
        showHeader();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so offerList already has its layout manager when showOffers
        // sets the adapter.
        if (offers != null) {
            showOffers(offers);
        } else {
            presenter.loadAppWall();
        }
    }

    private void showHeader() {
        // With no header, or no images in it, the carousel is hidden and its gradient background
        // is skipped as well.
        if (header == null || header.get_images() == null || header.get_images().isEmpty()) {
            heroList.setVisibility(android.view.View.GONE);
            return;
        }
        List<Hero> heroes = new ArrayList<>();
        // Each image path is captured as final for the anonymous Hero. For example, baseUrl "img/"
        // and path "a.png" give "img/a.png".
        for (final String image : header.get_images()) {
            // Hero is read from JSON only; the header's images become heroes with absolute URLs.
            heroes.add(new Hero() {
                @Override
                public String getHeroImage() {
                    return baseUrl + image;
                }
            });
        }
        heroList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        heroList.setAdapter(new HeroAdapter(getActivity(), heroes));
        // With two or more heroes the adapter adds a copy at each end; position 1 is the first.
        if (heroes.size() >= 2) {
            heroList.scrollToPosition(1);
        }
        // If any of the three colour strings fails to parse, the error is only logged and the
        // carousel is left without its gradient.
        try {
            heroList.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    Color.parseColor(header.get_background_color_top()),
                    Color.parseColor(header.get_background_color_middle()),
                    Color.parseColor(header.get_background_color_bottom())
            }));
        } catch (Exception e) {
            Timber.e(e, "App wall header colours could not be read");
        }
    }

    @Override
    public void showOffers(List<Offers> offers) {
        // A new adapter replaces the old one on every call, so the list always shows the latest
        // offers, which the field also keeps.
        this.offers = offers;
        offerList.setAdapter(new OffersAdapter(offers));
    }

    private void onOfferClick(Offers offer) {
        // The tap is logged with the offer's name before the dialog opens.
        presenter.trackEvent("BonusEntriesAppWall_Tap", offer.getName());
        // Offers carry no image, so the dialog shows the name and the general instructions.
        new ExpectationsDialog(getActivity(), null, offer.getName(), getString(R.string.app_wall_instructions), presenter, offer).show();
    }

    /**
     * Receives the store URL resolved for the offer the user chose to download, and opens it.
     */
    @Override
    public void openOfferUrl(String redirectUrl) {
        // TextUtils.isEmpty covers both null and the empty string, so no intent is sent without a
        // URL.
        if (!TextUtils.isEmpty(redirectUrl)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
        }
    }

    @Override
    public PackageManager getPackageManager() {
        // Needs an attached fragment, because getActivity() is null before attach and after
        // detach.
        return getActivity().getPackageManager();
    }

    @Override
    public void showMessage(int stringId) {
        // The string id is passed on as the error code that ResourceHandler turns into the shown
        // message.
        showErrorDialog(resourceHandler, stringId);
    }

    @Override
    public void showOptionDialog(int titleId, String message, View.OptionCallback callback) {
        // titleId goes in as the error code, which picks both the shown message and the icon;
        // message becomes the label of the option button.
        showOptionDialog(resourceHandler, titleId, message, callback);
    }

    /**
     * Holds the given list itself rather than a copy, and binds only each offer's name.
     */
    private class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferHolder> {
        private final List<Offers> items;

        OffersAdapter(List<Offers> items) {
            this.items = items;
        }

        @Override
        public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_wall_offer, parent, false));
        }

        @Override
        public void onBindViewHolder(OfferHolder holder, int position) {
            final Offers offer = items.get(position);
            holder.name.setText(offer.getName());
            // A new listener is set on every bind, so a recycled row opens the offer now bound to
            // it, not the one it showed before.
            holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    onOfferClick(offer);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class OfferHolder extends RecyclerView.ViewHolder {
            final TextView name;

            OfferHolder(android.view.View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_offer_name);
            }
        }
    }
}
