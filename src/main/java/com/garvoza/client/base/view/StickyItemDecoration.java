/*
 * RecyclerView decoration for grouped lists. It reserves space above each item: a header-height
 * gap for the first item of a group and a divider-height gap for the rest. onDraw paints dividers
 * beneath the items, and onDrawOver paints group headers on top of them. The topmost visible
 * item's header is pinned to the top edge and pushed up as that group's last item scrolls away.
 * The adapter must implement StickyAdapter, and neighbouring positions with equal groupTag values
 * count as one group.
 */
package com.garvoza.client.base.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * recyclerview 中item 吸顶
 */
public abstract class StickyItemDecoration<T extends GroupedItem> extends RecyclerView.ItemDecoration {
    //在两个分组交界的两个条目中间绘制分组条目的高度
    private int groupHeaderHeight;
    //同一分组内条目之间的分割线高度
    private int dividerHeight;

    public StickyItemDecoration(int groupHeaderHeight, int dividerHeight) {
        this.groupHeaderHeight = groupHeaderHeight;
        this.dividerHeight = dividerHeight;
    }

    /**
     * 该item是否是所在分组最后一个item
     */
    private boolean isLastInGroup(StickyAdapter adapter, int pos) {
        T curGroupedItem = (T) adapter.getGroupItem(pos);
        // A null entry at pos + 1 counts as the end of the group, which is how the list's last
        // item is handled when the adapter returns null there.
        T nextGroupedItem = (T) adapter.getGroupItem(pos + 1);
        // 与下一个item 比较 判断是否是最后一个
        return nextGroupedItem == null || !TextUtils.equals(nextGroupedItem.groupTag(), curGroupedItem.groupTag());
    }

    /**
     * 判断是否是分组中的第一个
     */
    private boolean isFirstInGroup(StickyAdapter adapter, int pos) {
        T curGroupedItem = (T) adapter.getGroupItem(pos);
        // For position 0 this looks up position -1, and a null there makes the item a group start.
        T preGroupedItem = (T) adapter.getGroupItem(pos - 1);
        // 与前一个item 比较，来判断是否是同一组item.
        return preGroupedItem == null || !TextUtils.equals(curGroupedItem.groupTag(), preGroupedItem.groupTag());
    }

    /**
     * 校验Adapter 类型
     */
    private void checkAdapter(RecyclerView parent) {
        // The check runs on every offset and draw call, so swapping in an adapter without
        // StickyAdapter fails at the next layout or draw.
        if (!(parent.getAdapter() instanceof StickyAdapter)) {
            throw new ClassCastException("adapter must implements StickyAdapter");
        }
    }


    /**
     * 设置条目 outRect Offset 偏移，处理之后绘制的方框修饰
     *
     * @param outRect 边界
     * @param view    itemView
     * @param parent  recyclerview
     * @param state   recycleview 状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        checkAdapter(parent);

        StickyAdapter adapter = (StickyAdapter) parent.getAdapter();
        int pos = parent.getChildAdapterPosition(view);
        T groupedItem = (T) adapter.getGroupItem(pos);
        // Example: tags A, A, B give item 0 a header gap, item 1 a divider gap and item 2 a header
        // gap, while null entries keep the base class offsets.
        if (groupedItem == null) {
            super.getItemOffsets(outRect, view, parent, state);
        } else if (isFirstInGroup(adapter, pos)) {
            //是同一组中的第一个就偏移组条目高度
            outRect.top = groupHeaderHeight;
        } else {
            //其他条目偏移分割线高度
            outRect.top = dividerHeight;
        }
    }

    /**
     * @param c      画布
     * @param parent recycleview
     * @param state  recycleview 状态
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        checkAdapter(parent);

        StickyAdapter adapter = (StickyAdapter) parent.getAdapter();
        int cCount = parent.getChildCount();
        int cLeft = parent.getPaddingLeft();
        int cRight = parent.getWidth() - parent.getPaddingRight();
        // Child index 0 is the topmost laid-out child, and it always gets the pinned header,
        // whether or not it starts its group.
        for (int i = 0; i < cCount; i++) {
            View c_item = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(c_item);
            T groupedItem = (T) adapter.getGroupItem(position);
            if (groupedItem == null) {
                super.onDrawOver(c, parent, state);
            } else {
                if (i == 0) {
                    int top = 0;
                    // Example: header height 40 and a last-in-group child bottom of 25 give top =
                    // min(25 − 40, 0) = −15, so the header spans −15 to 25 and moves up with the
                    // item. With a bottom of 60, top stays 0.
                    if (isLastInGroup(adapter, position)) {
                        //top不大于0，分组最后一个条目上移时头部随之被顶上去
                        top = Math.min(c_item.getBottom() - groupHeaderHeight, 0);
                    }
                    //绘制头布局
                    drawStickyHeader(c, groupedItem, cLeft, top, cRight, top + groupHeaderHeight);
                } else {
                    if (isFirstInGroup(adapter, position)) {
                        // Group starts below the top get their header in the gap that
                        // getItemOffsets reserved directly above them.
                        drawStickyHeader(c, groupedItem, cLeft, c_item.getTop() - groupHeaderHeight, cRight, c_item.getTop());
                    } else {
                        super.onDrawOver(c, parent, state);
                    }
                }
            }
        }
    }

    /**
     * @param c      画布
     * @param parent recycleview
     * @param state  recycleview 状态
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        checkAdapter(parent);
        StickyAdapter adapter = (StickyAdapter) parent.getAdapter();
        int cCount = parent.getChildCount();
        int cLeft = parent.getPaddingLeft();
        int cRight = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < cCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            T groupedItem = (T) adapter.getGroupItem(position);
            // Group starts are skipped because their gap belongs to the header drawn in
            // onDrawOver; items inside a group pass the divider-height strip above them to
            // drawGroupHeader.
            if (groupedItem == null || isFirstInGroup(adapter, position)) {
                super.onDraw(c, parent, state);
            } else {
                drawGroupHeader(c, groupedItem, cLeft, view.getTop() - dividerHeight, cRight, view.getTop());
            }
        }
    }

    /**
     * 绘制 抽象方法 实现吸顶 headeritem
     *
     * @param c      画布
     * @param item   分组实体
     * @param left   左边界
     * @param top    上边界
     * @param right  右边界
     * @param bottom 下边界
     */
    protected abstract void drawStickyHeader(Canvas c, T item, float left, float top, float right, float bottom);

    /**
     * 绘制分割条目方法
     *
     * @param c      画布
     * @param item   分组实体
     * @param left   左边界
     * @param top    上边界
     * @param right  右边界
     * @param bottom 下边界
     */
    protected abstract void drawGroupHeader(Canvas c, T item, float left, float top, float right, float bottom);
}
