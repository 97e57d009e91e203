/*
 * Shows a full-screen, undimmed dialog with an optional title, message, main and secondary image
 * and zero, one or two buttons, and reports each tap to a GenericDlgCompleteListener as a BUTTON_
 * code. The constructor used fixes the button mode and the button labels. The setters for icon,
 * image URLs, placeholder and click-to-dismiss store values that onCreate applies when the views
 * are built; the image setters also apply at once if the views already exist. Button taps and Back
 * only notify the listener and never close the dialog. An overlay tap dismisses only when no
 * listener is set. dismiss drops the listener, so nothing is reported after the dialog closes.
 */
package pch.apps.pchsweeps.ui.modal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import pch.apps.pchsweeps.R;

public class PopupGeneric extends Dialog
{
    /**
     * Codes passed to onButtonSelected. OVERLAY means a tap on the popup_background view, and BACK
     * means the hardware Back key.
     */
    public static int BUTTON_OVERLAY = 1;
    public static int BUTTON_ONE = 2;
    public static int BUTTON_LEFT = 3;
    public static int BUTTON_RIGHT = 4;
    public static int BUTTON_BACK = 5;

    /**
     * Null means button taps and Back do nothing, and an overlay tap dismisses the dialog.
     */
    GenericDlgCompleteListener listener;
    private TextView titleText;
    private TextView messageText;
    private ImageView mainImage;
    private ImageView secondaryImage;
    private Button singleButton;
    private Button leftButton;
    private Button rightButton;
    private RelativeLayout overlayLayout;
    /**
     * When set, it wins over imageUrl in onCreate.
     */
    private Drawable iconDrawable = null;
    private String title = "";
    private String message = "";
    private String buttonText = "";
    private String leftButtonText = "";
    private String rightButtonText = "";
    /**
     * -1 means main-image loads get no error placeholder.
     */
    private int placeholderResId = -1;
    private String imageUrl = "";
    private String secondaryImageUrl = "";
    /**
     * The default layout; only the five-argument constructor replaces it.
     */
    private int layoutResId = 2130968685;
    /**
     * Read only in onCreate, so it must be set before the dialog is first created.
     */
    private boolean clickToDismissDisabled = false;

    /**
     * Zero-button mode: onCreate hides both button containers.
     */
    public PopupGeneric(Context context, String title, String message)
    {
        super(context);
        listener = null;
        this.title = title;
        this.message = message;
        buttonMode = NumberOfButtons.ZERO;
        this.buttonText = "";
        this.leftButtonText = "";
        this.rightButtonText = "";
    }


    /**
     * One-button mode: the single button shows buttonText and reports BUTTON_ONE.
     */
    public PopupGeneric(Context context, String title, String message, String buttonText)
    {
        super(context);
        listener = null;
        this.title = title;
        this.message = message;
        buttonMode = NumberOfButtons.ONEBUTTON;
        this.buttonText = buttonText;
        this.leftButtonText = "";
        this.rightButtonText = "";
    }


    /**
     * A custom layout must supply popup_background, both button containers and all three buttons,
     * since onCreate uses them without null checks; popup_image2, popup_title and popup_message
     * may be absent.
     */
    public PopupGeneric(Context context, String title, String message, String buttonText, int layoutResId)
    {
        super(context);
        listener = null;
        this.title = title;
        this.message = message;
        buttonMode = NumberOfButtons.ONEBUTTON;
        this.buttonText = buttonText;
        this.leftButtonText = "";
        this.rightButtonText = "";
        this.layoutResId = layoutResId;
    }


    /**
     * Two-button mode: the left and right buttons report BUTTON_LEFT and BUTTON_RIGHT.
     */
    public PopupGeneric(Context context, String title, String message, String leftButtonText, String rightButtonText)
    {
        super(context);
        listener = null;
        this.title = title;
        this.message = message;
        buttonMode = NumberOfButtons.TWOBUTTON;
        this.buttonText = "";
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }


    /**
     * Replaces any earlier listener. Because dismiss clears it, a dialog shown again needs this
     * call again.
     */
    public void setCompleteListener(GenericDlgCompleteListener _listener)
    {
        listener = _listener;
    }

