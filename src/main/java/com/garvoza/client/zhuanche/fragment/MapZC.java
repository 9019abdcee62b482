/*
 * Runs a map screen for booking private cars. A strip of service tabs sets serviceType and
 * serviceCode, and shows or hides the time and number rows. Start and end sites arrive from
 * location callbacks, site pickers and saved-address pickers, through onActivityResult. The
 * presenter answers through the view-contract callbacks with car types, prices, service sites,
 * drivers and events. orderDown then turns the car types with a nonzero count into JSON and asks
 * the presenter to create the order. Most methods read or write startSite, endSite, serviceType
 * and the order-time fields, so results depend on which tab was applied last.
 */
package com.garvoza.client.zhuanche.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.util.EventRequest;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.BackEvent;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.event.MainTabEvent;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.observer.MapObserver;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.view.DateTimeDialog;
import com.garvoza.client.base.view.transformer.TypeViewPager;
import com.garvoza.client.base.view.transformer.ZoomOutPageTransformer;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.activity.ContactsActivity;
import com.garvoza.client.zhuanche.adapter.CarTypeAdapter;
import com.garvoza.client.zhuanche.contract.MapZCContract;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.ZcCarType;
import com.garvoza.client.zhuanche.model.MapZCModel;
import com.garvoza.client.zhuanche.presenter.MapZCPresenter;
import com.garvoza.client.zhuanche.widget.TabManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专车地图页
 */

