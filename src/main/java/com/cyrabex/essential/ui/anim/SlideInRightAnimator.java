/*
 * Changes only the add path of DefaultItemAnimator. animateAdd parks a new item one root-view
 * width to the right and queues it, and runPendingAnimations slides queued items back to 0.
 * pendingAdds and runningAdds track them, so that endAnimation, endAnimations and isRunning cover
 * adds as well as the parent's own work.
 */
package com.cyrabex.essential.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Added items slide in from the right edge; the other changes animate as in {@link DefaultItemAnimator}.
 */
public class SlideInRightAnimator extends DefaultItemAnimator {

    private Interpolator interpolator = new LinearInterpolator();
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // Shifting by the root view's width puts the item beyond the root's right edge, whatever
        // its left offset.
        holder.itemView.setTranslationX(holder.itemView.getRootView().getWidth());
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Runs the parent's removes, moves and changes first; adds never reach the parent because
        // animateAdd does not call super.
        super.runPendingAnimations();
        for (final RecyclerView.ViewHolder holder : pendingAdds) {
            final View view = holder.itemView;
            runningAdds.add(holder);
            dispatchAddStarting(holder);
            view.animate().translationX(0).setDuration(getAddDuration()).setInterpolator(interpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Snaps the item to its final place; onAnimationEnd follows a cancel,
                            // so the bookkeeping stays in one spot.
                            view.setTranslationX(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The view's animator keeps its listener, so it is cleared before any
                            // later animation on the same view.
                            view.animate().setListener(null);
                            runningAdds.remove(holder);
                            dispatchAddFinished(holder);
                            if (!isRunning()) {
                                dispatchAnimationsFinished();
                            }
                        }
                    }).start();
        }
        pendingAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // A queued add never started, so it is finished here; a running one is cancelled above and
        // its listener finishes it.
        if (pendingAdds.remove(holder)) {
            holder.itemView.setTranslationX(0);
            dispatchAddFinished(holder);
        }
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdds.remove(i);
            holder.itemView.setTranslationX(0);
            dispatchAddFinished(holder);
        }
        // Backwards because each cancel removes that holder from runningAdds through the end
        // listener, while entries below index i keep their places.
        for (int i = runningAdds.size() - 1; i >= 0; i--) {
            runningAdds.get(i).itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !runningAdds.isEmpty() || super.isRunning();
    }
}
