/*
 * Map-screen fragment where a user books a daijia order by choosing a start site, an optional
 * destination, an order time, who the order is for and a coupon, then handing them to
 * MapDJPresenter. The start site comes from the MapPresenter of a BaseMainActivity host, through
 * onLocated or updateLoginState. Each accepted start or end site calls requestPrice, and the
 * answer fills the price area through showBudget or showError. Pickers are started with request
 * codes 1 to 6, all resolved in onActivityResult. EventBus registration in initViews is paired
 * with unregister in onDetach.
 */
package com.garvoza.client.daijia.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.FeeDetailActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.util.DensityUtil;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.util.EventRequest;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.DjBottomLayoutHeightEvent;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.event.CheckLoadingEvent;
import com.garvoza.client.base.event.MainTabEvent;
import com.garvoza.client.base.observer.MapObserver;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.view.DateTimeDialog;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.activity.ContactsActivity;
import com.garvoza.client.daijia.contract.MapDJContract;
import com.garvoza.client.daijia.model.MapDJModel;
import com.garvoza.client.daijia.presenter.MapDJPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.AlertDialogs;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapDJ extends BaseFragment
        implements RadioGroup.OnCheckedChangeListener,
        MapObserver, MapDJContract.MapDJView, MultiStateView.OnClickStateListener {
    @BindView(R2.id.mapzoom_out)
    View rootView;
    @BindView(R2.id.phone_and_coupon_ly)
    LinearLayout phonAndCouponLy;
    @BindView(R2.id.phone_and_coupon_line)
    View phoneAndCouponLine;
    @BindView(R2.id.dj_tv_estimate)
    TextView tvEstimate;
    @BindView(R2.id.hy_bottom_ly)
    LinearLayout hy_bottom_ly;

    @BindView(R2.id.tv_start)
    TextView tvStart;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.et_phone)
    TextView etPhone;
    @BindView(R2.id.rg)
    RadioGroup toRg;
    @BindView(R2.id.to_myself)
    RadioButton toMyself;
    @BindView(R2.id.to_others)
    RadioButton toOthers;
    @BindView(R2.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    /**
     * The price area is in status 10002 while loading, 10001 after a budget arrives and 10004
     * after an error; onClickState acts only on 10004.
     */
    @BindView(R2.id.price_state)
    MultiStateView priceState;
    @BindView(R2.id.ordertime_show)
    TextView tvTime;
    /**
     * Shown only while the "for others" radio button is checked.
     */
    @BindView(R2.id.ed_phone)
    View viewPhone;
    @BindView(R2.id.rl_money_coupon)
    RelativeLayout rl_money_coupon;

    private LoadingDialog loadingDialog;
    private MapDJPresenter presenter;
    /**
     * These hold the last values confirmed in the time dialog, and createOrder turns them into
     * millis through DateTimeDialog.toMillis.
     */
    private String selectedDay;
    private String selectedHour;
    private String selectedMinute;

    /**
     * Taken from the host in initViews and null when the host is not a BaseMainActivity, so every
     * use checks it first.
     */
    private MapPresenter mapPresenter;

    /**
     * startSite is set only by setStartSite with non-zero coordinates. endSite is set by
     * setEndSite and cleared by a reset MainTabEvent. Both go to requestBudget and createOrder.
     */
    private Site startSite;
    private Site endSite;
    /**
     * Switched by onCheckedChanged between "wei_zi_ji" and "wei_ta_ren"; createOrder picks the
     * order phone by it.
     */
    private String payMethod = "wei_zi_ji";
    /** The passenger's phone picked for "for others". */
    private String otherPhone;
    /**
     * Set by showBudget. It is null before the first price and after a reset, and createOrder
     * refuses to run while it is null.
     */
    private Budget budget;
    private Coupon2 coupon;
    /**
     * Position of the picked coupon in presenter.getCoupons(), sent back to ValidCouponActivity on
     * the next visit; it starts at 0.
     */
    private int couponIndex;
    /**
     * Day and minute start preset, so toMillis gets non-null values for them even before the
     * time dialog is confirmed. selectedHour stays null until then.
     */
    public MapDJ() {
        selectedDay = "今天";
        selectedMinute = "";
    }

    @OnClick(R2.id.ordertime_choice)
    void choiceTime() {
        // The builder is final because the positive listener reads the picked day, hour and minute
        // from it. Cancelling keeps the previous values and label.
        final DateTimeDialog.Builder builder = new DateTimeDialog.Builder(activity);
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
                selectedDay = builder.getDay();
                selectedHour = builder.getHour();
                selectedMinute = builder.getMinute();
                // Once the label differs from the two "now" strings, createOrder uses toMillis on
                // these values instead of the current time.
                tvTime.setText(DateTimeDialog.formatTime(selectedDay, selectedHour, selectedMinute));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R2.id.tv_to_detail)
    void lookFee() {
        Intent intent = new Intent(activity, FeeDetailActivity.class);
        intent.putExtra("budget", budget);
        startActivity(intent);
    }

    @OnClick(2131493264)
    void choiceEnd() {
        Intent intent = new Intent(activity, ChoiceSiteActivity.class);
        // Request code 1: the result sets the destination and also makes the price area visible.
        startActivityForResult(intent, 1);
    }

    @OnClick(R2.id.address_book)
    void toContacts() {
        // Both contact entry points need login and use request code 3. The picked name and phone
        // become the label and otherPhone.
        if (!DialogUtils.isLogin()) {
            startActivity(new Intent(activity, Login3Activity.class));
        } else {
            Intent intent = new Intent(getActivity(), ContactsActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    @OnClick(R2.id.et_phone)
    void toContact() {
        if (!DialogUtils.isLogin()) {
            startActivity(new Intent(activity, Login3Activity.class));
        } else {
            Intent intent = new Intent(getActivity(), ContactsActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Returns true after sending the user to the login page, so callers stop on true.
     */
    private boolean checkLogin() {
        if (!DialogUtils.isLogin()) {
            startActivity(new Intent(activity, Login3Activity.class));
            return true;
        }
        return false;
    }

    @OnClick(R2.id.tv_coupon)
    void lookCoupon() {
        if (checkLogin()) {
            return;
        }
        List<Coupon2> coupons = presenter.getCoupons();
        // With no coupons loaded there is nothing to pick, so the tap does nothing.
        if (coupons == null || coupons.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, ValidCouponActivity.class);
        intent.putExtra("coupon_index", this.couponIndex);
        // The list goes as JSON. The returned "coupon_index" is looked up again through
        // presenter.getCoupon in onActivityResult.
        intent.putExtra("coupon_list", GsonUtil.toJson(coupons));
        startActivityForResult(intent, 6);
    }

    @OnClick(2131493268)
    void choiceStart() {
        Intent intent = new Intent(activity, ChoiceSiteActivity.class);
        // Request code 2: in onActivityResult the chosen site only moves the map to its
        // coordinates; startSite is not assigned there.
        startActivityForResult(intent, 2);
    }

    @OnClick(R2.id.ll_start_collect)
    void toOutCollect() {
        if (checkLogin()) {
            return;
        }
        Intent intent = new Intent(activity, UsualSiteActivity.class);
        // Request codes 4 and 5 open the saved sites, for the start and the destination.
        startActivityForResult(intent, 4);
    }

    @OnClick(R2.id.ll_end_collect)
    void toEndCollect() {
        if (checkLogin()) {
            return;
        }
        Intent intent = new Intent(activity, UsualSiteActivity.class);
        startActivityForResult(intent, 5);
    }

    @OnClick(R2.id.hy_order_btn)
    void createOrder() {
        // Checks run in order: login, the blacklist flag in preferences, a loaded budget, an order
        // time not in the past, and for others a picked phone. Any failing check shows a toast or
        // the login page and sends nothing.
        if (checkLogin()) {
            return;
        }
        if (App.getPreferences().getBoolean("memberInBlackList", false)) {
            //用户在黑名单中
            ToastUtil.show(activity, R.string.back_list);
            return;
        }

        if (budget == null) {
            ToastUtil.show(activity, R.string.base_net_error);
            return;
        }

        long orderTime;
        // While the label shows either "now" string, the order is for the current moment. Example:
        // a chosen 10:00 today when it is already 10:05 gives a time below currentTimeMillis and
        // the server_time_error toast.
        if (tvTime.getText().equals(getString(R.string.yu_yue_xian_zai)) ||
                tvTime.getText().equals(getString(R.string.now))) {
            orderTime = System.currentTimeMillis();
        } else {
            orderTime = DateTimeDialog.toMillis(selectedDay, selectedHour, selectedMinute);
            if (orderTime < System.currentTimeMillis()) {
                ToastUtil.show(activity, R.string.server_time_error);
                return;
            }
        }

        // 0 is sent when no coupon is attached.
        long couponId = coupon != null ? coupon.couponId : 0;
        String phone;
        // For "wei_zi_ji" the stored encrypted phone is decrypted; for others, the picked
        // contact's phone.
        if (TextUtils.equals(payMethod, "wei_zi_ji")) {
            phone = CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
        } else {
            if (TextUtils.isEmpty(otherPhone)) {
                ToastUtil.show(activity, R.string.dj_phone_empty);
                return;
            }
            phone = otherPhone;
        }

        // budget.money is the price before the coupon; showBudget only displays the reduced price.
        presenter.createOrder(startSite, endSite, orderTime, budget.money, couponId, phone);
    }

    @OnClick(R2.id.iv_call)
    void location() {
        // The located site comes back through onLocated.
        if (mapPresenter != null) {
            mapPresenter.startLocation(activity);
        }
    }

    @Override
    protected void initViews(ViewGroup container, View rootView, Bundle savedInstanceState) {
        // Registering here lets handleEvent and showCheckLoading fire only once the views are
        // bound.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

        postBottomLayoutHeight();

        presenter.init(this.activity);
        this.priceState.setOnClickStateListener(this);
        // The price area starts in the loading status until the first budget or error.
        this.priceState.setStatus(10002);
        if (activity instanceof BaseMainActivity) {
            mapPresenter = ((BaseMainActivity) activity).getMapPresenter();
        }
        String encryptedPhone = App.getPreferences().getString("phone", null);
        String phone = CryptUtil.decrypt(encryptedPhone, CryptUtil.KEY);
        String name = App.getPreferences().getString("user_name", null);
        // The logged-in user's name and decrypted phone are the default "for myself" label.
        etPhone.setText(name + "(" + phone + ")");
        toRg.setOnCheckedChangeListener(this);
        // This also starts locating or reuses the current site, and refreshes the presenter.
        updateLoginState();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MainTabEvent event){
        // The reset runs only when the event asks for it and a destination label is shown.
        if (event.isReset() && !TextUtils.isEmpty(tvEnd.getText().toString())) {
            tvEnd.setText("");
            // The destination and its price go with the label, so an order placed next carries
            // neither; a new destination prices the order again.
            endSite = null;
            budget = null;
            rl_money_coupon.setVisibility(View.GONE);
        }
    }

    public void postBottomLayoutHeight(){
        ViewTreeObserver vto = hy_bottom_ly.getViewTreeObserver();
        // The listener stays registered and returns true, so each pre-draw pass posts the bar's
        // measured height plus 10 dp.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = hy_bottom_ly.getMeasuredHeight() + DensityUtil.dp2px(getActivity(), 10.0F);

                EventBus.getDefault().post(new DjBottomLayoutHeightEvent(height));
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dj_fragment_map;
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new MapDJPresenter();
        // The presenter gets a new MapDJModel and this fragment as its view; the field keeps it
        // for direct calls.
        presenter.attach(new MapDJModel(), this);
        return presenter;
    }

    @Override
    public void onLocated(Site site) {
        setStartSite(site);
    }

    @Override
    public void setStartSite(Site site) {
        // A site with zero latitude or longitude counts as a failed fix: startSite keeps its old
        // value and only the failure text shows. The label prefers the name, then the address.
        if (site != null && site.latitude != 0 && site.longitude != 0) {
            startSite = site;
            if (!TextUtils.isEmpty(site.name)) {
                tvStart.setText(site.name);
            } else {
                if (!TextUtils.isEmpty(site.address)) {
                    tvStart.setText(site.address);
                } else {
                    tvStart.setText(R.string.site_fail);
                }
            }

            // Each accepted start queries nearby drivers and requests a new price with the current
            // endSite, which may still be null.
            presenter.queryNearDrivers(site.latitude, site.longitude);
            requestPrice();
        } else {
            tvStart.setText(R.string.site_fail);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Login is checked again whenever the fragment is shown, since it may have changed while
        // hidden.
        if (!hidden) {
            updateLoginState();
        }
    }

    private void updateLoginState() {
        if (!DialogUtils.isLogin()) {
            phonAndCouponLy.setVisibility(View.GONE);
            phoneAndCouponLine.setVisibility(View.GONE);
        } else {
            phonAndCouponLy.setVisibility(View.VISIBLE);
            phoneAndCouponLine.setVisibility(View.VISIBLE);
        }

        if (mapPresenter != null) {
            mapPresenter.showStatus(10002);
            Site site = mapPresenter.getCurrentSite();
            // A known current site is used directly; otherwise locating starts and the result
            // comes back through onLocated.
            if (site != null) {
                setStartSite(site);
            } else {
                mapPresenter.startLocation(activity);
            }
        }

        presenter.refresh();
    }

    @Override
    public void showDrivers(List<Driver> drivers) {
        if (mapPresenter != null) {
            // Drivers are drawn on the shared map under "service_daijia".
            mapPresenter.showDrivers(drivers, "service_daijia");
        }
    }

    @Override
    public void showLoading() {
        priceState.setStatus(10002);
    }

    @Override
    public void showError() {
        priceState.setStatus(10004);
    }

    @Override
    public void showBudget(Budget budget, Coupon2 coupon) {
        // The coupon is stored first. The shown estimate is the price after calcActualPrice
        // applies it, while budget keeps the raw money that createOrder sends.
        this.coupon = coupon;

        priceState.setStatus(10001);
        rl_money_coupon.setVisibility(View.VISIBLE);
        double money = DialogUtils.calcActualPrice(budget.money, this.coupon);
        tvEstimate.setText(DateUtils.format(money, "0.00"));
        this.budget = budget;
        // Logged out, the phone and coupon rows stay hidden and the coupon text becomes an
        // underlined hint.
        if (!DialogUtils.isLogin()) {
            phonAndCouponLy.setVisibility(View.GONE);
            phoneAndCouponLine.setVisibility(View.GONE);
            tvCoupon.setText(Html.fromHtml("<u>" + getString(R.string.coupon_tips2) + "</u>"));
        } else {
            if (coupon == null) {
                tvCoupon.setText(R.string.have_no_coupons);
                phonAndCouponLy.setVisibility(View.VISIBLE);
                phoneAndCouponLine.setVisibility(View.VISIBLE);
            } else {
                tvCoupon.setText(DialogUtils.getCouponText(activity, coupon));
                phonAndCouponLy.setVisibility(View.VISIBLE);
                phoneAndCouponLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showProgressDialog() {
        // Nothing is created or shown for a missing or finishing activity. The dialog is built
        // once and reused.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) loadingDialog = new LoadingDialog(activity, "加载中...");
        if (!loadingDialog.isShowing()&&!activity.isFinishing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if ((activity==null||!activity.isFinishing())&&loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showUnfinishedOrderDialog() {
        // It cannot be cancelled, so the yes button, which opens the order page, is the only way
        // out.
        new AlertDialogs.Builder(activity)
                .setTitle(R.string.tips3)
                .setMessage(R.string.dj_unfinished_order).setPositiveButton(R.string.yes, new AlertDialogs.OnDialogButtonListener() {
            @Override
            public void onClick() {
                openOrderPage();
            }
        }).build().setCancelable(false).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCheckLoading(CheckLoadingEvent event){
        // A CheckLoadingEvent makes the presenter check again for an open order.
        presenter.checkOrder();
    }

    @Override
    public void openOrderPage() {
        ARouter.getInstance()
                .build("/base/OrderActivity")
                .withString("this_is_service_flag", "service_daijia")
                .navigation();

        // checkOrder runs again right after the navigation request.
        presenter.checkOrder();
    }

    @Override
    public void showEvents(List<Event> events) {
        // The event list is handed to EventRequest together with this fragment and "daijia".
        new EventRequest(this, "daijia", events).start();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(getContext(), text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from cancelled pickers, and results without data, are logged and ignored.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.i("MapDJ", "request fail");
            return;
        }
        if (data == null) {
            LogUtil.i("MapDJ", "request fail, intent data is null");
            return;
        }

        switch (requestCode) {
            case 1: //选择的是目的地
                // Case 1 has no break and runs on into case 5, so both set the destination; only
                // case 1 also reveals the price area.
                priceState.setVisibility(View.VISIBLE);
            case 5://收藏的目的地选择
                Site endSite = data.getParcelableExtra("this is site flag");
                setEndSite(endSite);
                break;
            case 2:
            case 4://收藏的起点地选择
                // Cases 2 and 4 read the site under the same extra key and only move the map.
                Site startSite = data.getParcelableExtra("this is site flag");
                if (mapPresenter != null) {
                    mapPresenter.moveTo(startSite.latitude, startSite.longitude);
                }
                break;
            case 3://通讯录请求结果
                String name = data.getStringExtra("contacts_name");
                String phone = data.getStringExtra("contacts_phone");
                // Both name and phone must be non-empty; otherwise the previous label and
                // otherPhone stay.
                if (!TextUtils.isEmpty(name)
                        && !TextUtils.isEmpty(phone)) {
                    etPhone.setText(name + "(" + phone + ")");
                    otherPhone = phone;
                }
                break;
            case 6:
                //选择优惠券
                int index = data.getIntExtra("coupon_index", 0);
                // A null from getCoupon leaves the coupon and index unchanged. Otherwise the
                // presenter's coupon is set, then showBudget redraws the price with the current
                // budget.
                Coupon2 picked = presenter.getCoupon(index);
                if (picked != null) {
                    couponIndex = index;
                    presenter.setCoupon(picked);
                    showBudget(budget, picked);
                }
                break;
        }
    }

    private void setEndSite(Site endSite) {
        // The same zero-coordinate rule as setStartSite, but a rejected destination leaves the
        // label as it was. With an empty name the address is shown.
        if (endSite != null && endSite.latitude != 0 && endSite.longitude != 0) {
            this.endSite = endSite;
            if (!TextUtils.isEmpty(endSite.name)) {
                tvEnd.setText(endSite.name);
            } else {
                tvEnd.setText(endSite.address);
            }

            // Without a startSite this only shows a toast and no price is requested.
            requestPrice();
        }
    }

    @Override
    public void onPayResult(String resultStatus) {
        // Status strings are compared ignoring case, and any other value does nothing.
        if ("fail".equalsIgnoreCase(resultStatus)) {
            ToastUtil.show(activity, R.string.base_pay_fail);
        } else if ("cancel".equalsIgnoreCase(resultStatus)) {
            ToastUtil.show(activity, R.string.base_cancel_pay);
        } else if ("success".equalsIgnoreCase(resultStatus)) {
            openOrderPage();
        }
    }

    @Override
    public void onPayMessage(String message) {
        // The order page opens only when the message contains the given marker text.
        if (!TextUtils.isEmpty(message) && message.contains("支付成功")) {
            openOrderPage();
        }
    }

    @Override
    public void onClickState(int state, View view) {
        // Only the error status responds. Without a start site, updateLoginState tries locating
        // again; with one, the price is requested again.
        if (state == 10004) {
            if (startSite == null) {
                updateLoginState();
            } else {
                requestPrice();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked button sets both the phone row's visibility and payMethod. Switching back to
        // myself keeps otherPhone for a later switch.
        if (checkedId == R.id.to_myself) {//给自己买单
            viewPhone.setVisibility(View.GONE);
            payMethod = "wei_zi_ji";
        } else if (checkedId == R.id.to_others) {//给他人买单
            viewPhone.setVisibility(View.VISIBLE);
            payMethod = "wei_ta_ren";
        }
    }

    private void requestPrice() {
        // endSite may be null here, as before any destination is picked.
        if (startSite == null) {
            ToastUtil.show(activity, R.string.dj_invalid_start);
            return;
        }
        presenter.requestBudget(startSite, endSite);
    }
}
