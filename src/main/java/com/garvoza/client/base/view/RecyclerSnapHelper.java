/*
 * Makes a RecyclerView move one full page, equal to its own width or height, at a time, like a
 * pager. A touch listener records the scroll offset at finger-down, and a scroll listener keeps a
 * running total of scrolled pixels. When scrolling stops, it judges whether the drag passed half a
 * page. A fling listener turns either a real fling or that synthesised one into a 300 ms animation
 * to the target page boundary. All three listeners share these counters, so attachToRecyclerView
 * must come first, and refreshOrientation should be called again after the layout manager changes.
 */
package com.garvoza.client.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * 实现按页移动的类
 * 用法：
 new RecyclerSnapHelper().attachToRecyclerView(recyclerView)
 */
public class RecyclerSnapHelper {
    /**
     * Called with the page index each time a snap animation ends.
     */
    OnPageSelectedListener listener;

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * Set once by attachToRecyclerView; every page calculation divides by this view's current
     * width or height.
     */
    RecyclerView recyclerView = null;

    //需要监听recyclerView的scroll，记录总卷走了多少上下
    private ScrollListener scrollListener = new ScrollListener();

    //需要监听recyclerView的fling事件
    private FlingListener flingListener = new FlingListener();

    //滚动的像素值
    private int scrollX = 0, scrollY = 0;

    //按下时的滚动值
    int startX = 0, startY = 0;

    /**
     * NULL means the layout manager scrolls in neither direction; the scroll listener then skips
     * the snap and onFling returns false.
     */
    enum Orientation {
        HORIZONTAL, VERTICAL, NULL
    }

    //方向
    Orientation orientation = Orientation.HORIZONTAL;

    //实现页面滚动的动画
    ValueAnimator animator = null;

    //监听拖动状态的touch
    private TouchTracker touchListener = new TouchTracker();


    /**
     * The fling and touch listeners replace any already set on the view, while the scroll listener
     * is added alongside existing ones.
     */
    public void attachToRecyclerView(RecyclerView recycleView) {
        if (recycleView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        recyclerView = recycleView;
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(touchListener);
        refreshOrientation();
    }

    /**
     * Vertical wins if the layout manager reports both directions. The counters are reset to 0, so
     * page math assumes the list is at its start when this runs.
     */
    public void refreshOrientation() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        //跟着方向变化
        if (layoutManager.canScrollVertically()) {
            orientation = Orientation.VERTICAL;
        } else if (layoutManager.canScrollHorizontally()) {
            orientation = Orientation.HORIZONTAL;
        } else {
            orientation = Orientation.NULL; //既不是水平也不是垂直
        }
        if (animator != null) {
            //每次初始化加重置动画
            animator.cancel();
        }
        startY = 0;
        startX = 0;
        scrollY = 0;
        scrollX = 0;
    }

    /**
     * 当前滚动的值换算成页
     */
    private int getCurrentPage() {
        // Example: horizontal, scrollX 2160 and width 1080 give page 2.
        return orientation == Orientation.VERTICAL ? scrollY / recyclerView.getHeight() : scrollX / recyclerView.getWidth();
    }

    /**
     * 初始滚动的值换算成页
     */
    private int getStartPage() {
        // Integer division rounds down, so an offset partway into a page counts as that page; e.g.
        // startX 1500 with width 1080 gives page 1.
        return orientation == Orientation.VERTICAL ? startY / recyclerView.getHeight() : startX / recyclerView.getWidth();
    }


    /**
     * ViewPager 拖动前的状态记录
     */
    public class TouchTracker implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //数值每次手指放下都要重置
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Snapshot taken at finger-down. Returning false leaves the touch for the
                // RecyclerView's normal handling.
                startX = scrollX;
                startY = scrollY;
            }
            return false;
        }
    }


    /**
     * ViewPager 拖动后整体的动画
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //滚动停止时
            if (newState == RecyclerView.SCROLL_STATE_IDLE && orientation != Orientation.NULL) {
                // A drag of more than half a page moves one page. A shorter drag keeps both values
                // at 0, and the list snaps back.
                int moveX = 0;
                int moveY = 0;
                if (orientation == Orientation.VERTICAL) {
                    // Example: height 1920, startY 0 and scrollY 1100 exceed 960, so moveY becomes
                    // 1000 and the list snaps to page 1. At scrollY 900 moveY stays 0 and it
                    // returns to page 0. The ±1000 values only convey direction to onFling.
                    boolean checkMove = Math.abs(scrollY - startY) > recyclerView.getHeight() / 2;
                    if (checkMove) {
                        moveY = scrollY - startY < 0 ? -1000 : 1000;
                    }
                } else {
                    boolean checkMove = Math.abs(scrollX - startX) > recyclerView.getWidth() / 2;
                    if (checkMove) {
                        moveX = scrollX - startX < 0 ? -1000 : 1000;
                    }
                }
                //直接模拟一个fling
                flingListener.onFling(moveX, moveY);
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //实时的滚动数值
            scrollY += dy;
            // The animator's own scrollBy calls also arrive here, keeping the totals in step
            // during a snap.
            scrollX += dx;
        }
    }

    /**
     * viewpager 滑动风格
     */
    public class FlingListener extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Returning false lets RecyclerView run its default fling.
            if (orientation == Orientation.NULL) return false;
            // The target comes from the page at finger-down, not the current page, so repeated
            // idle callbacks without a new touch keep landing on the same page.
            int start = getStartPage();
            int currentScroll;
            int targetScroll;
            if (orientation == Orientation.VERTICAL) {
                currentScroll = scrollY;
                // Only the sign counts: any nonzero velocity moves exactly one page from the
                // starting page, and zero returns to it, so even a fast fling never skips a page.
                if (velocityY < 0) {
                    start--;
                } else if (velocityY > 0) {
                    start++;
                }
                targetScroll = start * recyclerView.getHeight();
            } else {
                currentScroll = scrollX;
                if (velocityX < 0) {
                    start--;
                } else if (velocityX > 0) {
                    start++;
                }
                targetScroll = start * recyclerView.getWidth();
            }
            // Only the lower bound is clamped, so a backward move from page 0 snaps to offset 0.
            targetScroll = targetScroll < 0 ? 0 : targetScroll;
            if (animator == null) {
                // The animator and its listeners are built once. Later calls cancel the running
                // animation and restart it from the current offset, so a new fling during a snap
                // continues smoothly.
                animator = new ValueAnimator().ofInt(currentScroll, targetScroll);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Each frame scrolls by the difference between the animated absolute
                        // position and the tracked total, since scrollBy only takes deltas.
                        int targetLocation = (int) valueAnimator.getAnimatedValue();
                        if (orientation == Orientation.VERTICAL) {
                            int moveDistance = targetLocation - scrollY;
                            recyclerView.scrollBy(0, moveDistance);
                        } else {
                            int moveDistance = targetLocation - scrollX;
                            recyclerView.scrollBy(moveDistance, 0);
                        }
                    }
                });
                //动画完成
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            // Reports the page from the final total. This also fires when a
                            // running animation is cancelled, because cancel is followed by
                            // onAnimationEnd.
                            listener.onPageSelected(getCurrentPage());
                        }
                    }
                });
            } else {
                animator.cancel();
                animator.setIntValues(currentScroll, targetScroll);
            }
            animator.start();
            // Returning true marks the fling as consumed, so RecyclerView does not run its own.
            return true;
        }
    }
}
