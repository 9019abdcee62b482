package com.garvoza.client.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The order lists' spacing: a band with the group's name above each group (pinned at the top
 * while its group scrolls by) and a plain gap between the orders of one group.
 */
public class ItemSpacingDecoration extends StickyItemDecoration<GroupedItem> {

    private final Paint band = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Both heights in pixels. */
    public ItemSpacingDecoration(Context context, int groupHeaderHeight, int dividerHeight) {
        super(groupHeaderHeight, dividerHeight);
        band.setColor(0xFFF2F2F2);
        text.setColor(0xFF666666);
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void drawStickyHeader(Canvas c, GroupedItem item, float left, float top, float right, float bottom) {
        c.drawRect(left, top, right, bottom, band);
        if (item.groupTag() != null) {
            c.drawText(item.groupTag(), left + text.getTextSize(), (top + bottom + text.getTextSize()) / 2, text);
        }
    }

    @Override
    protected void drawGroupHeader(Canvas c, GroupedItem item, float left, float top, float right, float bottom) {
        c.drawRect(left, top, right, bottom, band);
    }
}
