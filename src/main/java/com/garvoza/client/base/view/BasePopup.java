/*
 * Abstract base for popups that inflate a layout and wrap it in a focusable PopupWindow of a fixed
 * pixel size. The constructor calls the subclass hooks initViews and then initData on contentView
 * before the window exists, and afterwards builds the window and applies setupWindow.
 */
package com.garvoza.client.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup {
    protected Context context;
    protected View contentView;
    protected PopupWindow popupWindow;

    public BasePopup(Context context, int layoutId, int widthPx, int heightPx) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        // These hooks run inside the base constructor, so the subclass's own field initialisers
        // have not run yet and popupWindow is still null at this point.
        initViews();
        initData();
        popupWindow = new PopupWindow(contentView, widthPx, heightPx, true);
        setupWindow();
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * An override replaces these three window settings unless it calls super.
     */
    protected void setupWindow(){
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    protected abstract void initViews();

    protected abstract void initData();
}