    public void clearCompleteListener()
    {
        listener = null;
    }


    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);

        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(layoutResId);

        // The dialog ignores outside touches itself; the full-window popup_background handles taps
        // instead.
        setCanceledOnTouchOutside(false);

        // A transparent, undimmed, screen-filling window leaves all visuals to the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        mainImage = (ImageView) findViewById(R.id.popup_image);
        // The icon takes precedence over the URL. For example, after both setIconResource and
        // setImageUrl, onCreate shows only the icon.
        if (iconDrawable != null) {
            mainImage.setImageDrawable(iconDrawable);
        }
        else if (!imageUrl.isEmpty()) {
            if(placeholderResId != -1) {
                Picasso.with(getContext())
                        .load(imageUrl)
                        .error(placeholderResId)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(mainImage);
            }
            else {
                Picasso.with(getContext())
                        .load(imageUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(mainImage);
            }
        }

        secondaryImage = (ImageView) findViewById(R.id.popup_image2);
        // The secondary image view is optional in the layout, and an empty URL skips loading.
        if( secondaryImage != null ) {
            if (!secondaryImageUrl.isEmpty()) {
                Picasso.with(getContext())
                        .load(secondaryImageUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(secondaryImage);
            }
        }

        overlayLayout = (RelativeLayout)findViewById(R.id.popup_background);

        // When hidden, the overlay neither shows nor takes taps, so only the buttons and Back are
        // left.
        if (clickToDismissDisabled) {
            overlayLayout.setVisibility(View.GONE);
        }
        else {
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     // With a listener, the overlay only reports, and the
                                                     // listener decides whether to close.
                                                     if (listener != null) {
                                                         listener.onButtonSelected(BUTTON_OVERLAY);
                                                     } else {
                                                         PopupGeneric.this.dismiss();
                                                     }
                                                 }
                                             }
            );
        }

        LinearLayout singleButtonContainer = (LinearLayout) findViewById(R.id.popup_one_button_container);
        LinearLayout twoButtonContainer = (LinearLayout) findViewById(R.id.popup_two_button_container);
        singleButton = (Button)findViewById(R.id.popup_button);
        leftButton = (Button)findViewById(R.id.popup_left_button);
        rightButton = (Button)findViewById(R.id.popup_right_button);

        // The default branch covers TWOBUTTON, the only mode not matched above.
        switch (buttonMode)
        {
            case ZERO:
              singleButtonContainer.setVisibility(View.GONE);
              twoButtonContainer.setVisibility(View.GONE);
              break;
            case ONEBUTTON:
                singleButtonContainer.setVisibility(View.VISIBLE);
                twoButtonContainer.setVisibility(View.GONE);
                singleButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // With no listener, a tap does nothing and the dialog stays open.
                        if (listener != null)
                        {

                            listener.onButtonSelected(BUTTON_ONE);
                        }
                    }
                });
                break;

            default:
                singleButtonContainer.setVisibility(View.GONE);
                twoButtonContainer.setVisibility(View.VISIBLE);

                leftButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (listener != null)
                        {
                            listener.onButtonSelected(BUTTON_LEFT);
                        }
                    }
                });

                rightButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (listener != null)
                        {
                            listener.onButtonSelected(BUTTON_RIGHT);
                        }
                    }
                });
        }

        titleText = (TextView)findViewById(R.id.popup_title);
        messageText = (TextView)findViewById(R.id.popup_message);

        if (titleText != null)
        {
            if (title.isEmpty())
            {
                // GONE also frees the space the empty title would take.
                titleText.setVisibility(View.GONE);
            }
            else
            {
                titleText.setText(title);
            }
        }

        if (messageText != null)
        {
            if (message.isEmpty())
            {
                messageText.setVisibility(View.GONE);
            }
            else
            {
                messageText.setText(message);
            }
        }

        // All three labels are set in every mode, including on hidden buttons.
        singleButton.setText(buttonText);
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
    }

    public void setIconResource(int resId) {
        // If called before onCreate, the drawable is only stored for onCreate; afterwards it also
        // replaces the current image.
        iconDrawable = ContextCompat.getDrawable(getContext(), resId);
        if (mainImage != null) {
            mainImage.setImageDrawable(iconDrawable);
        }
    }

    /**
     * Like onCreate, this skips an empty URL. Unlike onCreate, it does not check for an icon
     * drawable.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // placeholderResId is read now, so setPlaceholderResId must be called first for it to
        // apply.
        if (mainImage != null && !"".equals(this.imageUrl)) {
            if(placeholderResId != -1){
                Picasso.with(getContext())
                    .load(this.imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .error(placeholderResId)
                    .into(mainImage);
            }
            else{
                Picasso.with(getContext())
                        .load(this.imageUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(mainImage);
            }
        }
    }

    /**
     * Affects only main-image loads started after this call; the secondary image never uses it.
     */
    public void setPlaceholderResId(int id){
        placeholderResId = id;
    }

    /**
     * Stored for onCreate; if popup_image2 already exists, it loads at once without a placeholder.
     */
    public void setSecondaryImageUrl(String secondaryImageUrl) {
        this.secondaryImageUrl = secondaryImageUrl;
        if( secondaryImage != null ) {
            Picasso.with(getContext())
                    .load(this.secondaryImageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(secondaryImage);
        }
    }


    /**
     * Chosen by the constructor and read only by onCreate's switch.
     */
    private enum NumberOfButtons
    {
        ZERO,
        TWOBUTTON,
        ONEBUTTON
    }

    /**
     * Field initializers run before constructor bodies, so each constructor's assignment overrides
     * this TWOBUTTON default.
     */
    private NumberOfButtons buttonMode = NumberOfButtons.TWOBUTTON;

    public void disableClickToDismiss() {
        clickToDismissDisabled = true;
    }

    public void enableClickToDismiss(){
        clickToDismissDisabled = false;
    }

    /**
     * Back is always consumed, so it never closes the dialog by itself; without a listener it does
     * nothing. Other keys get Dialog's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onButtonSelected(BUTTON_BACK);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void dismiss() {
        // The listener is cleared first, so no tap or Back press after dismissal reaches the old
        // owner.
        clearCompleteListener();
        super.dismiss();
    }
}
