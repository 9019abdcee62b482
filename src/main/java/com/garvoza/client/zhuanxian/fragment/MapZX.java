/*
 * Fragment where the user picks a start and end city and site, a trip type tab and a departure
 * time, then either confirms that trip or taps a line in the list. createPresenter builds the
 * presenter with its model and starts it, and initViews relies on that presenter when it builds
 * the list controller and asks for the city and line data. The presenter answers through showList,
 * which stores the lines, makes the first one current and fills the four start and end fields. The
 * pickers and the swap button resolve a new CityLine through the presenter's findLine methods.
 * Confirm and line clicks open ZhuanXianActivity through ARouter when the user is logged in, and
 * open the login screen otherwise.
 */
package com.garvoza.client.zhuanxian.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.ListRefreshController;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.util.EventRequest;
import com.garvoza.client.base.view.DateTimeDialog;
import com.garvoza.client.lib.mvp.BasePresenter;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.adapter.ZXLineAdapter;
import com.garvoza.client.zhuanxian.contract.MapZxContract;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.model.MapZXModelImpl;
import com.garvoza.client.zhuanxian.presenter.MapZXPresenter;
import com.garvoza.client.zhuanxian.util.ZXTabSetup;
import com.garvoza.client.zhuanxian.view.CityLinePicker;

import java.util.ArrayList;
import java.util.List;

public class MapZX extends BaseFragment implements ZXLineAdapter.ZXLineClickListener, MapZxContract.MapZxView {

