/*
 * Animates the opening and closing of groups by scaling each child row vertically. Expanding puts
 * the group number into the adapter's animatedGroup field. getChildView then starts a grow
 * animation on every row it builds for that group and clears the mark once it builds the last one.
 * Collapsing first shrinks the group's visible rows and only collapses the group after the same
 * duration, through postDelayed. Both sides share the adapter field, so any adapter other than
 * AnimatedExpandableListAdapter makes the cast in expandGroupWithAnimation throw
 * ClassCastException.
 */
package com.obradex.rankgeawishbestbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close with their rows growing from or shrinking to the
 * group header. Give it an AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length in milliseconds of both scale animations and of the collapse delay, so the collapse
     * lands just as the shrink ends.
     */
    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Expands the group; its rows grow in as they are laid out. */
    public boolean expandGroupWithAnimation(int groupPos) {
        ((AnimatedExpandableListAdapter) getExpandableListAdapter()).animatedGroup = groupPos;
        // The mark is set before expanding so that the child views built for the group during the
        // next layout see it and animate.
        return expandGroup(groupPos);
    }

    /** Shrinks the visible rows of the group, then collapses it. */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        // Only rows on screen exist as children: child i shows flat position
        // getFirstVisiblePosition() + i, so off-screen rows of the group are not animated.
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            // The group header is skipped, so it keeps its size while its rows shrink under it.
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(packed) == groupPos) {
                getChildAt(i).startAnimation(scaleY(1, 0));
            }
        }
        // The collapse waits for the shrink; collapsing at once would remove the rows before any
        // animation showed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
            }
        }, ANIMATION_DURATION);
        // The collapse has not run yet, so this reports whether the group is open at the time of
        // the call.
        return isGroupExpanded(groupPos);
    }

    /**
     * Scales only Y, about the view's top-left corner, which is ScaleAnimation's default pivot, so
     * rows grow and shrink toward their top edge.
     */
    private static Animation scaleY(float from, float to) {
        Animation animation = new ScaleAnimation(1, 1, from, to);
        animation.setDuration(ANIMATION_DURATION);
        // Keeps the end scale after finishing, so shrunk rows stay flat until the delayed collapse
        // removes them.
        animation.setFillAfter(true);
        return animation;
    }

    /** Adapter for this list: subclasses give their rows through getRealChildView and getRealChildrenCount. */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group is waiting to animate; real group positions start at 0.
         */
        private int animatedGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Example: expanding group 2, which has 3 children, animates children 0, 1 and 2, and
            // the last one resets the mark, so later relayouts of that group do not replay the
            // growth.
            if (groupPosition == animatedGroup) {
                view.startAnimation(scaleY(0, 1));
                if (isLastChild) animatedGroup = -1;
            } else {
                // Recycled views may still carry a filled-after animation, such as a scale to zero
                // from a collapse, so it is cleared for every other group.
                view.clearAnimation();
            }
            return view;
        }
    }
}
