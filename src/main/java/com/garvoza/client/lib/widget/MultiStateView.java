/*
 * Adds one full-size text view over its children in the constructor, and setStatus switches
 * between the two. Code 10001 shows the children and hides the text. Any other code hides the
 * children and shows the text. The current code is kept so that a tap on the text passes it to the
 * listener.
 */
package com.garvoza.client.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows its children (10001, content) or a line of text in their place: 10002 loading,
 * 10004 error, 10005 empty. A tap on the text reports the state to the listener.
 */
public class MultiStateView extends FrameLayout {

    public interface OnClickStateListener {
        void onClickState(int code, View view);
    }

    private final TextView stateText;
    private int status = 10001;
    private OnClickStateListener listener;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setVisibility(GONE);
        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickState(status, v);
                }
            }
        });
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnClickStateListener(OnClickStateListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        boolean content = status == 10001;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateText) {
                // INVISIBLE rather than GONE keeps the children in the layout, so the frame keeps
                // its measured size behind the text.
                child.setVisibility(content ? VISIBLE : INVISIBLE);
            }
        }
        stateText.setVisibility(content ? GONE : VISIBLE);
        // Only 10002 and 10005 have their own wording. Every other non-content code, including
        // 10004 and unknown codes, shows the retry text.
        stateText.setText(status == 10002 ? "加载中..." : status == 10005 ? "暂无数据" : "加载失败,点击重试");
        // Children inflated after the constructor come later in drawing order, so the text must be
        // raised above them again.
        stateText.bringToFront();
    }
}
