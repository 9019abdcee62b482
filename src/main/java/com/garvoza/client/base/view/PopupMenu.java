/*
 * A PopupWindow with two uses: an order-action menu whose rows depend on order state, and a
 * service-type picker backed by a RecyclerView. Both constructors measure the inflated content
 * without constraints to learn the menu width and where its arrow sits, so that showAtAnchor can
 * centre the arrow over the anchor. A tap on a menu row reports a code from 1 to 5 to the menu
 * listener and always closes the popup. Picking a service reports its tag, and closes the popup
 * only when a service listener is set.
 */
package com.garvoza.client.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.adapter.EmServiceAdapter;
import com.garvoza.client.base.entry.EmService;

import java.util.List;

public class PopupMenu extends PopupWindow implements View.OnClickListener {
    private Context context;
    private OnMenuItemClickListener menuListener;
    private OnServiceSelectedListener serviceListener;
    private String selectedItem;
    /**
     * Computed in the constructors as the arrow's right margin plus half its width, which is the
     * distance from the menu's right edge to the arrow's centre.
     */
    private int arrowOffset = 0; // 箭头偏离菜单按钮的距离
    /**
     * The content's natural width measured in the constructor; showAtAnchor needs it because the
     * window itself is only sized as WRAP_CONTENT.
     */
    private int width;

    /**
     * 订单操作菜单
     *
     * @param context  Activity Context
     */
    @SuppressLint("InflateParams")
    public PopupMenu(Context context, int orderMsg, int state) {
        this.context = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);

        setContentView(contentView);
        // Measuring with UNSPECIFIED specs yields the content's natural size before the window is
        // shown, when the window's own getWidth would only return the WRAP_CONTENT constant.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);

        width = contentView.getMeasuredWidth();
        View jiantou = contentView.findViewById(R.id.popup_jiantou);
        jiantou.measure(widthSpec, heightSpec);

        // The cast requires the arrow's layout params to be margin params. Example: a right margin
        // of 20 and an arrow width of 16 give an arrowOffset of 20 + 8 = 28.
        ViewGroup.MarginLayoutParams jiantouLayoutParams = (ViewGroup.MarginLayoutParams) jiantou.getLayoutParams();
        arrowOffset = jiantouLayoutParams.rightMargin;
        arrowOffset += jiantou.getMeasuredWidth() / 2;

        TextView chuiChuiTV = (TextView) contentView.findViewById(R.id.p_chui_chui);
        TextView cancelTV = (TextView) contentView.findViewById(R.id.p_cancel);
        TextView callServiceTV = (TextView) contentView.findViewById(R.id.p_call_service);
        TextView callEmergencyTV = (TextView) contentView.findViewById(R.id.call_emergencyPhone);
        TextView shareTV = (TextView) contentView.findViewById(R.id.p_share);
        View popLine = contentView.findViewById(R.id.pop_line);
        View shareLine = contentView.findViewById(R.id.p_share_line);

        chuiChuiTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        callServiceTV.setOnClickListener(this);
        callEmergencyTV.setOnClickListener(this);
        shareTV.setOnClickListener(this);

        // Any state other than 0 hides the p_chui_chui row together with its divider line.
        if (state != 0) {
            chuiChuiTV.setVisibility(View.GONE);
            popLine.setVisibility(View.GONE);
        }

        // 显示分享按钮
        if (orderMsg == 2 && state == 4) {
            shareTV.setVisibility(View.VISIBLE);
            shareLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 服务类型选择
     */
    @SuppressLint("InflateParams")
    public PopupMenu(Context context, List<EmService> services) {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        View contentView = LayoutInflater.from(context).inflate(R.layout.order_type_poupwindow, null);
        setContentView(contentView);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);

        width = contentView.getMeasuredWidth();
        View jiantou = contentView.findViewById(R.id.popup_jiantou);
        jiantou.measure(widthSpec, heightSpec);

        ViewGroup.MarginLayoutParams jiantouLayoutParams = (ViewGroup.MarginLayoutParams) jiantou.getLayoutParams();
        arrowOffset = jiantouLayoutParams.rightMargin;
        arrowOffset += jiantou.getMeasuredWidth() / 2;

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.order_type_rcy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        final EmServiceAdapter adapter = new EmServiceAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnClickListener(this);
        // The adapter reports the tapped tag. selectedItem is always recorded, but the popup is
        // dismissed only when a service listener is set, so without one the picker stays open.
        adapter.setListener(new EmServiceAdapter.OnServiceTagListener() {
            @Override
            public void onTagSelected(String selectedTag) {
                selectedItem = selectedTag;
                if (serviceListener != null) {
                    serviceListener.onServiceSelected(selectedTag);
                    dismiss();
                }
            }
        });

        adapter.setServices(services);
    }

    /**
     * The field is read at tap time, so the listener may be set after construction as long as it
     * is set before the user picks.
     */
    public void setServiceListener(OnServiceSelectedListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    public void setMenuListener(OnMenuItemClickListener onMenuItemClick) {
        menuListener = onMenuItemClick;
    }

    /**
     * 以anchor为参照显示菜单，箭头对准anchor中间
     *
     * @param anchor 关联PopupMenu的view，一般情况下是该PopupMenu所依附于的button
     */
    public void showAtAnchor(View anchor) {
        // Window coordinates combined with Gravity.NO_GRAVITY make x and y offsets from the
        // window's top-left corner. Example: anchor at x 900, width 100 with padding 10 each side,
        // arrowOffset 28 and menu width 300. Then x = 900 + 40 + 28 − 300 + 10 = 678, which places
        // the arrow centre at 678 + 300 − 28 = 950. That is the centre of the anchor's content.
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int paddingLeft = anchor.getPaddingLeft();
        int paddingRight = anchor.getPaddingRight();

        int anchorWidth = anchor.getWidth() - paddingLeft - paddingRight;
        int anchorHeight = anchor.getHeight();

        int x = location[0] + anchorWidth / 2 + arrowOffset - width + paddingLeft;
        int y = location[1] + anchorHeight / 2 + 12;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Codes map to rows as 1 p_chui_chui, 2 cancel, 3 call service, 4 emergency phone, 5
        // share.
        if (menuListener != null && view != null) {
            int id = view.getId();
            if (id == R.id.p_chui_chui) {
                menuListener.onMenuItemClick(1);
            } else if (id == R.id.p_cancel) {
                menuListener.onMenuItemClick(2);
            } else if (id == R.id.p_call_service) {
                menuListener.onMenuItemClick(3);
            } else if (id == R.id.call_emergencyPhone) {
                menuListener.onMenuItemClick(4);
            } else if (id == R.id.p_share) {
                menuListener.onMenuItemClick(5);
            }
        }
        // Runs on every click, including when no menu listener is set and for clicks on the
        // service picker's RecyclerView.
        dismiss();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int which);
    }

    public interface OnServiceSelectedListener {
        void onServiceSelected(String service);
    }
}
