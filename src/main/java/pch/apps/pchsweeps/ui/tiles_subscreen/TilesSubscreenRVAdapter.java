/*
 * Feeds a RecyclerView with tile rows, one per PathItem, each looked up by its action path in a
 * map of Content and styled from that content's colors, texts and image names. onBindViewHolder
 * sets the row's background and side images, then setupActionButton resets the button and overlay.
 * After that, the content's status picks the action button, the static complete state or
 * playCompleteAnimation. A single StarBurstRemixView is shared by every row: attachStarBurst moves
 * it into the row being animated, and a tag copied from that row lets ButtonInListener check that
 * the view still belongs there before finishing it. When the animation set ends, the content's
 * status becomes 3 and the tile listener is told, so later binds show the static complete state.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.utils.SoundPlayer;
import pch.apps.pchsweeps.utils.Utility;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

import timber.log.Timber;

@SuppressWarnings("unused")
public class TilesSubscreenRVAdapter extends RecyclerView.Adapter<TilesSubscreenRVAdapter.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and used for Picasso and dp conversion, so it is
     * null until the first holder has been created.
     */
    private Context context;
    /**
     * These are private containers filled by initData and refilled by updateData. The Content
     * objects inside are still the caller's own, so set_status calls made here are visible to the
     * caller.
     */
    private List<PathItem> pathItems;
    private Map<String, Content> contentMap;
    /**
     * Last parent passed to onCreateViewHolder; it is only forwarded to setupActionButton.
     */
    private ViewGroup parentGroup;
    private String imageBaseUrl;

    /**
     * One instance for the whole adapter, moved between rows by attachStarBurst. Its tag records
     * which content id it is currently animating for.
     */
    private StarBurstRemixView starBurst;

    /**
     * Context from the constructor, used to build the star burst and to inflate animators. It is
     * kept apart from the parent's context held in context.
     */
    private Context animatorContext;

    private PlayButtonClickListener playButtonClickListener;
    private TileAnimationListener tileAnimationListener;

    /**
     * Released in onDetachedFromRecyclerView; otherwise ButtonInListener uses it to play the
     * celebration sounds.
     */
    private SoundPlayer soundPlayer;

    /**
     * Receives the clicked view and the position captured when the row was bound. It is called
     * only for content whose status is 1 or 2.
     */
    public interface PlayButtonClickListener {
        void onPlayButtonClick(View v, int position);
    }

    /**
     * Called once a completion animation and the star burst delay after it have run; the argument
     * passed is the content's name.
     */
    public interface TileAnimationListener {
        void onTileCompleted(String id);
    }

    /**
     * size is both the width and the height, in pixels as LayoutParams take them, of the square
     * star burst view that every row reuses.
     */
    public TilesSubscreenRVAdapter(Context animatorContext,
                                   List<PathItem> pathItems,
                                   Map<String, Content> resultsMap,
                                   String imageBaseUrl,
                                   int size, SoundPlayer soundPlayer) {
        this.animatorContext = animatorContext;
        this.imageBaseUrl = imageBaseUrl;
        this.soundPlayer = soundPlayer;

        initData(pathItems, resultsMap);
        if(starBurst == null) {
            starBurst = new StarBurstRemixView(animatorContext, 2.0F, size);
            starBurst.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        }
    }

    /**
     * Fresh containers mean that later changes to the caller's list or map do not alter what this
     * adapter shows until updateData is called.
     */
    private void initData(List<PathItem> pathItems, Map<String, Content> resultsMap) {
        this.pathItems = new ArrayList<>();
        this.pathItems.addAll(pathItems);
        this.contentMap = new HashMap<>();
        this.contentMap.putAll(resultsMap);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // context and parentGroup are kept because onBindViewHolder and setupActionButton read
        // them. RecyclerView creates a holder before binding it, so both are set before first use.
        context = parent.getContext();
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tiles_subscreen_rv, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        parentGroup = parent;
        return vh;
    }

    public void setPlayButtonClickListener(PlayButtonClickListener playButtonClickListener) {
        this.playButtonClickListener = playButtonClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions past the end of pathItems leave the holder untouched.
        if (position < getItemCount()) {
            String contentId = pathItems.get(position).get_actionPath();

            final Content content = contentMap.get(contentId);
            // When the action path has no matching Content, the method returns without changing
            // any of the holder's views.
            if(content == null) {
                return;
            }
            //Set unique tag for star burst
            holder.subScreenCompleteLayout.setTag(contentId);
            //setup background color, images, etc.
            if(content.get_pch_app_background_color() !=null && content.get_pch_app_background_color().length() > 0) {
                // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                // IllegalArgumentException for other strings, so a malformed color in the content
                // stops the bind.
                holder.rlHorizontalTile.setBackgroundColor(Color.parseColor(content.get_pch_app_background_color()));
            }

            if(content.get_pch_app_image_horizontal_left_2x() != null && content.get_pch_app_image_horizontal_left_2x().length() > 0) {
                String leftImg = content.get_pch_app_image_horizontal_left_2x();
                // The image name is appended directly to imageBaseUrl, so the base must already
                // end with any separator the path needs, for example a trailing slash before
                // "left.png".
                String leftUrl = imageBaseUrl + leftImg;
                Picasso.with(context).load(leftUrl)
                        .placeholder(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .into(holder.ivLeft);
            }

            if(content.get_pch_app_image_horizontal_right_2x() != null && content.get_pch_app_image_horizontal_right_2x().length() > 0) {
                String rightImg = content.get_pch_app_image_horizontal_right_2x();
                String rightUrl = imageBaseUrl + rightImg;
                Picasso.with(context).load(rightUrl)
                        .placeholder(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .into(holder.ivLRight);
            }
            // Runs before the status switch and hides the complete button and overlay. A reused
            // holder therefore starts from the action-button layout, and the switch only turns on
            // what each status needs.
            setupActionButton(parentGroup, position, holder, content);

            int status = content.get_status();
            // 1 and 2 show the action button, 3 shows the static complete state, 99 plays the
            // completion animation. Any other status keeps the layout set up by setupActionButton.
            switch (status){
                case 1:
                case 2:
                    holder.rlActionBtn.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    //show UI for user in "Complete" state
                    holder.rlCompleteBtn.setVisibility(View.VISIBLE);
                    // The complete state is for display only; in this adapter, only rlActionBtn
                    // gets a click listener.
                    holder.rlCompleteBtn.setClickable(false);
                    holder.rlActionBtn.setVisibility(View.GONE);
                    holder.vOverlay.setVisibility(View.VISIBLE);
                    // At 0.7 alpha the overlay leaves the tile underneath partly visible.
                    holder.vOverlay.setAlpha(0.7f);
                    break;
                // Example: content that arrives with status 99 animates here, and the end of the
                // animation sets its status to 3. When the row is bound again, it takes case 3
                // instead of animating a second time.
                case 99:
                    //play the completion animation
                    playCompleteAnimation(holder, content);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return pathItems.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if(soundPlayer != null) {
            soundPlayer.release();
        }
    }

    public void setTileAnimationListener(TileAnimationListener tileAnimationListener) {
        this.tileAnimationListener = tileAnimationListener;
    }

    /**
     * Helper method to attach {@link #starBurst} to the view hierarchy...
     * also purpose of this is to insure that onStarburstCompleted is called in
     * the setStarburstCompleteListener anonymous subclass inside so that it removes the View
     * from the view hierarchy once completed.
     *
     * @param holder current ViewHolder which has {@link #starBurst}
     */
    private void attachStarBurst(final ViewHolder holder) {
        // A View can have only one parent, and addView throws IllegalStateException for a child
        // that still has one. The star burst is therefore detached from the row that last showed
        // it before it is added here.
        if(starBurst != null) {
            //If starBurst is already showing for a previous viewholder, remove it from the view hierearchy
            if(starBurst.getParent() != null) {
                ((ViewGroup)starBurst.getParent()).removeView(starBurst);
                Timber.tag("StarBurstRemixView")
                        .d("starburst has a parent currently... removing it from its current parent...!");
            }
            // Centers the star burst horizontally inside the row's complete layout, replacing the
            // params set in the constructor.
            final RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            holder.subScreenCompleteLayout.addView(starBurst, params);
            // Replaces any listener left from an earlier row, so only the row that currently holds
            // the star burst removes it when it finishes.
            starBurst.setStarburstCompleteListener(new StarBurstRemixView.StarburstCompleteListener() {
                @Override
                public void onStarburstCompleted() {
                    Timber.tag("StarBurstRemixView").d("onStarburstCompleted for subscreen removing from view...");
                    holder.subScreenCompleteLayout.removeView(starBurst);
                }
            });
        }
    }

    /**
     * Plays the completion sequence for one row. The status does not change until the animation
     * set has ended and the star burst's total duration has then passed.
     */
    private void playCompleteAnimation(final ViewHolder holder, final Content content) {
        // Every animated view starts fully transparent, so the fade and scale animators reveal it
        // from nothing.
        holder.vOverlay.setAlpha(0f);
        holder.rlCompleteContainer.setAlpha(0f);
        holder.ivCompleteIcon.setAlpha(0f);
        holder.ivCompleteCheckIcon.setAlpha(0f);
        holder.ivCompleteRipple.setAlpha(0f);

        //show UI for user in "Complete" state
        holder.rlActionBtn.setVisibility(View.GONE);
        holder.rlCompleteBtn.setVisibility(View.VISIBLE);
        holder.rlCompleteBtn.setClickable(false);
        holder.vOverlay.setVisibility(View.VISIBLE);

        @SuppressWarnings("ResourceType")
        Animator overlayFadeInAnimator = AnimatorInflater.loadAnimator(animatorContext, R.animator.complete_fade_in);
        overlayFadeInAnimator.setTarget(holder.vOverlay);

        @SuppressWarnings("ResourceType")
        Animator buttonScaleInAnimator = AnimatorInflater.loadAnimator(animatorContext, R.animator.complete_btn_scale_in);
        buttonScaleInAnimator.setTarget(holder.rlCompleteContainer);

        // Must run before ButtonInListener is built and before the tag is copied below, since both
        // refer to the star burst as placed in this row.
        attachStarBurst(holder);
        // When the button scale-in ends, this listener checks the star burst's tag, then plays the
        // sounds and finishes the burst.
        buttonScaleInAnimator.addListener(new ButtonInListener(starBurst, soundPlayer));

        //Scale in
        @SuppressWarnings("ResourceType")
        Animator contentRevealAnimatorOne = AnimatorInflater.loadAnimator(animatorContext, R.animator.complete_reveal_scale_in);
        contentRevealAnimatorOne.setTarget(holder.ivCompleteIcon);

        @SuppressWarnings("ResourceType")
        Animator contentRevealAnimatorTwo = AnimatorInflater.loadAnimator(animatorContext, R.animator.complete_check_scale_in);
        contentRevealAnimatorTwo.setTarget(holder.ivCompleteCheckIcon);
        //Fade in
        @SuppressWarnings("ResourceType")
        Animator contentRevealAnimatorThree = AnimatorInflater.loadAnimator(animatorContext, R.animator.complete_reveal_fade_in);
        // Start delays count from when the group starts. The check icon fades in 225 ms after the
        // button scale-in begins and the main icon 250 ms after, so the check appears first.
        contentRevealAnimatorThree.setStartDelay(250);
        contentRevealAnimatorThree.setTarget(holder.ivCompleteIcon);

        @SuppressWarnings("ResourceType")
        Animator contentRevealAnimatorFour = AnimatorInflater.loadAnimator(animatorContext, R.animator.complete_reveal_fade_in);
        contentRevealAnimatorFour.setStartDelay(225);
        contentRevealAnimatorFour.setTarget(holder.ivCompleteCheckIcon);

        @SuppressWarnings("ResourceType")
        Animator rippleAnimator = AnimatorInflater.loadAnimator(animatorContext, R.animator.ripple_animation);
        rippleAnimator.setTarget(holder.ivCompleteRipple);

        AnimatorSet animatorSet = new AnimatorSet();

        //Fade in animation then scale in
        animatorSet.play(overlayFadeInAnimator).before(contentRevealAnimatorOne);
        animatorSet.play(contentRevealAnimatorOne).with(contentRevealAnimatorTwo);
        // Resulting order: the overlay fades in first. Then the icon and the check scale in
        // together. After the icon's scale-in, the button scale-in, both fade-ins and the ripple
        // start together.
        animatorSet.play(buttonScaleInAnimator).after(contentRevealAnimatorOne);
        animatorSet.play(buttonScaleInAnimator).with(contentRevealAnimatorThree).with(contentRevealAnimatorFour).with(rippleAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Waits for the star burst's total duration after the set ends. Posting on the
                // view runs the callback on the UI thread.
                starBurst.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(tileAnimationListener != null) {
                            tileAnimationListener.onTileCompleted(content.get_name());
                        }
                        // Status 3 makes the next bind show the static complete state, so the
                        // animation plays only once for each content.
                        content.set_status(3);
                    }
                }, starBurst.getTotalDuration());

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //store view tag in star burst so it can be validated when executing callbacks from the animator
        starBurst.setTag(holder.subScreenCompleteLayout.getTag());
        // The tag is copied before start so that ButtonInListener's check sees this row's content
        // id. If the holder is bound to other content before the button scale-in ends, the
        // layout's tag changes and the check fails.
        animatorSet.start();
    }


    private void setupActionButton(ViewGroup parentGroup,
                                   final int position, ViewHolder holder,
                                   final Content content) {
        // mutate gives this button its own drawable state, so stroke and color changes do not
        // spread to other views that share the same background resource. The background must be a
        // GradientDrawable, or the cast throws ClassCastException.
        GradientDrawable myGrad = (GradientDrawable)holder.rlActionBtn.getBackground().mutate();

        if(content.get_pch_app_button_button_border_color() != null && content.get_pch_app_button_button_border_color().length() > 0) {
            myGrad.setStroke((int)Utility.dpToPx(2.0F, context), Color.parseColor(content.get_pch_app_button_button_border_color()));
        }

        if(content.get_pch_app_button_button_background_color() != null && content.get_pch_app_button_button_background_color().length() > 0) {
            myGrad.setColor(Color.parseColor(content.get_pch_app_button_button_background_color()));
        }

        holder.rlCompleteBtn.setVisibility(View.GONE);
        holder.vOverlay.setVisibility(View.GONE);

        if(content.get_pch_app_button_button_text() != null && content.get_pch_app_button_button_text().length() > 0) {
            holder.tvEntry.setText(content.get_pch_app_button_button_text());
        }

        if(content.get_pch_app_button_button_text_color() != null && content.get_pch_app_button_button_text_color().length() > 0) {
            holder.tvEntry.setTextColor(Color.parseColor(content.get_pch_app_button_button_text_color()));
        }

        String imageSrc = content.get_pch_app_button__button_icon_image();
        // ivIcon is loaded and made visible only when the icon name is non-empty.
        if(imageSrc != null && imageSrc.length() > 0) {
            String imageUrl = imageBaseUrl + imageSrc;
            Picasso.with(context).load(imageUrl)
                    .into(holder.ivIcon);
            holder.ivIcon.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener that replaces the previous one and captures this row's
        // position and content.
        holder.rlActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is read at click time, so a tile that has since moved to status 3 ignores
                // taps.
                if(content.get_status() == 1 || content.get_status() == 2) {
                    playButtonClickListener.onPlayButtonClick(view, position);
                }
            }
        });

    }

    /**
     * Clears and refills the same list and map instead of replacing them, then redraws every row.
     */
    public void updateData(List<PathItem> pathItems, Map<String, Content> resultsMap) {
        this.pathItems.clear();
        this.pathItems.addAll(pathItems);

        this.contentMap.clear();
        this.contentMap.putAll(resultsMap);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131820992)
        ImageView ivCompleteCheckIcon;
        @BindView(2131820990)
        ImageView ivCompleteIcon;
        @BindView(2131820991)
        ImageView ivCompleteRipple;
        @BindView(2131820930)
        ImageView ivIcon;
        @BindView(2131820983)
        ImageView ivLRight;
        @BindView(2131820984)
        ImageView ivLeft;
        @BindView(2131820929)
        RelativeLayout rlActionBtn;
        @BindView(2131820986)
        RelativeLayout rlCompleteBtn;
        @BindView(2131820987)
        RelativeLayout rlCompleteContainer;
        @BindView(2131820982)
        RelativeLayout rlHorizontalTile;
        @BindView(2131820989)
        RelativeLayout subScreenCompleteLayout;
        @BindView(2131820931)
        TextView tvEntry;
        @BindView(2131820985)
        View vOverlay;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through this holder's ViewBinder, so every id must exist
            // in the row layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Listener class which starts the {@link StarBurstRemixView} to completely animate
     * only after the first part of animation has executed, which is the {@link ViewHolder#rlCompleteContainer}.
     * <br>
     * <br>
     * When that animation has executed, check that {@link #starBurstRef} View is still valid by
     * checking its tag, then call {@link StarBurstRemixView#finishAnimation()} to finish animating.
     */
    static class ButtonInListener implements Animator.AnimatorListener {
        /**
         * Held weakly so that the listener does not keep the star burst alive. A collected view
         * reads as null and fails isViewValid.
         */
        WeakReference<StarBurstRemixView> starBurstRef;
        SoundPlayer soundPlayer;

        ButtonInListener(StarBurstRemixView starBurstRemixView, SoundPlayer soundPlayer) {
            starBurstRef = new WeakReference<>(starBurstRemixView);
            this.soundPlayer = soundPlayer;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Sound and finish run only while the star burst is still attached to a layout whose
            // tag matches its own.
            if(isViewValid(starBurstRef.get())) {
                soundPlayer.playSounds(new int[]{R.raw.celebration_sound_01, R.raw.celebration_sound_02});
                //Finish the starburst animation
                starBurstRef.get().finishAnimation();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        boolean isViewValid(StarBurstRemixView starBurstRemixView) {
            // Compares the tag stored by playCompleteAnimation with the current parent's tag,
            // which is the content id set in onBindViewHolder. A detached view, or a parent since
            // bound to other content, fails the check.
            return starBurstRemixView != null && starBurstRemixView.getParent() != null && starBurstRemixView.getTag().equals(((ViewGroup) starBurstRemixView.getParent()).getTag());
        }
    }
}