public class MapZC extends BaseFragment implements MapObserver,
        MapZCContract.MapZCView, TabManager.TabCallback {
    
    /**
     * Hour picked in either time dialog; it is combined with orderDay and orderMinute for both the
     * label text and the millisecond value.
     */
    private String orderHour;
    /**
     * Built once, by the first showCarTypes call; until then orderDown shows a data-error toast
     * and updatePrice stops after setting the price state.
     */
    private CarTypeAdapter carTypeAdapter;
    /**
     * Set by applyServiceTab from the tab title (liji, yuyue, jieji, songji, jiezhan, songzhan,
     * banrizu or rizu); it decides where located sites are stored and whether an order is a
     * reservation.
     */
    private String serviceType;
    /**
     * Passed to presenter.setCityCode and carTypeAdapter.getCityId; the immediate and reservation
     * tabs share "tangzu", and every other tab uses the same string as serviceType.
     */
    private String serviceCode;
    /**
     * Car type whose fare is shown; set on each page change, and updatePrice falls back to the
     * adapter's first entry while it is null.
     */
    CarTypeBean selectedCarType;
    /**
     * Taken from the host activity only when that is a BaseMainActivity; every use in this class
     * checks it for null first.
     */
    private MapPresenter mapPresenter;
    private MapZCPresenter presenter;
    /**
     * Both are passed to planRoute and createOrder; on the pick-up and drop-off tabs, onLocated
     * and setEndSite write the presenter's fields instead of these.
     */
    private Site startSite, endSite;
    private TabManager tabManager;
    /**
     * Holds the earliest time the presenter reports through setEarliestTime.
     */
    private long lastTimeMillis;
    
    @BindView(R2.id.tabs) TabLayout mTabLayout;
    @BindView(R2.id.view1) View view1;
    @BindView(R2.id.view2) View view2;
    @BindView(R2.id.root_view) View rootView;
    @BindView(R2.id.tv_out_set_place) TextView tvStart;
    @BindView(R2.id.tv_to_place) TextView tvEnd;
    @BindView(R2.id.order_time) TextView orderTime;
    @BindView(R2.id.time_tv) TextView tvTime;
    @BindView(R2.id.rl_time) View viewTime;
    @BindView(R2.id.rl_no) View viewNo;
    @BindView(R2.id.car_type) TextView carType;
    @BindView(R2.id.coupon_txt) TextView couponText;
    @BindView(R2.id.price_state) MultiStateView priceState;
    @BindView(R2.id.vpCar) TypeViewPager vpCar;   //车型区布局
    @BindView(R2.id.order_ensure_ly) LinearLayout orderEnsureLy;   //确认预约区
    @BindView(R2.id.total_money) TextView tvTotal;
    @BindView(R2.id.change_passenger) TextView change_passenger;
    @BindView(R2.id.et_no) EditText etNo;
    @BindView(R2.id.iv_no) ImageView imvNo;
    @BindView(R2.id.choose_address_ly) LinearLayout chooseAddressLy; // 选择地址区
    @BindView(R2.id.time_line) View timeLine;

    /**
     * 1 on the yuyue tab and 0 otherwise; recomputed on every orderDown call.
     */
    private int reserveFlag;
    private long orderTimeValue;
    /**
     * -1 means no time has been picked; orderDown refuses a reservation while it is still -1.
     * Nothing in this class sets it back to -1, so a time picked earlier stays for later orders.
     */
    private long orderTimeMillis=-1;
    /**
     * Text of whichever time label was confirmed last; orderDown compares it with the two
     * spellings of the "now" label.
     */
    private String orderTimeText;
    private String orderDay = "今天";
    private String orderMinute ="";

    @Override
    protected int getLayoutId() {
        return R.layout.zc_fragment_map;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in a field because click handlers and callbacks call it directly; attach links the
        // model and this view to it.
        presenter=new MapZCPresenter();
        presenter.attach(new MapZCModel(),this);
        return presenter;
    }

    @OnClick(R2.id.call_the_police_ly)
    void callPolice(){
        // From Android M on, CALL_PHONE is a runtime permission; request code 123 sends the answer
        // to onRequestPermissionsResult, which places the same call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                // Returns here, so when the user grants the permission the call is placed from the
                // result callback instead.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
                return;
            }
            Intent call=new Intent(Intent.ACTION_CALL);
            call.setData(Uri.parse("tel:"+"110"));
            // Starts the call only if some app handles ACTION_CALL, so startActivity cannot throw
            // ActivityNotFoundException.
            if(call.resolveActivity(getActivity().getPackageManager())!=null){
                startActivity(call);
            }

        }else {
            // Below M the permission is granted at install, so the number is dialled with no
            // check.
            Intent call=new Intent(Intent.ACTION_CALL);
            call.setData(Uri.parse("tel:"+"110"));
            if(call.resolveActivity(getActivity().getPackageManager())!=null){
                startActivity(call);
            }
        }
    }

    /**
     * Handles only code 123 from callPolice, and every other code goes to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Granted repeats the call from callPolice; denied shows a toast asking for the
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent call=new Intent(Intent.ACTION_CALL);
                    call.setData(Uri.parse("tel:"+"110"));
                    if(call.resolveActivity(getActivity().getPackageManager())!=null){
                        startActivity(call);
                    }
                } else {
                    Toast.makeText(getActivity(), "请授予拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                // Returns so that super never sees code 123.
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R2.id.order_ensure)
    void orderDown(){
        // Three guards run in order: blacklist flag (false when unset), no adapter yet, no start
        // site; each shows a toast and returns before anything is built.
        if (App.getPreferences().getBoolean("memberInBlackList", false)) {  // 判断当前账号是否在黑名单中
            ToastUtil.show(getActivity(),R.string.back_list);
            return;
        }
        if (carTypeAdapter == null) {
            ToastUtil.show(getActivity(), R.string.data_error);
            return;
        }
        if (startSite == null) {
            ToastUtil.show(getActivity(), R.string.zc_input_start);
            return;
        }

        // 乘车人信息
        String passenger = change_passenger.getText().toString();
        // An empty passenger field falls back to the stored phone, decrypted as the field shows
        // it; it may be null.
        if(TextUtils.isEmpty(passenger)) {
            passenger = CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
        }

        // Only the yuyue tab counts as a reservation.
        reserveFlag = TextUtils.equals(serviceType, "yuyue") ? 1 : 0;

        // A reservation needs a picked time. Otherwise the current time is used when the label
        // reads "now" in either spelling, is empty, or the time row is hidden. Example: on the
        // liji tab viewTime is GONE, so even with orderTimeMillis set earlier, orderTimeValue
        // becomes System.currentTimeMillis().
        if (reserveFlag == 1) {
            if (orderTimeMillis == -1) {
                ToastUtil.show(getActivity(), "请设置预约时间");
                return;
            }
            orderTimeValue = orderTimeMillis;
        } else if (TextUtils.equals("現在", orderTimeText) ||
                TextUtils.equals("现在",orderTimeText) ||
                TextUtils.isEmpty(orderTimeText) || viewTime.getVisibility() != View
                .VISIBLE) {
            orderTimeValue = System.currentTimeMillis();
        } else {
            orderTimeValue = orderTimeMillis;
        }

        // 创建订单
        double price = carTypeAdapter.getTotalPrice();
        long cityId = carTypeAdapter.getCityId(serviceCode);

        // Only types with carNumber > 0 become entries. Example: counts 0, 2 and 1 give a list of
        // two ZcCarType entries, each carrying its ids, fares, coupon and employee ids.
        List<ZcCarType> carTypes = new ArrayList<>();
        for (CarTypeBean carType : carTypeAdapter.getCarTypes()) {
            if (carType.carNumber > 0) {
                ZcCarType zcCarType = new ZcCarType();
                zcCarType.carTypeId = carType.typeId;
                zcCarType.number = carType.carNumber;
                zcCarType.couponIds = carType.couponId;
                zcCarType.areaId = carType.newAreaId;
                zcCarType.budgetPay = carType.money;
                zcCarType.startPrice = carType.startPrice;
                zcCarType.mileagePrice = carType.mileagePrice;
                zcCarType.travelTimePrice = carType.travelTimePrice;
                zcCarType.employIds = carType.employIds;
                // Coupon value is derived from the coupon type, discount and face value together
                // with the fare, the same way updatePrice derives it for display.
                zcCarType.couponMoney = DialogUtils.getCouponMoney(carType.couponType,  // 优惠劵类型
                        carType.couponDiscount, carType.couponMoney, carType.money);
                carTypes.add(zcCarType);
            }
        }
        String data = GsonUtil.toJson(carTypes);

        // The flight or train number field fills two arguments, and an empty string fills the one
        // after the order time.
        presenter.createOrder(startSite, endSite, passenger, orderTimeValue, "",
                etNo.getText().toString(), etNo.getText().toString(), cityId, data, price, reserveFlag);

    }

    /**
     * Opens the site picker with request code 2; the pick-up tabs preset search_keyword to the
     * station text for jiezhan and the airport text for jieji.
     */
    private void chooseStartSite() {
        Intent intent = new Intent(context, ChoiceSiteActivity.class);

        if (TextUtils.equals(serviceType, "jiezhan")) {
            intent.putExtra("search_keyword", "火车站");
        } else if (TextUtils.equals(serviceType, "jieji")) {
            intent.putExtra("search_keyword", "机场");
        }
        startActivityForResult(intent, 2);
    }

    /**
     * Bound by a raw view id; opens the start-site picker.
     */
    @OnClick(2131493295)
    void choiceStart(){
        chooseStartSite();
    }

    /**
     * Same picker with request code 1 for the end site; the drop-off tabs songzhan and songji
     * preset the matching keyword.
     */
    @OnClick(2131493294)
    void choiceEnd(){
        Intent intent = new Intent(context, ChoiceSiteActivity.class);
        if (TextUtils.equals(serviceType, "songzhan")) {
            intent.putExtra("search_keyword", "火车站");
        } else if (TextUtils.equals(serviceType, "songji")) {
            intent.putExtra("search_keyword", "机场");
        }
        startActivityForResult(intent, 1);
    }

    @OnClick(R2.id.imv_location)
    void location(){
        // Does nothing when the host gave no map presenter.
        if (mapPresenter != null) {
            mapPresenter.startLocation(context);
        }
    }

    @OnClick(R2.id.rl_more)
    void showMore(){
        if(tabManager!=null)tabManager.show();
    }

    @OnClick(R2.id.rl_collect_out_set_place)
    void toOutCollect(){
        // Saved-address picker for the start site, request code 4; a logged-out user is sent to
        // the login screen and no result is expected.
        if(DialogUtils.isLogin()){
            Intent intent = new Intent(context, UsualSiteActivity.class);
            startActivityForResult(intent,4);
        }else {
            startActivity(new Intent(context, Login3Activity.class));
        }
    }

    @OnClick(R2.id.rl_collect_to_place)
    void toEndCollect(){
        // Same as toOutCollect, but request code 5 routes the result to the end site.
        if(DialogUtils.isLogin()){
            Intent intent = new Intent(context, UsualSiteActivity.class);
            startActivityForResult(intent,5);
        }else{
            startActivity(new Intent(context, Login3Activity.class));
        }

    }

    @OnClick(R2.id.order_time)
    void secondChooseTime(){
        // Writes the confirm area's orderTime label; firstChooseTime does the same for the tvTime
        // row. Cancel changes no state.
        final DateTimeDialog.Builder builder=new DateTimeDialog.Builder(this.context);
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
                orderDay=builder.getDay();
                orderHour=builder.getHour();
                orderMinute=builder.getMinute();
                orderTime.setText(DateTimeDialog.formatTime(orderDay,orderHour,orderMinute));
                // The text is read back from the label, so orderDown compares exactly what is
                // displayed.
                orderTimeText=orderTime.getText().toString();
                // Conversion is left to DateTimeDialog.toMillis from the same three parts that
                // built the label.
                orderTimeMillis=DateTimeDialog.toMillis(orderDay,orderHour,orderMinute);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R2.id.rl_time)
    void firstChooseTime(){
        final DateTimeDialog.Builder builder=new DateTimeDialog.Builder(this.context);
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
                orderDay=builder.getDay();
                orderHour=builder.getHour();
                orderMinute=builder.getMinute();
                tvTime.setText(DateTimeDialog.formatTime(orderDay,orderHour,orderMinute)); // 文本
                orderTimeText=tvTime.getText().toString();
                orderTimeMillis=DateTimeDialog.toMillis(orderDay,orderHour,orderMinute); // 时间戳
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 常用联系人
    @OnClick(R2.id.change_passenger)
    void toContacts(){
        // Request code 6; the contacts screen returns contacts_name and contacts_phone.
        if (!DialogUtils.isLogin()) {
            startActivity(new Intent(context, Login3Activity.class));
        } else {
            startActivityForResult(new Intent(getActivity(), ContactsActivity.class), 6);
        }
    }

    @Override
    protected void initViews(ViewGroup parent, View contentView, Bundle savedInstanceState) {
        // setupTabs applies the first tab at once, so serviceType is set before location results
        // arrive below.
        setupTabs(R.string.zc_li_ji, R.string.zc_yu_yue, R.string.zc_jie_ji, R.string.zc_song_ji, R.string
                .zc_jie_zhan, R.string.zc_song_zhan, R.string.zc_ban_ri, R.string.zc_ri_zu);

        // Paired with the unregister in onDetach.
        EventBus.getDefault().register(this);
        // 40 px of margin on each side of every tab.
        setTabMargin(mTabLayout, 40);

        if (context != null && context instanceof BaseMainActivity) {
            mapPresenter = ((BaseMainActivity) context).getMapPresenter();
        }
        // With no map presenter this only loads events.
        refreshLocation();

        // 配置点击异常重试监听器
        priceState.setOnClickStateListener(new MultiStateView.OnClickStateListener() {
            @Override
            public void onClickState(int code, View view) {
                // 10004 is the status showPriceError sets, so tapping the error state plans the
                // route again with the current sites.
                if (code == 10004) {
                    presenter.planRoute(startSite, endSite);
                }
            }
        });
        loadInitialData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MainTabEvent event) {
        // A reset hides the confirm area, posts a BackEvent, shows the address area and clears the
        // end label.
        if (event.isReset()) {
            orderEnsureLy.setVisibility(View.GONE); // 确认预约区
            EventBus.getDefault().post(new BackEvent(false, false));
            chooseAddressLy.setVisibility(View.VISIBLE); // 选择地址区
            tvEnd.setText("");

            if (!TextUtils.isEmpty(tvEnd.getText().toString())) {
                tvEnd.setText("");
                if(startSite.name!=null){
                    tvStart.setText(startSite.name);
                } else {
                    tvStart.setText("");
                }
            }
        }
    }

    // 设置tab宽度
    public static void setTabMargin(final TabLayout tabLayout, final int margin){
        // Posted so it runs after the tabs are laid out. It reaches the tab strip as child 0 and
        // reads each tab view's private mTextView by reflection. If that field is missing, the
        // exception is printed and the remaining tabs keep their default sizing, because the loop
        // sits inside the try.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // Width is 0 before layout; measure(0, 0) passes UNSPECIFIED specs, so the
                        // text's natural width is used instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab宽度与左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: 120 px of text with margin 40 takes 200 px in the strip.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadInitialData() {
        // Tab 0 is the immediate tab, so the confirm area's time row and its divider show only for
        // the other tabs.
        if (mTabLayout.getTabAt(0).isSelected()) {
            orderTime.setVisibility(View.GONE);
            timeLine.setVisibility(View.GONE);
        } else {
            orderTime.setVisibility(View.VISIBLE);
            timeLine.setVisibility(View.VISIBLE);
        }
        // 填入常用乘车人
        String phone = CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
        change_passenger.setText(phone);

        if (!DialogUtils.isLogin() && TextUtils.isEmpty("tvStart") && TextUtils.isEmpty("tv_to_place")) {
            startActivity(new Intent(context, Login3Activity.class));
        } else {
            // Server time, coupons and the city code for the current serviceCode are requested
            // only on this branch.
            presenter.setActivity(getActivity());
            presenter.loadServerTime();
            presenter.loadCoupons();

            presenter.setCityCode(serviceCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A destination picked just before the screen resumes stays; only a blank label gets
        // the placeholder.
        if (TextUtils.isEmpty(tvEnd.getText())) {
            tvEnd.setText(R.string.where_you_go);
            tvEnd.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onLocated(Site site) {
        // A null site, or one with latitude or longitude exactly 0, only shows the failure text
        // and stores nothing.
        if (site == null || (site.latitude == 0 || site.longitude == 0)) {
            tvStart.setText(R.string.site_fail);
            return;
        }
        // On jieji the location goes to presenter.startSite and on jiezhan to presenter.endSite;
        // there the startSite field is filled by showServiceSite instead.
        if (TextUtils.equals(serviceType, "jieji")) {
            presenter.startSite = site;
        } else if (TextUtils.equals(serviceType, "jiezhan")) {
            presenter.endSite = site;
        } else {
            this.startSite = site;
        }

        // Label falls back from name to address to the failure text.
        if (!TextUtils.isEmpty(site.name)) {
            tvStart.setText(site.name);
        } else {
            if (!TextUtils.isEmpty(site.address)) {
                tvStart.setText(site.address);
            } else {
                tvStart.setText(R.string.site_fail);
            }
        }
        // Nearby drivers are requested for every accepted site, including saved ones passed in
        // from request code 4.
        presenter.loadNearbyDrivers(site.latitude, site.longitude);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, location and events are refreshed.
        if (!hidden) {
            refreshLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(BackEvent event) {
        // Only a true isNotBack switches back to the address area; false leaves both areas as they
        // are.
        if (event.isNotBack) {
            chooseAddressLy.setVisibility(View.VISIBLE); // 选择地址区
            orderEnsureLy.setVisibility(View.GONE); // 确认预约区
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For every request code, a canceled result or a null Intent is logged and ignored.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.i("MapZC", "request fail");
            return;
        }
        if (data == null) {
            LogUtil.i("MapZC", "request fail, intent data is null");
            return;
        }
        switch (requestCode) {
            case 1:  // 选择终点返回信息
                // Logged-out users get the login screen. setEndSite below still runs in both
                // cases, so songji and songzhan also copy the site to the presenter.
                if (!DialogUtils.isLogin()) {
                    startActivity(new Intent(context, Login3Activity.class));
                } else {
                    Site site = data.getParcelableExtra("this is site flag");
                    if (site != null) {
                        endSite = site;
                        tvEnd.setText(endSite.name);
                        // startSite may still be null here; it is passed on as is.
                        presenter.planRoute(startSite, endSite);
                    }

                    // 填入确认预约信息
                    chooseAddressLy.setVisibility(View.GONE);
                    orderEnsureLy.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new BackEvent(true, false));

                    if(orderTimeText!=null){
                        orderTime.setText(orderTimeText);
                    }
                    loadInitialData();
                }
                setEndSite(data.getParcelableExtra("this is site flag"));
                break;
            case 2:  // 选择起点返回信息
                // The start site replaces startSite directly, whatever the tab, and the route is
                // planned again.
                Site site = data.getParcelableExtra("this is site flag");
                if (site != null) {
                    startSite = site;
                    tvStart.setText(startSite.name);
                    presenter.planRoute(startSite, endSite);
                }
                break;
            case 4:  // 从常用地址页选择地点,起点
                // The map camera moves to the saved site. The site then goes through onLocated, so
                // the serviceType rules and the driver lookup apply to it too.
                Site colStartSite = data.getParcelableExtra("this is site flag");
                if (mapPresenter != null) {
                    mapPresenter.enabled = true;
                    mapPresenter.moveTo(colStartSite.latitude, colStartSite.longitude);
                }
                onLocated(colStartSite);
                break;
            case 5:  // 从常用地址页选择地点
                // A saved end site goes only through setEndSite; no route is planned.
                setEndSite(data.getParcelableExtra("this is site flag"));
                break;
            case 6: {
                String contactsName = data.getStringExtra("contacts_name");
                String contactsPhone = data.getStringExtra("contacts_phone");
                // Both values are needed. Example: name "A" and phone "555" show "A(555)", and
                // orderDown sends that text as the passenger.
                if (!TextUtils.isEmpty(contactsName) && !TextUtils.isEmpty(contactsPhone)) {
                    change_passenger.setText(contactsName + "(" + contactsPhone + ")");
                }
                break;
            }
        }
    }

    private void refreshLocation() {
        if (mapPresenter != null) {
            // The cached site is used if the map presenter has one; otherwise a new location run
            // starts. Events load on every call, with or without a map presenter.
            mapPresenter.showStatus(10002);
            Site site = mapPresenter.getCurrentSite();
            if (site != null) {
                onLocated(site);
            } else {
                mapPresenter.startLocation(context);
            }
        }
        presenter.loadEvents();
    }

    private void setEndSite(Site site){
        // Invalid sites are dropped silently, using the same test as onLocated.
        if (site == null || (site.latitude == 0 || site.longitude == 0)) {
            return;
        }

        // songji stores the site as presenter.startSite and songzhan as presenter.endSite; every
        // other tab stores it in endSite. The label shows the name, else the address.
        if (TextUtils.equals(serviceType, "songji")) {
            presenter.startSite = site;
        } else if (TextUtils.equals(serviceType, "songzhan")) {
            presenter.endSite = site;
        } else {
            endSite = site;
        }

        if (!TextUtils.isEmpty(site.name)) {
            tvEnd.setText(site.name);
        } else {
            tvEnd.setText(site.address);
        }
    }

    /**
     * Called on tab selection, for the first tab in setupTabs and from onTabChosen; an empty title
     * changes nothing.
     */
    private void applyServiceTab(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        String tab = title.toString();

        // On jieji the start label is cleared until searchAirport answers through showServiceSite;
        // a null startSite clears it on every tab.
        if (startSite != null) {
            if(TextUtils.equals(tab, getString(R.string.zc_jie_ji))) {
                tvStart.setText("");
            } else {
                tvStart.setText(startSite.name);
            }
        } else {
            tvStart.setText(null);
        }

        // Both optional rows are hidden first. yuyue then shows the time row, and the four
        // transfer tabs show the number row with their icon and hint.
        viewTime.setVisibility(View.GONE);
        viewNo.setVisibility(View.GONE);
        // Titles are compared with the same string resources setupTabs used. A title matching none
        // of them hides both rows but keeps the previous serviceType.
        if (TextUtils.equals(tab, getString(R.string.zc_ban_ri))) {
            serviceType = "banrizu";
            serviceCode = "banrizu";
            // Non-transfer tabs clear the end label; transfer tabs keep it for the service-site
            // search.
            tvEnd.setText("");
        } else if (TextUtils.equals(tab, getString(R.string.zc_ri_zu))) {
            serviceType = "rizu";
            serviceCode = "rizu";
            tvEnd.setText("");
        } else if (TextUtils.equals(tab, getString(R.string.zc_li_ji))) {
            serviceType = "liji";
            serviceCode = "tangzu";
            tvEnd.setText("");
        } else if (TextUtils.equals(tab, getString(R.string.zc_yu_yue))) {
            viewTime.setVisibility(View.VISIBLE);
            serviceType = "yuyue";
            serviceCode = "tangzu";
            tvEnd.setText("");
        } else if (TextUtils.equals(tab, getString(R.string.zc_jie_ji))) {
            viewNo.setVisibility(View.VISIBLE);
            imvNo.setImageResource(R.mipmap.zc_plane);
            serviceType = "jieji";
            serviceCode = "jieji";
            // Both airport tabs search airports, and both station tabs below search train
            // stations; results come back through showServiceSite.
            presenter.searchAirport();
            etNo.setHint(R.string.zc_hangban);
        } else if (TextUtils.equals(tab, getString(R.string.zc_song_ji))) {
            viewNo.setVisibility(View.VISIBLE);
            imvNo.setImageResource(R.mipmap.zc_plane);
            serviceType = "songji";
            serviceCode = "songji";
            presenter.searchAirport();
            etNo.setHint(R.string.zc_hangban);
        } else if (TextUtils.equals(tab, getString(R.string.zc_jie_zhan))) {
            viewNo.setVisibility(View.VISIBLE);
            imvNo.setImageResource(R.mipmap.zc_train);
            etNo.setHint(R.string.zc_checi);
            serviceType = "jiezhan";
            serviceCode = "jiezhan";
            presenter.searchTrainStation();
        } else if (TextUtils.equals(tab, getString(R.string.zc_song_zhan))) {
            viewNo.setVisibility(View.VISIBLE);
            imvNo.setImageResource(R.mipmap.zc_train);
            etNo.setHint(R.string.zc_checi);
            serviceType = "songzhan";
            serviceCode = "songzhan";
            presenter.searchTrainStation();
        }
    }


    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    private void setupTabs(int... resId) {
        // Clearing old tabs and listeners first means a second call does not add duplicates.
        mTabLayout.removeAllTabs();
        for (int id : resId) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(getString(id));
            mTabLayout.addTab(tab);
        }
        mTabLayout.clearOnTabSelectedListeners();

        // TabManager gets the same resource ids and calls back onTabChosen.
        tabManager = new TabManager(context, resId);
        tabManager.setCallback(this);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyServiceTab(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout selects the first tab when it is added, before the listener is attached, so
        // that tab is applied here by hand.
        applyServiceTab(getString(resId[0]));
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showPriceLoading() {
        priceState.setStatus(10002);
    }

    @Override
    public void showPriceError() {
        priceState.setStatus(10004);
    }

    @Override
    public void updatePrice() {
        // Set before the null checks, so the loading or error state is cleared even when no
        // adapter exists.
        priceState.setStatus(10001);
        if (carTypeAdapter == null) {
            LogUtil.i("MapZC", "zcCarAdapter is null");
            return;
        }
        if (selectedCarType == null) {  // 默认第一个
            selectedCarType = carTypeAdapter.getCarTypes().get(0);
        }
        double couponMoney = DialogUtils.getCouponMoney(selectedCarType.couponType, selectedCarType.couponDiscount,
                selectedCarType.couponMoney, selectedCarType.money);
        // Example: fare 50 with coupon value 8 shows the coupon line with 8.00 and a total of
        // 42.00; both use two decimals.
        double price = selectedCarType.money - couponMoney;

        if (couponMoney > 0) {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(getString(R.string.zc_coupon_des) + DateUtils.format(couponMoney, "0.00") + getString(R.string.yuan));
        } else {
            couponText.setVisibility(View.GONE);
        }
        tvTotal.setText(DateUtils.format(price, "0.00"));
    }

    @Override
    public void onOrderCreated() {
        // Opens the order screen through ARouter with the private-car service flag.
        ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_zhuanche").navigation();
    }

    @Override
    public CarTypeAdapter getCarTypeAdapter() {
        return carTypeAdapter;
    }

    @Override
    public void showCarTypes(List<CarTypeBean> carList) {
        if (carList != null && carList.size() != 0) {
            // The first type's name is shown whether or not the adapter already exists.
            carType.setText(carList.get(0).typeName);
        }
        // The adapter is created only once; later calls update only the type label.
        if (carTypeAdapter == null) {
            vpCar.setPageMargin(0);
            vpCar.setOffscreenPageLimit(3);
            carTypeAdapter = new CarTypeAdapter(this, carList);
            vpCar.setAdapter(carTypeAdapter);
            // When logged out, the adapter is set but no route is planned and no transformer or
            // page listener is attached.
            if(!DialogUtils.isLogin()){
                return;
            }
            presenter.planRoute(startSite, endSite);

            ZoomOutPageTransformer contentPageTransformer = new ZoomOutPageTransformer();
            // Drawing order is reversed for the zoom-out transformer.
            boolean reverseDrawingOrder = true;
            vpCar.setPageTransformer(reverseDrawingOrder,contentPageTransformer);
            vpCar.addOnPageChangeListener(pageChangeListener);
            // Starts on page 0 without animation.
            vpCar.setCurrentItem(0,false);

        }
    }

    /**
     * A page change updates the label, the selected type and the shown price.
     */
    private  ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            carType.setText(carTypeAdapter.getCarTypes().get(position).typeName);
            selectedCarType = carTypeAdapter.getCarTypes().get(position);
            updatePrice();
        }
    };

    @Override
    public void showDrivers(List<Driver> drivers) {
        if (mapPresenter != null) {
            // Drivers are drawn by the map presenter under the private-car service tag.
            mapPresenter.showDrivers(drivers, "service_zhuanche");
        }
    }


    /**
     * Node 1 serves the airport tabs and node 2 the station tabs. The pick-up tabs (jieji,
     * jiezhan) also store the site in startSite; the others update labels only.
     */
    @Override
    public void showServiceSite(Site site, int nodeNo){
        // Ignored until a tab has set serviceType, or when the site is null.
        if (site ==null || serviceType == null) {
            return;
        }
        switch (nodeNo) {
            case 1:
                if (TextUtils.equals(serviceType,"jieji")) {
                    tvStart.setText(site.name);
                    this.startSite =site;
                } else if (TextUtils.equals(serviceType,"songji")){
                    tvEnd.setText(site.name);
                }
                break;
            case 2:
                if(TextUtils.equals(serviceType,"jiezhan")){
                    tvStart.setText(site.name);
                    this.startSite = site;
                } else if (TextUtils.equals(serviceType,"songzhan")){
                    tvEnd.setText(site.name);
                }
                break;
        }
    }

    @Override
    public void showEvents(List<Event> eventList) {
        // Events are passed to an EventRequest for the "zhuanche" service, which starts at once.
        new EventRequest(this,"zhuanche",eventList).start();
    }

    @Override
    public void setEarliestTime(long timeMillis) {
        lastTimeMillis = timeMillis;
    }

    @Override
    public void onTabChosen(String title, int position) {
        // setScrollPosition moves the strip without selecting a tab, so the listener does not fire
        // and the tab is applied directly.
        mTabLayout.setScrollPosition(position, 0.0f, true);
        applyServiceTab(title); // 加载数据
    }
}
