/*
 * Shows a borderless, full-width dialog for one app-wall offer with an image, a title and
 * instructions, and lets the user either close it or go on to the download. The constructor only
 * stores its arguments; views are bound and filled in onCreate. The close button logs a dismiss
 * event through the presenter. The download button builds a parameter map from the Offers object,
 * passes it to presenter.loadAppWallWithParams, dismisses the dialog and then logs a download
 * event.
 */
package pch.apps.pchsweeps.ui.appwall;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import pch.apps.pchsweeps.mvp.model.appwall.Offers;
import pch.apps.pchsweeps.mvp.presenter.AppWallPresenter;

public class ExpectationsDialog extends Dialog {

    @BindView(2131820793)
    ImageView appMask;

    @BindView(2131820795)
    TextView appTitle;

    @BindView(2131820796)
    TextView appInstructions;

    @BindView(2131820872)
    RelativeLayout closeButton;

    @BindView(2131820871)
    Button go_to_play_store;

    private Activity activity;
    private String imageUrl;
    private String title;
    private String instructions;
    private AppWallPresenter presenter;
    private Offers offer;

    /**
     * The title passed here is shown on screen and is also the label for both tracked events.
     */
    public ExpectationsDialog(Activity activity, String imageUrl, String title, String instructions, AppWallPresenter presenter, Offers offer) {
        super(activity);
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.title = title;
        this.instructions = instructions;
        this.presenter = presenter;
        this.offer = offer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130968642);
        // Binding follows setContentView so the views exist to be found; until then the annotated
        // fields are null.
        ButterKnife.bind(this);

        // Taps outside the dialog do not close it, so leaving by touch goes through the close
        // button and its tracking.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // NO_CACHE makes Picasso skip its memory cache on both lookup and storage, so the image is
        // not reused from memory between openings.
        Picasso.with(activity)
                .load(imageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(appMask);
        appTitle.setText(title);
        appInstructions.setText(instructions);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.trackEvent("BonusEntriesAppWall_Tap_Dismiss", title);
                dismiss();
            }
        });

        go_to_play_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("partner", offer.getPartner());
                map.put("partnerAppId", offer.getId());
                // appStoreId is added only for a non-empty store id; getStore_app_id has to return
                // a non-null string, or isEmpty throws.
                if (!offer.getStore_app_id().isEmpty()) {
                    map.put("appStoreId", offer.getStore_app_id());
                }
                map.put("appName", offer.getName());
                map.put("virtualCurrencyType", "NONE");
                String url = offer.getDownload_url();
                // Only the host part of the download URL is sent as redirectHostName, alongside
                // the full URL in redirectURL.
                String host = Uri.parse(url).getHost();
                map.put("redirectHostName", host);
                map.put("redirectURL", url);
                presenter.loadAppWallWithParams(map);
                dismiss();
                presenter.trackEvent("BonusEntriesAppWall_Tap_Download", title);
            }
        });
    }

}
