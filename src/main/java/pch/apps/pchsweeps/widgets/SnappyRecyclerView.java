/*
 * A horizontal RecyclerView that centres one item after a fling or when scrolling stops, and jumps
 * from one end of the list to the other so scrolling seems endless. fling replaces the normal
 * fling with a smooth scroll that centres either the first or the last visible item, chosen by
 * position for slow flings and by direction for fast ones. onScrolled and onScrollStateChanged
 * both jump to position count-2 when item 0 becomes fully visible and to position 1 when the last
 * item does. The layout manager must be a LinearLayoutManager, since every method casts to it.
 */
package pch.apps.pchsweeps.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import timber.log.Timber;

public class SnappyRecyclerView extends RecyclerView {

    public SnappyRecyclerView(Context context) {
        super(context);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fling velocities are in pixels per second, so anything under 1000 in magnitude counts as
     * slow.
     */
    private static final int SPEED_LIMIT = 1000;

    @Override
    public boolean fling(int velocityX, int velocityY) {
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();

        // Uses the device's screen width, not this view's width, so centring assumes the list
        // spans the screen.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        View lastView = lm.findViewByPosition(lm.findLastVisibleItemPosition());
        View firstView = lm.findViewByPosition(lm.findFirstVisibleItemPosition());

        // The left edge of the last view when centred: a 1080 px screen and an 800 px item give
        // 140, so scrolling by lastView.getLeft() − 140 centres it.
        int leftMargin = (screenWidth - lastView.getWidth()) / 2;
        // The right edge of the first view when centred: (1080 − 800) / 2 + 800 = 940, so
        // scrolling by −(940 − right edge) centres it.
        int rightMargin = (screenWidth - firstView.getWidth()) / 2 + firstView.getWidth();

        int offsetToCenterLeft = lastView.getLeft() - leftMargin;
        int offsetToCenterRight = rightMargin - firstView.getRight();

        if (Math.abs(velocityX) < SPEED_LIMIT) {
            // slow fling: snap by position
            if (lastView.getLeft() > screenWidth / 2) {
                smoothScrollBy(-offsetToCenterRight, 0);
            } else if (firstView.getRight() < screenWidth / 2) {
                smoothScrollBy(offsetToCenterLeft, 0);
            } else {
                // views split evenly: snap by fling direction
                if (velocityX > 0) {
                    smoothScrollBy(offsetToCenterLeft, 0);
                } else {
                    smoothScrollBy(-offsetToCenterRight, 0);
                }
            }
        } else {
            // fast fling
            if (velocityX > 0) {
                smoothScrollBy(offsetToCenterLeft, 0);
            } else {
                smoothScrollBy(-offsetToCenterRight, 0);
            }
        }

        // Returning true consumes the fling, so RecyclerView's own fling never runs.
        return true;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

        int countCount = linearLayoutManager.getItemCount();

        // With fewer than two items there is nothing to wrap to.
        if (countCount < 2) {
            return;
        }

        // wrap around at both ends
        if (dx < 0) {
            if (firstVisibleItem == 0) {
                // With 7 items, reaching position 0 while scrolling back jumps to position 5;
                // scrollToPosition moves without animation.
                scrollToPosition(countCount - 2);
                return;
            }
        } else if (dx > 0) {
            if (firstVisibleItem == countCount - 1) {
                // Reaching the last item while scrolling forward jumps back to position 1.
                scrollToPosition(1);
                return;
            }
        } else {
            Timber.d("Unknown direction");
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();

        int countCount = lm.getItemCount();
        int firstVisibleItem = lm.findFirstCompletelyVisibleItemPosition();
        lm.findLastCompletelyVisibleItemPosition();

        // Snapping also runs when a plain drag ends without a fling, but only for the two position
        // cases; when the views are evenly split nothing moves.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {

            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

            View lastView = lm.findViewByPosition(lm.findLastVisibleItemPosition());
            View firstView = lm.findViewByPosition(lm.findFirstVisibleItemPosition());

            int leftMargin = (screenWidth - lastView.getWidth()) / 2;
            int rightMargin = (screenWidth - firstView.getWidth()) / 2 + firstView.getWidth();

            int offsetToCenterLeft = lastView.getLeft() - leftMargin;
            int offsetToCenterRight = rightMargin - firstView.getRight();

            if (lastView.getLeft() > screenWidth / 2) {
                smoothScrollBy(-offsetToCenterRight, 0);
            } else if (firstView.getRight() < screenWidth / 2) {
                smoothScrollBy(offsetToCenterLeft, 0);
            }

            // The wrap check comes after the snap scroll is started, and that scroll's own idle
            // state runs this method again.
            if (countCount < 2) {
                return;
            }

            // The same end jumps as in onScrolled, using the position read before the snap.
            if (firstVisibleItem == 0) {
                scrollToPosition(countCount - 2);
            } else if (firstVisibleItem == countCount - 1) {
                scrollToPosition(1);
            }
        }
    }
}
