/*
 * Drives the freight home screen over the map: it lists vehicle types, tracks a start point from
 * location updates and an end point the user picks, takes an optional time, and opens the freight
 * or common-routes screen with those choices. Types come back from MapHYPresenter through
 * showTypes and fill both a tab strip and a card pager, each of which sets selectedType.
 * refreshMapState then feeds the current site into onLocated, which asks the presenter for nearby
 * drivers of that type, and the host activity's MapPresenter draws them. EventBus carries
 * bottom-layout heights out and end-address resets in, so the register call in initViews is paired
 * with unregister in onDestroy.
 */
package com.garvoza.client.freight.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.entry.ClearFreightEndAddress;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.HyBottomLayoutHeightEvent;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.event.MainTabEvent;
import com.garvoza.client.base.observer.MapObserver;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.util.DensityUtil;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.util.EventRequest;
import com.garvoza.client.base.view.DateTimeDialog;
import com.garvoza.client.base.view.transformer.TypeViewPager;
import com.garvoza.client.base.view.transformer.ZoomOutPageTransformer;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.adapter.FreightTypeAdapter;
import com.garvoza.client.freight.contract.MapHYContract;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.model.MapHYModel;
import com.garvoza.client.freight.presenter.MapHYPresenter;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.util.LogUtil;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapHY extends BaseFragment implements MapObserver, MapHYContract.MapHYView {
    @BindView(R.id.tv_carrying_capacity)
    TextView tvCapacity;
    @BindView(R.id.tv_len_width_height)
    TextView tvLWH;
    @BindView(R.id.tv_out_set_place)
    TextView tvStart;
    @BindView(R.id.time_tv)
    TextView tvTime;
    @BindView(R.id.imv_location)
    ImageView imvLocation;
    @BindView(R.id.hy_bottom_layout)
    LinearLayout hyBottomLayout;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vpCar)
    TypeViewPager vpCar;
    @BindView(R.id.car_type_ly)
    LinearLayout car_type_ly;
    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.hint_err)
    TextView hintErr;
    @BindView(R.id.end_address)
    TextView endPlace;

    /**
     * dayStr, hourStr and minStr are set only when the time dialog is confirmed; until then they
     * stay null and are passed on as null.
     */
    private String dayStr;
    private String hourStr;
    private String minStr;
    private MapHYPresenter presenter;
    private MapPresenter mapPresenter;
    /**
     * Written only by pager page changes; selectedType is updated at the same time.
     */
    FreightType currenType;
    /**
     * Type used for driver queries and navigation, set by showTypeInfo (first type, tab picks) and
     * by pager page changes, whichever ran last.
     */
    private FreightType selectedType;
    /**
     * Set only by onLocated when both coordinates are non-zero; both navigation paths need it.
     */
    private Site start;
    /**
     * Set only by applyEndSite.
     */
    private Site end;

    /**
     * Replaced wholesale by showTypes; pageChangeListener indexes into it by pager position, so it
     * must hold the same list the pager adapter shows.
     */
    List<FreightType> types = new ArrayList<FreightType>();

    @Override
    protected int getLayoutId() {
        return R.layout.hy_fragment_map;
    }

    @Override
    protected void initViews(ViewGroup viewGroup, View parent, Bundle savedInstanceState) {
        // The subscriber methods below receive MainTabEvent and ClearFreightEndAddress on the main
        // thread from this point on.
        EventBus.getDefault().register(this);
        // Guests don't see the vehicle-type selector.
        if (!DialogUtils.isLogin()) {
            car_type_ly.setVisibility(View.GONE);
        }
        hintErr.setVisibility(View.GONE);
        observeBottomLayoutHeight();//监听BottomLayout的高度
        // mapPresenter is taken from the host only when it is a BaseMainActivity.
        if (activity != null && activity instanceof BaseMainActivity) {
            mapPresenter = ((BaseMainActivity) activity).getMapPresenter();
        }
        mapPresenter.showStatus(10002);
        // Starts the chain that ends in showTypes, which in turn triggers location and the driver
        // query.
        presenter.loadTypes();
    }

    /**
     * 收到需要清除的消息时清除终点位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MainTabEvent event) {
        // Acts only when the event asks for a reset and an end address is actually shown.
        if (!event.isReset() || TextUtils.isEmpty(endPlace.getText().toString())) {
            return;
        }
        endPlace.setText("");
    }

    /**
     * 监听底部Layout的显示高度
     */
    public void observeBottomLayoutHeight() {
        ViewTreeObserver viewTreeObserver = hyBottomLayout.getViewTreeObserver();
        // OnPreDraw fires before every frame, so the height is recomputed and posted on each draw,
        // not once; returning true lets the draw go ahead.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int bottomHeight = hyBottomLayout.getMeasuredHeight();
                int locationHeight = imvLocation.getMeasuredHeight();
                // Example: a bottom layout 300 px tall, a location button 120 px tall and 10 dp at
                // 3 px per dp give 300 + 120 + 30 = 450.
                int paddingBottom = bottomHeight + locationHeight + DensityUtil.dp2px(MapHY.this.getActivity(), 10.0F);
                postHyBottomLayoutHeightEvent(paddingBottom);
                return true;
            }
        });
    }

    /**
     * 发布底部Layout高度更新的事件
     *
     * @param paddingBottom 新的高度
     */
    private void postHyBottomLayoutHeightEvent(int paddingBottom) {
        EventBus.getDefault().post(new HyBottomLayoutHeightEvent(paddingBottom));
    }

    /**
     * 收到终点地址清除事件时清除终点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEndAddress(ClearFreightEndAddress clearFreightEndAddress) {
        if (clearFreightEndAddress == null) {
            return;
        }
        if (!clearFreightEndAddress.isClear) {
            return;
        }

        endPlace.setText("");
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new MapHYPresenter();
        presenter.attach(new MapHYModel(), this);
        return presenter;
    }

    @Override
    public void onLocated(Site bean) {
        // A zero latitude or longitude counts as a failed fix: the failure text is shown and the
        // previous start is kept.
        if (bean == null || bean.latitude == 0.0 || bean.longitude == 0.0) {
            tvStart.setText(R.string.site_fail);
            return;
        }
        start = bean;
        // Label priority is name, then address, then city.
        if (!TextUtils.isEmpty(bean.name)) {
            tvStart.setText(bean.name);
        } else if (!TextUtils.isEmpty(bean.address)) {
            tvStart.setText(bean.address);
        } else if (!TextUtils.isEmpty(bean.cityName)) {
            // With only a city known, the city is shown. With no name, address or city, the label
            // is left unchanged.
            tvStart.setText(bean.cityName);
        }
        // Drivers are queried only once a type is known; before types load, showTypes calls
        // refreshMapState again so this runs with a type.
        if (selectedType != null) {
            presenter.queryDrivers(bean.latitude, bean.longitude, selectedType.id);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the switch to visible refreshes the map; hiding does nothing extra.
        if (!hidden) {
            refreshMapState();
        }
    }

    /**
     * Uses the map presenter's cached site when there is one, otherwise starts a fresh location
     * request; events are loaded in either case, even when mapPresenter is null.
     */
    private void refreshMapState() {
        if (mapPresenter != null) {
            mapPresenter.showStatus(10002);
            Site currentSite = mapPresenter.getCurrentSite();
            if (currentSite != null) {
                onLocated(currentSite);
            } else {
                mapPresenter.startLocation(activity);
            }
        }
        presenter.loadEvents();
    }

    private void setupTypeTabs(List<FreightType> types) {
        if (types == null || types.isEmpty()) {
            LogUtil.e("MapHY", "types is null or empty");
            return;
        }
        // The first type is shown right away because the tab listener is attached only after the
        // tabs exist.
        showTypeInfo(types.get(0));
        mTabLayout.removeAllTabs();
        // Clearing old tabs and listeners keeps repeated calls from stacking duplicate tabs or
        // handlers.
        mTabLayout.clearOnTabSelectedListeners();
        for (FreightType type : types) {
            String name = type.typeName;
            TabLayout.Tab tab = mTabLayout.newTab().setText(name).setTag(type); //生成一个带Tag的Tab
            mTabLayout.addTab(tab);
        }
        // Attached after addTab, so the automatic selection of the first tab added to an empty
        // TabLayout fires no driver query; showTypeInfo above covers that first type instead.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { //tab选中
                // The tag set when the tab was created carries the FreightType.
                final FreightType type = (FreightType) tab.getTag();
                showTypeInfo(type);

                // Without a start fix, only the labels change.
                if (type != null && start != null) {
                    if (mapPresenter != null) {
                        mapPresenter.showStatus(10002);
                    }
                    presenter.queryDrivers(start.latitude, start.longitude, type.id);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showTypeInfo(FreightType type) {
        // A null type is ignored and the previous selection stays.
        if (type != null) {
            selectedType = type;
            tvCapacity.setText(getString(R.string.load_weight) + "：" + DateUtils.format(selectedType.carryingCapacity, "0.0"));
            tvLWH.setText(getString(R.string.l_w_h) + "：" + DateUtils.format(selectedType.len, "0.0") + "*" + DateUtils.format(selectedType.width, "0.0") + "*" + DateUtils.format(selectedType.height, "0.0"));
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void showDrivers(List<Driver> datas) {
        if (mapPresenter != null) {
            mapPresenter.showDrivers(datas, "service_huoyun");
        }
    }

    @Override
    public void showTypes(List<FreightType> datas) {
        // The list is replaced even when it is null or empty.
        types = datas;
        // An empty or null result shows the error hint; a non-empty one puts the first type's name
        // on the car-type label.
        if (types == null || types.size() == 0) {
            hintErr.setVisibility(View.VISIBLE);
        }
        if (types != null && types.size() != 0) {
            carType.setText(types.get(0).typeName);
        }
        // Tabs and the location refresh run only for a non-empty list.
        if (datas == null) {
            LogUtil.e("MapHY", "---->数据出错");
        } else if (datas.isEmpty()) {
            LogUtil.i("MapHY", "--->数据为空");
        } else {
            setupTypeTabs(datas);
            // Runs after the tabs are set up, so selectedType is already set when onLocated
            // queries drivers.
            refreshMapState();
        }
        vpCar.setPageMargin(0);
        vpCar.setOffscreenPageLimit(3);
        FreightTypeAdapter typeAdapter = new FreightTypeAdapter(this, datas);
        typeAdapter.setOnItemClickListener(new FreightTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FreightType item) {

            }
        });
        vpCar.setAdapter(typeAdapter);
        vpCar.setPageTransformer(true, new ZoomOutPageTransformer());
        vpCar.addOnPageChangeListener(pageChangeListener);
        // Jumps to the first card without animation.
        vpCar.setCurrentItem(0, false);//切换到第一个页卡
    }

    @Override
    public void onEventsLoaded(List<Event> events) {
        // Hands the loaded events to EventRequest under the "freight" label.
        new EventRequest(this, "freight", events).start();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // position comes from the pager, whose adapter was built from the same list, so it
            // indexes types directly.
            carType.setText(types.get(position).typeName);
            currenType = types.get(position);
            selectedType = currenType;
            tvCapacity.setText(getString(R.string.load_weight) + "：" + DateUtils.format(types.get(position).carryingCapacity, "0.0") + "吨");
            tvLWH.setText(getString(R.string.l_w_h) + "：" + DateUtils.format(types.get(position).len, "0.0") + "*" + DateUtils.format(types.get(position).width, "0.0") + "*" + DateUtils.format(types.get(position).height, "0.0"));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 跳转到终点选择
     */
    @OnClick(R.id.choose_end_address)
    void chooseEndAdress() {
        Intent intent = new Intent(activity, ChoiceSiteActivity.class);
        // Request code 1 is the one onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is logged and ignored.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e("MapHY", "request fail");
            return;
        }
        if (data == null) {
            LogUtil.e("MapHY", "request fail, intent data is null");
            return;
        }
        switch (requestCode) {
            case 1:
                // The picked Site is read from the extra key "this is site flag", which must match
                // the key the picker puts it under.
                Site site = data.getParcelableExtra("this is site flag");
                applyEndSite(site);
                break;
        }
    }

    private void applyEndSite(Site site) {
        // Zero coordinates are rejected, as in onLocated, and the previous end is kept.
        if (site == null || site.latitude == 0 || site.longitude == 0) {
            return;
        }
        end = site;
        // Falls back to the address when the site has no name, even if the address is empty too.
        if (!TextUtils.isEmpty(site.name)) {
            endPlace.setText(site.name);
        } else {
            endPlace.setText(site.address);
        }
        // Choosing an end launches the freight screen straight away when possible; otherwise the
        // end is only stored and displayed.
        navigateToFreightPage();
    }

    /**
     * 进入货运
     */
    private void navigateToFreightPage() {
        // A guest is sent to login first; the end point chosen stays set.
        if (redirectToLoginIfNeeded()) {
            return;
        }
        // The freight screen needs a type and a start; end is already set because applyEndSite is
        // the only caller.
        if (selectedType == null || start == null) {
            return;
        }
        //跳转到货运界面
        ARouter.getInstance().build("/freight/FreightActivity")
                //设置货运类型
                .withParcelable("hy_type", selectedType)
                //设置起点站
                .withParcelable("start_site", start)
                //设置终点站
                .withParcelable("end_site", end)
                .withString("dayStr", dayStr)
                .withString("hourStr", hourStr)
                .withString("minStr", minStr)
                .navigation();
    }

    /**
     * 判断登录，未登录时跳转到登录页
     *
     * @return true没有登录 false已登录
     */
    private boolean redirectToLoginIfNeeded() {
        // Returns true after starting the login screen, so callers just stop.
        if (!DialogUtils.isLogin()) {
            startActivity(new Intent(activity, Login3Activity.class));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 常用路线
     */
    @OnClick(R.id.tv_normal_routes)
    void toLine() {
        if (redirectToLoginIfNeeded()) {
            return;
        }
        // The routes screen receives only the type and time, yet a start fix is still required
        // before it opens.
        if (selectedType == null || start == null) {
            return;
        }
        ARouter.getInstance().build("/freight/LinesActivity")   //转到Lines页面
                .withParcelable("hy_type", selectedType)  //设置货运类型
                .withString("dayStr", dayStr)
                .withString("hourStr", hourStr)
                .withString("minStr", minStr)
                .navigation();
    }

    @OnClick(R.id.rl_time)
    void choiceTime() {
        // Kept final so the confirm handler can read the chosen day, hour and minute back from it.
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
                // Values are stored only on confirm; cancel leaves the previous choice and label.
                dayStr = builder.getDay();
                hourStr = builder.getHour();
                minStr = builder.getMinute();
                tvTime.setText(DateTimeDialog.formatTime(dayStr, hourStr, minStr));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 回到当前位置
     */
    @OnClick(R.id.imv_location)
    void location() {
        if (mapPresenter != null) {
            // Starts a new location request to re-centre on the user's position.
            mapPresenter.startLocation(activity);
        }
    }

    @Override
    public void showLoadError() {
        // The same hint is shown for a load error and for an empty type list.
        hintErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus holds a strong reference to each registered subscriber, so without this the
        // destroyed fragment would stay in memory and keep receiving events.
        EventBus.getDefault().unregister(this);
    }
}