    @BindView(R.id.stateView)
    MultiStateView stateView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.more)
    MoreRecyclerView recyclerView;
    @BindView(R.id.tabs_type)
    TabLayout mTabLayout;
    @BindView(R.id.start_city)
    TextView tvStartCity;
    @BindView(R.id.end_city)
    TextView tvEndCity;
    @BindView(R.id.start_addr)
    TextView tvStartAddr;
    @BindView(R.id.end_addr)
    TextView tvEndAddr;
    @BindView(R.id.iv_change)
    View viewChange;
    @BindView(R.id.time_tv)
    TextView tvTime;
    @BindView(R.id.ensure)
    Button ensure;

    private ListRefreshController listController;
    private MapZXPresenter presenter;
    private ZXLineAdapter lineAdapter;
    /**
     * Starts empty and is replaced by showList with whatever list the presenter delivers, which
     * may be null.
     */
    private List<CityLine> cityLines = new ArrayList<>();
    /**
     * The line sent with Confirm. showList, setCurrentLine and the swap handler set it.
     */
    private CityLine currentLine;
    /**
     * Only the swap handler exchanges these two, and setCurrentLine clears both to null.
     */
    private Site startSite;
    private Site endSite;

    /**
     * "pinche" or "baoche", or an empty string for the third tab. It is sent to ZhuanXianActivity
     * as "zxType".
     */
    private String zxType;
    /**
     * Stays 0, and timeText stays null, until the user confirms a time in the dialog.
     */
    private long timeMillis;
    private String pickedDay;
    private String pickedHour;
    private String pickedMinute;
    private String timeText;

    /**
     * 把起点和终点位置倒过来
     */
    @OnClick(R.id.iv_change)
    void startEndChange() {
        swapStartAndEnd();
    }

    private void swapStartAndEnd() {

        // Sites, city names and addresses are all exchanged, so the view and the fields stay
        // paired after the swap.
        Site temp = startSite;
        startSite = endSite;
        endSite = temp;

        // 地名
        String startCity = tvStartCity.getText().toString();
        String endCity = tvEndCity.getText().toString();
        tvStartCity.setText(endCity);
        tvEndCity.setText(startCity);

        // 地址
        String startAddress = tvStartAddr.getText().toString();
        tvStartAddr.setText(tvEndAddr.getText().toString());
        tvEndAddr.setText(startAddress);
        // The line follows the swapped sites, so Confirm books the reversed trip.
        currentLine = presenter.findLine(cityLines, tvStartCity.getText().toString(), tvStartAddr.getText().toString(),
                tvEndCity.getText().toString(), tvEndAddr.getText().toString());

        // 动画
        RotateAnimation anim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        anim.setFillAfter(true);
        viewChange.startAnimation(anim);
    }

    @OnClick(R.id.rl_time)
    void choiceTime() {
        // The builder is final so the positive-button listener can read the day, hour and minute
        // the user chose.
        final DateTimeDialog.Builder builder = new DateTimeDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.base_choice_time));
        // Cancelling only closes the dialog, so any previously chosen time stays in effect.
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickedDay = builder.getDay();
                pickedHour = builder.getHour();
                pickedMinute = builder.getMinute();
                timeText = DateTimeDialog.formatTime(pickedDay, pickedHour, pickedMinute);
                tvTime.setText(DateTimeDialog.formatTime(pickedDay, pickedHour, pickedMinute));
                // The same three picked parts feed both the displayed text and the millisecond
                // value sent as "time".
                timeMillis = DateTimeDialog.toMillis(pickedDay, pickedHour, pickedMinute);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.start_city)
    void chooseStartCity() {
        // No picker opens until showList has delivered at least one line.
        if (cityLines == null || cityLines.isEmpty()) {
            return;
        }
        CityLinePicker picker = new CityLinePicker(getActivity(), cityLines);
        // The picker is seeded with the current start city and site, and false is passed for its
        // third argument.
        picker.setCurrent(tvStartCity.getText().toString(), tvStartAddr.getText().toString(), false)
                .setOnPickListener(new CityLinePicker.OnPickListener() {
                    @Override
                    public void onPick(String city, String site) {

                        String oldCity = tvStartCity.getText().toString();
                        String oldSite = tvStartAddr.getText().toString();

                        // Picking the start that is already shown changes nothing and triggers no
                        // line lookup.
                        if (TextUtils.equals(city, oldCity) && TextUtils.equals(site, oldSite)) {
                            return;
                        }

                        // Only the start is matched here. The end fields then take whatever end
                        // the found line has, through setCurrentLine.
                        CityLine cityLine = presenter.findLineByStart(cityLines, city, site);
                        setCurrentLine(cityLine);

                    }
                }).show();
    }

    @OnClick(R.id.end_city)
    void chooseEndCity() {
        if (cityLines == null) {
            return;
        }

        CityLinePicker picker = new CityLinePicker(getActivity(), cityLines);
        // The picker is seeded with the current start, not the end, and true is passed for its
        // third argument. A pick is then treated as a new end for that start.
        picker.setCurrent(tvStartCity.getText().toString(), tvStartAddr.getText().toString(), true)
                .setOnPickListener(new CityLinePicker.OnPickListener() {
                    @Override
                    public void onPick(String city, String site) {

                        String oldEndCity = tvEndCity.getText().toString();
                        String oldEndSite = tvEndAddr.getText().toString();

                        if (TextUtils.equals(city, oldEndCity) && TextUtils.equals(site, oldEndSite)) {
                            return;
                        }

                        String startCity = tvStartCity.getText().toString();
                        String startSite = tvStartAddr.getText().toString();
                        // The lookup combines the start currently on screen with the picked end
                        // city and site.
                        CityLine cityLine = presenter.findLine(cityLines, startCity, startSite, city, site);
                        setCurrentLine(cityLine);
                    }
                }).show();
    }

    private void setCurrentLine(CityLine cityLine) {
        // A null result leaves the fields and currentLine as they were, so a pick with no matching
        // line has no visible effect.
        if (cityLine != null) {
            currentLine = cityLine;
            // 起点、终点
            tvStartCity.setText(currentLine.startCity);
            tvStartAddr.setText(currentLine.startAddress);
            tvEndCity.setText(currentLine.endCity);
            tvEndAddr.setText(currentLine.endAddress);
            // The sites are cleared because the texts now come from the line rather than from a
            // swapped Site pair.
            startSite = null;
            endSite = null;
        }
    }

    @Override
    protected void initViews(ViewGroup container, View view, Bundle savedInstanceState) {

        lineAdapter = new ZXLineAdapter();
        lineAdapter.setListener(this);
        // The controller ties the presenter's paging to the state view, the swipe refresh and the
        // recycler.
        listController = new ListRefreshController(context, presenter, stateView, refreshLayout,
                recyclerView, lineAdapter);
        presenter.refresh();  // 获取城市与运营线路列表

        TabLayout.Tab tabPinche = mTabLayout.newTab().setText(R.string.zx_pinche);
        TabLayout.Tab tabBaoche = mTabLayout.newTab().setText(R.string.zx_baoche);
        TabLayout.Tab tabJihuo = mTabLayout.newTab().setText(R.string.zx_jihuo);

        // The tabs are added in the order pinche, baoche, jihuo. The first tab added becomes
        // selected, which matches the default zxType set below.
        mTabLayout.addTab(tabPinche);
        mTabLayout.addTab(tabBaoche);
        mTabLayout.addTab(tabJihuo);

        new ZXTabSetup().setup(mTabLayout);  // 设置Tab样式

        zxType = "pinche";   // 默认拼车

        // Any earlier listener is removed before adding one, so repeated setup leaves a single
        // handler.
        mTabLayout.clearOnTabSelectedListeners();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab is identified by its label text compared with the string resources, not by
                // its position.
                if (TextUtils.equals(tab.getText(), getString(R.string.zx_pinche))) {
                    zxType = "pinche";
                } else if (TextUtils.equals(tab.getText(), getString(R.string.zx_baoche))) {
                    zxType = "baoche";
                } else if (TextUtils.equals(tab.getText(), getString(R.string.zx_jihuo))) {
                    zxType = "";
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

    /**
     * 设置确定按钮
     */
    private void setupConfirmButton() {
        // Reached only from showList with a non-empty list, so get(0) below has an element.
        showRefreshing();
        if (cityLines == null) {
            return;
        }
        tvStartCity.setText(cityLines.get(0).startCity);
        tvStartAddr.setText(cityLines.get(0).startAddress);
        tvEndCity.setText(cityLines.get(0).endCity);
        tvEndAddr.setText(cityLines.get(0).endAddress);

        // A new listener replaces the previous one each time data arrives, so Confirm always uses
        // the latest zxType, line and time fields.
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DialogUtils.isLogin()) {  // 已登录
                    ARouter.getInstance().build("/zhuanxian/ZhuanXianActivity")
                            .withString("zxType", zxType)
                            .withParcelable("currentLine", currentLine)
                            .withLong("time", timeMillis)
                            .withString("time1", timeText)
                            .withParcelableArrayList("cityLines", (ArrayList<? extends Parcelable>) cityLines)
                            .navigation();
                } else {
                    Intent intent = new Intent(context, Login3Activity.class);
                    startActivity(intent);

                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zx_fragment_map;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The model and this view are attached, and start is called, before the presenter is
        // returned to the base class.
        presenter = new MapZXPresenter();
        presenter.attach(new MapZXModelImpl(), this);
        presenter.start();
        return presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The city and line data reload every time the fragment becomes visible again.
        if (!hidden) {
            presenter.refresh();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(context, message);
    }

    @Override
    public void onLoadFailed(boolean firstLoad) {
        listController.onLoadFailed(firstLoad);
    }

    @Override
    public void showList(List<CityLine> cityLines, boolean pullRefresh, boolean hasMore) {
        this.cityLines = cityLines;
        if (cityLines != null && !cityLines.isEmpty()) {
            // The first line becomes the current one, so Confirm works before the user picks
            // anything.
            currentLine = cityLines.get(0);
        }
        if (this.cityLines == null || this.cityLines.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.data_error);
        } else {
            setupConfirmButton();
        }
        // The controller takes a "no more" flag, so hasMore is inverted. For example, hasMore true
        // passes false.
        listController.setData(cityLines, !hasMore, pullRefresh);
    }

    @Override
    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showEvents(List<Event> events) {
        // The events go to EventRequest with an empty string as its second argument.
        new EventRequest(this, "", events).start();
    }

    @Override
    public void onLineClick(int position, String zxType) {
        // A click whose type the adapter reports as empty is ignored.
        if (TextUtils.isEmpty(zxType) || lineAdapter == null) {
            return;
        }

        if (DialogUtils.isLogin()) {  // 已登录
            // Unlike Confirm, this passes the clicked position instead of currentLine and sends no
            // time.
            ARouter.getInstance().build("/zhuanxian/ZhuanXianActivity")
                    .withString("zxType", zxType).withInt("clickPosition", position)
                    .withParcelableArrayList("cityLines", (ArrayList<? extends Parcelable>) cityLines)
                    .navigation();
        } else {
            Intent intent = new Intent(context, Login3Activity.class);
            startActivity(intent);
        }
    }
}
