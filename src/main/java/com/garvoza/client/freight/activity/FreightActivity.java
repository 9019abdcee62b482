/*
 * Collects a freight order's start point, end point and intermediate points, together with the
 * start time, extra services, remark and coupon, and keeps a price quote current before the order
 * is submitted. Each picker is started for a result with its own request code from 1 to 7, and
 * onActivityResult routes each answer back into the shared point fields or the adapter. Changes to
 * the route call refreshPrice, which clears budget and asks the presenter for a new quote;
 * showPriceLoading, showPriceError and showBudget display how that query went. toNext builds a
 * FreRequest from this state, and submitRequest checks the blacklist flag and the start time
 * before calling createOrder. confirmSaveLines and showNoPayDialog then lead to the order list.
 */
package com.garvoza.client.freight.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.FeeDetailActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.ClearFreightEndAddress;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.view.DateTimeDialog;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.WayPointAdapter;
import com.garvoza.client.freight.contract.FreightContract;
import com.garvoza.client.freight.dialog.PriceInputDialog;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.freight.model.FreightModelImpl;
import com.garvoza.client.freight.presenter.FreightPresenterImpl;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.AlertDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认货运线路页面
 */
@Route(path = "/freight/FreightActivity")
public class FreightActivity extends MVPActivity<FreightPresenterImpl, FreightModelImpl>
        implements CompoundButton.OnCheckedChangeListener, WayPointAdapter.OnWayPointListener, FreightContract.FreightView{


    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.cb_move)
    CheckBox cbMove;
    @BindView(R2.id.cb_receipt)
    CheckBox cbReceipt;
    @BindView(R2.id.cb_money)
    CheckBox cbMoney;
    @BindView(R2.id.tv_estimate)
    TextView tvEstimate;//预估费用
    @BindView(R2.id.state_price)
    MultiStateView priceState;
    @BindView(R2.id.tv_time)
    TextView tvTime;//用车时间
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Truck type taken from the "hy_type" extra. initViews closes the screen when it is missing,
     * and toNext copies its id and name into the request.
     */
    private FreightType freightType;

    /**
     * Text returned by FillRemarkActivity under request code 4. It is handed back to that screen
     * for editing and is sent as request.memo.
     */
    private String remark;
    @BindView(R2.id.rv_way)
    RecyclerView rvWay;//中间途径点列表

    private WayPointAdapter wayPointAdapter;//途径点适配器
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.end_phone)
    TextView endPhone;
    @BindView(R2.id.start_phone)
    TextView startPhone;
    @BindView(R2.id.tv_start)
    TextView tvStart;

    /**
     * Day, hour and minute as picked. They start from the intent extras, are replaced by the time
     * dialog, and submitRequest turns them into startTime.
     */
    private String dayStr, hourStr, minStr;
    /**
     * Last non-null coupon given to showBudget. Later quotes that come without a coupon keep
     * applying this one, and toNext sends its couponId, or 0 when there is none.
     */
    private Coupon2 coupon;
    /**
     * Index of the chosen coupon in the presenter's list. It changes only when presenter.getCoupon
     * returns a coupon for the index sent back under request code 6.
     */
    private int couponIndex;
    private FreRequest request;//提交订单请求实体
    @BindView(R2.id.coupon_text)
    TextView couponText;
    /**
     * Set to null by refreshPrice and stored again by showBudget, so null means no quote is
     * available and toNext refuses to go on.
     */
    private Budget budget;//预算
    /**
     * Amount confirmed in PriceInputDialog. It stays set if cbMoney is unticked later; the request
     * carries the box state separately in isNeedReturnMoney.
     */
    private double returnMoney;
    /**
     * Coupon saving worked out in showBudget. When no coupon applies it keeps its last value.
     */
    private double deduction;
    /**
     * Waypoint given to onEditPoint. It is updated field by field when request code 7 returns.
     */
    private WayPoint editingPoint;

    /**
     * Set by setLines. When it is true, confirmSaveLines does not offer to save the route again.
     */
    public boolean fromSavedLines;

    @Override
    protected int getLayoutId() {
        return R.layout.hy_activity_freight1;
    }

    /**
     * Kept apart from the adapter's intermediate points. toNext puts the start first and the end
     * last around them.
     */
    private WayPoint startPoint, endPoint;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, is only logged, so all state stays as it
        // was.
        if(resultCode != Activity.RESULT_OK){
            LogUtil.i("FreightActivity", "request fail");
            return;
        }
        if(data == null){
            LogUtil.i("FreightActivity", "request fail, intent data is null");
            return;
        }
        switch (requestCode){
            // Codes 1 to 3 come back from FillMsgActivity for the start, the end and a new
            // waypoint. Each one stores or adds the point, updates its labels and asks for a new
            // quote.
            case 1:
                //起点
                startPoint = data.getParcelableExtra("freight_data");

                tvStart.setText(startPoint.address);
                startPhone.setVisibility(View.VISIBLE);
                startPhone.setText(startPoint.phone);

                refreshPrice();
                break;
            case 2:
                //终点
                endPoint = data.getParcelableExtra("freight_data");

                tvEnd.setText(endPoint.address);
                endPhone.setVisibility(View.VISIBLE);
                endPhone.setText(endPoint.phone);

                refreshPrice();
                break;
            case 3:
                WayPoint wayPoint = data.getParcelableExtra("freight_data");
                wayPointAdapter.addWayPoint(wayPoint);

                scrollView.fullScroll(View.FOCUS_DOWN);

                refreshPrice();
                break;
            case 4:
                remark = data.getStringExtra("freight remark");
                break;
            // Code 5 brings a saved route back as JSON. setLines ignores a route with fewer than
            // two points.
            case 5:
                ArrayList<WayPoint> lines = GsonUtil.parseToArrayList(data.getStringExtra("freight_lines"), WayPoint.class);
                setLines(lines);
                break;
            case 6:
                // The returned index is looked up in the presenter's coupon list. When the lookup
                // gives null, couponIndex and the coupon stay unchanged.
                int which = data.getIntExtra("coupon_index", 0);
                Coupon2 coupon = presenter.getCoupon(which);

                if (coupon != null) {
                    this.couponIndex = which;
                    presenter.setCoupon(coupon);

                    // Re-prices the last budget with the newly chosen coupon.
                    // Before any quote there is no budget: the next quote shows the coupon.
                    if (budget != null) {
                        showBudget(budget, coupon);
                    }
                }
                break;
            case 7:
                // The fields are copied onto the existing object instead of replacing it, and
                // notifyDataSetChanged then redraws the list. When there is no editingPoint, the
                // result is dropped.
                if(editingPoint != null) {
                    WayPoint waypoint = data.getParcelableExtra("freight_data");
                    editingPoint.phone = waypoint.phone;
                    editingPoint.address = waypoint.address;
                    editingPoint.contacts = waypoint.contacts;
                    editingPoint.lat = waypoint.lat;
                    editingPoint.lng = waypoint.lng;

                    wayPointAdapter.notifyDataSetChanged();
                    refreshPrice();
                }

                break;
        }
    }

    @Override
    public void onEditPoint(WayPoint editingPoint) {
        // Remembers which waypoint is open so the code 7 result can be written back into it. Like
        // addOneWay, it sets is_need_contact to false, whereas the start and end pickers pass
        // true.
        this.editingPoint = editingPoint;
        Intent intent = new Intent(FreightActivity.this, FillMsgActivity.class);
        intent.putExtra("is_need_contact", false);
        intent.putExtra("freight_data", editingPoint);
        startActivityForResult(intent, 7);
    }

    @Override
    public void onWayPointsChanged() {
        // Adapter callback after the waypoint list changes. It asks for a new quote, as any other
        // route change does.
        refreshPrice();
    }

    /**
     * 刷新费用
     */
    private void refreshPrice(){
        // The price area starts INVISIBLE in initViews and appears on the first refresh. Clearing
        // budget before the query stops toNext from submitting an old price while the new quote is
        // pending.
        if(priceState.getVisibility() != View.VISIBLE){
            priceState.setVisibility(View.VISIBLE);
        }
        budget = null;

        presenter.queryBudget(startPoint, endPoint, wayPointAdapter.getWayPoints());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only ticking cbMoney opens the amount dialog. Confirming 0 unticks the box again; that
        // calls this listener with isChecked false, so no second dialog opens.
        if(buttonView.getId() == R.id.cb_money && isChecked){
            PriceInputDialog dialog = new PriceInputDialog(FreightActivity.this);
            dialog.setListener(new PriceInputDialog.OnPriceConfirmListener() {
                @Override
                public void onConfirm(double price) {
                    if(price == 0){
                        cbMoney.setChecked(false);
                    }else{
                        returnMoney = price;
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showPriceLoading() {
        priceState.setStatus(10002);
    }

    @Override
    public void showPriceError() {
        // This is the same status that initViews checks on a click to run the quote again.
        priceState.setStatus(10004);
    }

    @Override
    public void showBudget(Budget budget, Coupon2 coupon) {
        // A null coupon keeps the one stored earlier, so quotes requested by refreshPrice still
        // apply the user's choice.
        if(coupon != null){
            this.coupon = coupon;
        }

        priceState.setStatus(10001);
        double realPrice = DialogUtils.calcActualPrice(budget.money, this.coupon);

        tvEstimate.setText(DateUtils.format(realPrice, "0.00"));
        this.budget = budget;

        if(this.coupon == null){
            couponText.setText(R.string.have_no_coupons);
        }else{
            // Example: if money is 50.0 and calcActualPrice gives 45.0, tvEstimate shows 45.00,
            // and DateUtils.round(5.0, 1) is shown between the coupon_deduction and yuan strings.
            deduction = DateUtils.round(budget.money - realPrice, 1);
            couponText.setText(getString(R.string.coupon_deduction) + deduction + getString(R.string.yuan));
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog(true);
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void confirmSaveLines() {
        // Choosing yes opens AddLineActivity with the route as JSON and closes this screen without
        // opening the order list. Choosing no, or a route that came from saved lines, goes
        // straight to goToOrder.
        if(!fromSavedLines && request != null && request.ways != null && !request.ways.isEmpty()){
            //不是来自常用路线编辑页面，并且此单至少有2点，需要提示是否把此单添加到常用路线
            new AlertDialogs.Builder(FreightActivity.this)
                    .setTitle(R.string.tips3)
                    .setMessage(R.string.hy_add_often_way)
                    .setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {

                        @Override
                        public void onClick() {
                            Intent intent = new Intent(FreightActivity.this, AddLineActivity.class);
                            intent.putExtra("save_line", GsonUtil.toJson(request.ways));
                            startActivity(intent);
                            ActivityStack.getInstance().finishActivity(FreightActivity.class.getName());
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.no, new AlertDialogs.OnDialogButtonListener() {
                        @Override
                        public void onClick() {
                            goToOrder();
                        }
                    })
                    .build().show();
        }else{
            goToOrder();
        }
    }

    @Override
    public void showNoPayDialog() {
        //有未支付订单
        new AlertDialogs.Builder(FreightActivity.this)
                .setTitle(R.string.tips3)
                .setMessage(R.string.have_no_pay)
                .setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {
                    @Override
                    public void onClick() {
                        goToOrder();
                    }
                })
                .build().show();
    }

    /**
     * 查看费用详情
     */
    @OnClick(R2.id.look)
    void lookFee() {
        Intent intent = new Intent(this, FeeDetailActivity.class);
        intent.putExtra("budget", budget);
        startActivity(intent);
    }

    /**
     * 选择时间按钮(时间选择器)
     */
    @OnClick(R2.id.choice_time)
    void choiceTime() {
        // The picked values are stored only when the positive button is pressed; cancelling keeps
        // the earlier day, hour and minute.
        DateTimeDialog.Builder builder = new DateTimeDialog.Builder(this);
        builder.setTitle(getString(R.string.base_choice_time));
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayStr = builder.getDay();
                hourStr = builder.getHour();
                minStr = builder.getMinute();

                tvTime.setText(DateTimeDialog.formatTime(dayStr, hourStr, minStr));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R2.id.btn_line)
    void toLine(){
        // The chosen route comes back under request code 5 and replaces the whole route through
        // setLines.
        Intent intent = new Intent(this, LinesActivity.class);
        startActivityForResult(intent, 5);
    }

    @OnClick(R2.id.rl_start)
    void toStart() {
        // The current point goes along as freight_data, and start_or_end names the side being
        // edited. The answer comes back as code 1 here and as code 2 from toEnd.
        Intent intent = new Intent(this, FillMsgActivity.class);
        intent.putExtra("is_need_contact", true);
        intent.putExtra("freight_data", startPoint);
        intent.putExtra("start_or_end", "start");
        startActivityForResult(intent, 1);
    }

    @OnClick(R2.id.rl_end)
    void toEnd() {
        Intent intent = new Intent(this, FillMsgActivity.class);
        intent.putExtra("is_need_contact", true);
        intent.putExtra("freight_data", endPoint);
        intent.putExtra("start_or_end", "end");
        startActivityForResult(intent, 2);
    }

    @OnClick(R2.id.iv_add_way)
    void addOneWay(){
        // Allowed while the adapter holds fewer than 10 items. At 9 the picker opens and the list
        // can reach 10; at 10 a toast is shown instead.
        if(wayPointAdapter.getItemCount() < 10) {
            Intent intent = new Intent(FreightActivity.this, FillMsgActivity.class);
            intent.putExtra("is_need_contact", false);
            startActivityForResult(intent, 3);
        }else{
            ToastUtil.show(this, R.string.hy_way_limit);
        }
    }

    public WayPoint siteToWayPoint(Site site) {
        // Copies only the position and the address. The phone and contacts stay as the WayPoint
        // constructor sets them.
        WayPoint point = new WayPoint();
        point.lat = site.latitude;
        point.lng = site.longitude;
        point.address = site.address;

        return point;
    }

    @OnClick(R2.id.add_remark)
    void toMark() {
        Intent intent = new Intent(this, FillRemarkActivity.class);
        intent.putExtra("freight remark", remark);
        startActivityForResult(intent, 4);
    }

    @OnClick(R2.id.coupon_text)
    void choiceCoupon(){
        List<Coupon2> list = presenter.getCoupons();

        // Nothing happens when the presenter has no coupons. Otherwise the list goes over as JSON
        // together with the current index, and the answer comes back as code 6.
        if(list != null && !list.isEmpty()) {
            Intent intent = new Intent(this, ValidCouponActivity.class);
            intent.putExtra("coupon_index", couponIndex);
            intent.putExtra("coupon_list", GsonUtil.toJson(list));
            startActivityForResult(intent, 6);

        }
    }

    @OnClick(R2.id.btn)
    void toNext(){
        // Needs a start point first and then a quote. Example: with waypoints A and B, ways
        // becomes start, A, B, end.
        if(startPoint == null){
            ToastUtil.show(this, R.string.hy_start_hint);
        }else if(budget == null) {
            ToastUtil.show(this, R.string.hy_price_error);
        }else {
            ArrayList<WayPoint> points = new ArrayList<>();
            //获取中间点
            points.addAll(wayPointAdapter.getWayPoints());
            //添加起点
            points.add(0, startPoint);
            //添加终点
            points.add(endPoint);

            request = new FreRequest();
            request.truckTypeId = freightType.id;
            request.truckTypeName = freightType.typeName;
            // submitRequest replaces this value with the resolved start time before calling
            // createOrder.
            request.startTime = -1;
            request.dayStr = dayStr;
            request.hourStr = hourStr;
            request.minStr = minStr;
            request.ways = points;
            request.memo = remark;
            request.isNeedMove = cbMove.isChecked();
            request.isNeedReceipt = cbReceipt.isChecked();
            request.isNeedReturnMoney = cbMoney.isChecked();
            request.returnMount = returnMoney;
            request.budget = budget;
            request.couponId = coupon == null ? 0 : coupon.couponId;
            request.deduction = deduction;

            // The request is already stored in the request field when this check stops the order.
            if(endPoint.phone == null){
                ToastUtil.show(this, "收货人电话不能为空");
                return;
            }

            submitRequest();
        }
    }

    private void submitRequest(){
        SharedPreferences sp = App.getPreferences();
        // The memberInBlackList preference defaults to false, so a missing entry allows the order.
        if (sp.getBoolean("memberInBlackList", false)) {
            //黑名单
            ToastUtil.show(this, R.string.back_list);
            return;
        }

        if(request != null) {
            String start = DateTimeDialog.formatTime(request.dayStr, request.hourStr, request.minStr);
            long startTime;
            // An empty time, or the word for "now" in either Chinese script, means leaving at
            // once. Any other time is converted and must not lie in the past; for example, a time
            // one minute before the clock is refused with server_time_error.
            if (TextUtils.equals("現在", start) || TextUtils.equals("现在", start) || TextUtils.isEmpty(start)) {
                startTime = System.currentTimeMillis();
            } else {
                //选择了出发时间
                startTime = DateTimeDialog.toMillis(request.dayStr, request.hourStr, request.minStr);
                long now = System.currentTimeMillis();
                if (startTime < now) {
                    ToastUtil.show(this, R.string.server_time_error);
                    return;
                }
            }

            request.startTime = startTime;
            presenter.createOrder(request);
        }
    }

    private void goToOrder(){
        // Opens the order list marked with the freight service flag, and removes this screen both
        // through ActivityStack and through finish.
        ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_huoyun").navigation();
        ActivityStack.getInstance().finishActivity(FreightActivity.class.getName());
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.hy_order_info));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After closing, posts ClearFreightEndAddress(true) on EventBus for subscribers
                // elsewhere.
                FreightActivity.this.finish();
                EventBus.getDefault().post(new ClearFreightEndAddress(true));
            }
        });

        priceState.setOnClickStateListener(new MultiStateView.OnClickStateListener() {
            @Override
            public void onClickState(int id, View view) {
                // A click on the error status runs the quote again with the current points.
                if(id == 10004){
                    presenter.queryBudget(startPoint, endPoint, wayPointAdapter.getWayPoints());
                }
            }
        });

        priceState.setVisibility(View.INVISIBLE);

        Spanned span = Html.fromHtml("<font color=#333333>需要搬运</font><br><font color=#999999>（与司机议价）</font>");
        cbMove.setText(span);

        wayPointAdapter = new WayPointAdapter();
        wayPointAdapter.setOnWayPointListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rvWay.setLayoutManager(lm);
        rvWay.setAdapter(wayPointAdapter);

        // The truck type is required. Without it the screen closes before any other setup.
        freightType = getIntent().getParcelableExtra("hy_type");

        if(freightType == null){
            finish();
            return;
        }

        presenter.setFreightType(freightType);

        Site start = getIntent().getParcelableExtra("start_site");
        Site end = getIntent().getParcelableExtra("end_site");

        // The end site is optional. Its label joins the name and the address, while the point
        // stores only the address.
        if(end != null){
            endPoint = siteToWayPoint(end);
            tvEnd.setText(end.name + " " + end.address);
        }

        // With no start site, a saved route is expected in freight_lines; a route with fewer than
        // two points closes the screen.
        if(start == null){
            //从编辑常用路线来的
            ArrayList<WayPoint> lines = GsonUtil.parseToArrayList(getIntent().getStringExtra("freight_lines"), WayPoint.class);
            if(lines == null || lines.size() < 2){
                finish();
                return;
            }else{
                setLines(lines);
            }
        }else{
            // The default start contact comes from the phone and user_name preferences, with the
            // phone decrypted using CryptUtil.KEY.
            String phone = App.getPreferences().getString("phone", null);
            String name = App.getPreferences().getString("user_name", null);
            phone = CryptUtil.decrypt(phone, CryptUtil.KEY);

            startPoint = new WayPoint();
            startPoint.phone = phone;
            startPoint.contacts = name;
            startPoint.lat = start.latitude;
            startPoint.lng = start.longitude;
            startPoint.address = start.name + " " + start.address;
        }

        // Runs after both branches, so the quote covers whichever route was just set.
        refreshPrice();

        startPhone.setVisibility(View.VISIBLE);
        tvStart.setText(startPoint.address);
        startPhone.setText(startPoint.phone);

        dayStr = getIntent().getStringExtra("dayStr");
        hourStr = getIntent().getStringExtra("hourStr");
        minStr = getIntent().getStringExtra("minStr");
        // The time extras may be absent; the label changes only when formatTime produces text.
        String timeText = DateTimeDialog.formatTime(dayStr, hourStr, minStr);
        if(!TextUtils.isEmpty(timeText)) {
            tvTime.setText(timeText);
        }

        cbMoney.setOnCheckedChangeListener(this);
    }

    private void setLines(ArrayList<WayPoint> lines){
        // Uses up the list it is given: the first and last entries are removed as start and end,
        // and the rest become the waypoints. For example, four points give a start, two waypoints
        // and an end. Lists with fewer than two points are ignored.
        if(lines == null || lines.size() < 2){
            return;
        }
        fromSavedLines = true;
        startPoint = lines.remove(0);
        endPoint = lines.remove(lines.size() - 1);

        wayPointAdapter.setWayPoints(lines);

        startPhone.setVisibility(View.VISIBLE);
        tvStart.setText(startPoint.address);
        startPhone.setText(startPoint.phone);

        endPhone.setVisibility(View.VISIBLE);
        tvEnd.setText(endPoint.address);
        endPhone.setText(endPoint.phone);

        refreshPrice();
    }
}
