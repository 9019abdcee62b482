/*
 * Runs the main screen. initData builds one tab per service that has a map fragment, shows the
 * first, asks for the map, loads the member, and registers for bus events and personal broadcasts.
 * When the map is ready it zooms in, listens for moves and starts locating. A finished drag has
 * the presenter reverse-geocode the map centre, and showSite hands a site to every fragment that
 * implements MapObserver. Driver counts are shown only for the current tab's service. Back is
 * taken over while the tab that last sent a BackEvent with canBack is shown.
 */
package com.garvoza.client.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.BackEvent;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.EmService;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.model.MapModel;
import com.garvoza.client.base.observer.MapObserver;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.receiver.PushMessage;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.util.EventRequest;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.map.MapStatus;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.MarqueeTextView;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.lib.widget.dialog.AlertDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: the map with its centre pin as the pickup point, the member's profile, and one
 * tab per service, whose map fragment follows the pickup site.
 */
public class BaseMainActivity extends MVPActivity<MapPresenter, MapModel>
        implements MapContract.MapView, EMapView.OnMapReadyListener, MapController.OnMapMoveListener {

    /** Each service's map fragment, loaded by name as the order centre loads its fragments. */
    private static final Map<String, String> MAP_FRAGMENTS = new HashMap<>();

    static {
        MAP_FRAGMENTS.put("service_zhuanche", "com.garvoza.client.zhuanche.fragment.MapZC");
        MAP_FRAGMENTS.put("service_daijia", "com.garvoza.client.daijia.fragment.MapDJ");
        MAP_FRAGMENTS.put("service_huoyun", "com.garvoza.client.freight.fragment.MapHY");
        MAP_FRAGMENTS.put("service_zhuanxian", "com.garvoza.client.zhuanxian.fragment.MapZX");
    }

    EMapView mMapView;
    ImageView centerPointer;
    MultiStateView driverInfo;
    TextView driverNumber;
    TextView serviceTip;
    View rootView;
    MarqueeTextView marqueeTextView;
    CircleImageView userHead;
    TextView personalName;
    TextView userLevel;
    ImageView btnUser;
    RelativeLayout title;
    TabLayout topTab;
    RelativeLayout locationLy;

    /**
     * Stays null until onMapReady, so moveTo checks it before use.
     */
    private MapController mapController;
    /**
     * The fragment now shown, or null when the chosen service's class could not be loaded.
     * showService hides it before showing the next.
     */
    private Fragment currentFragment;
    /** The shown tab's service: only its drivers are counted on the label. */
    private String currentService;
    /** The tab that shows its order confirmation, from which Back goes to the address choice. */
    private Fragment backTab;
    /** A notice goes to the message line; a black-list push changes what the service tabs read. */
    private final BroadcastReceiver personalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast is read as a PushMessage, and types other than these two are ignored.
            PushMessage push = PushMessage.of(intent);
            if ("NEW_NOTICE".equals(push.type)) {
                marqueeTextView.setText(push.content);
            } else if ("BLACK_LIST".equals(push.type)) {
                // Only the preference "memberInBlackList" changes here. apply writes it without
                // blocking the main thread.
                App.getEditor().putBoolean("memberInBlackList", push.inBlackList).apply();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        locationLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startLocation(BaseMainActivity.this);
            }
        });
        // A service gets a tab only when MAP_FRAGMENTS has an entry for its tag, so showService
        // never looks up a missing name. The tag is stored on the tab for the listener to read
        // back.
        for (EmService service : DialogUtils.getServiceList(this)) {
            if (MAP_FRAGMENTS.containsKey(service.serviceTag)) {
                topTab.addTab(topTab.newTab().setText(service.serviceName).setTag(service.serviceTag));
            }
        }
        topTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showService((String) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Adding the first tab selects it before the listener exists, so that selection raised no
        // callback and the first service is shown by hand. With no tabs, no fragment is shown.
        if (topTab.getTabCount() > 0) {
            showService((String) topTab.getTabAt(0).getTag());
        }
        mMapView.getMapAsync(this);
        presenter.loadMember();
        EventBus.getDefault().register(this);
        registerReceiver(personalReceiver, new IntentFilter("com.garvoza.client.personal.message"));
    }

    public MapPresenter getMapPresenter() {
        return presenter;
    }

    /** Shows the service's map fragment, made on first use; a module not in the app has none. */
    private void showService(String serviceTag) {
        // Set before the fragment work, so driver results for the old service are dropped even
        // when loading the new fragment fails.
        currentService = serviceTag;
        String name = MAP_FRAGMENTS.get(serviceTag);
        // Fragments are tagged with their class name, so a service shown before is found and shown
        // again, not made anew.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (fragment == null) {
            try {
                // Loaded by name with its no-argument constructor. For "service_huoyun", for
                // example, this is com.garvoza.client.freight.fragment.MapHY.
                fragment = (Fragment) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                // The same transaction is still committed, so the old fragment is hidden and
                // nothing is shown in its place.
                currentFragment = null;
                ft.commit();
                return;
            }
            ft.add(R.id.fl_content, fragment, name);
        } else {
            ft.show(fragment);
        }
        currentFragment = fragment;
        ft.commit();
    }

    @Override
    public void onMapReady(MapController controller) {
        mapController = controller;
        controller.setZoom(16);
        controller.setOnMapMoveListener(this);
        // Locating starts only here, once there is a controller for moveTo to use.
        presenter.startLocation(this);
    }

    @Override
    public void onMapMoveStarted(MapStatus status) {
        // driverInfo gets status 10002 when a drag begins. showSite and showDrivers set it back to
        // 10001.
        showStatus(10002);
    }

    @Override
    public void onMapMoving(MapStatus status) {
    }

    @Override
    public void onMapMoveFinished(MapStatus status) {
        // Only the end of a move triggers a lookup, one per move. Positions passed to onMapMoving
        // are ignored.
        presenter.reverseGeocode(status.center.latitude, status.center.longitude);
    }

    void toMessage() {
        // Shows the whole message line's text in a dialog whose one button only closes it.
        new AlertDialogs.Builder(this).setMessage(String.valueOf(marqueeTextView.getText()))
                .setPositiveButton(R.string.yes, null).build().show();
    }

    /** Signs in first; signed in, opens the personal centre. */
    void toPersonalData() {
        if (!DialogUtils.isLogin()) {
            startActivity(new Intent(this, Login3Activity.class));
        } else {
            startActivity(new Intent(this, PersonalCenterActivity.class));
        }
    }

    /** Lists the services' promotions; one tapped pops up as its tab shows it. */
    void toEventCenter() {
        presenter.loadEvents();
    }

    @Override
    public void showEvents(final List<Event> events) {
        // Titles are built in list order, so the tapped index which picks the same event out of
        // events.
        String[] titles = new String[events.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = events.get(i).title;
        }
        new AlertDialog.Builder(this).setTitle(R.string.base_event_center)
                .setItems(titles, (dialog, which) -> EventRequest.show(this, events.get(which))).show();
    }

    @Override
    public void showDrivers(List<Driver> drivers, String serviceTag) {
        // Results for a service other than the shown tab are dropped, for instance a late answer
        // for a tab already left.
        if (!serviceTag.equals(currentService)) {
            return;
        }
        driverInfo.setStatus(10001);
        // A null list counts as 0. With 0 drivers the service tip is shown; otherwise it is
        // hidden.
        int count = drivers == null ? 0 : drivers.size();
        driverNumber.setText(getString(R.string.base_driver_count, count));
        serviceTip.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStatus(int status) {
        driverInfo.setStatus(status);
    }

    @Override
    public void moveTo(double lat, double lng) {
        // A call made before the map is ready does nothing, and the position is not kept for
        // later.
        if (mapController != null) {
            mapController.moveTo(lat, lng);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showMember(Member member) {
        personalName.setText(member.name);
        userLevel.setText(member.level);
        Glide.with(this).load(member.photo).placeholder(R.mipmap.default_head).dontAnimate().into(userHead);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void setLocating(boolean locating) {
        // The centre pin is disabled while locating, and onLocated enables it again.
        centerPointer.setEnabled(!locating);
    }

    @Override
    public void onLocated(double lat, double lng, int zoom) {
        // Locating is marked finished before the move, so the pin is usable again at the new
        // point.
        setLocating(false);
        moveTo(lat, lng);
    }

    @Override
    public void showSite(Site site) {
        showStatus(10001);
        // Every attached fragment that implements MapObserver gets the site, hidden tabs included,
        // so each service's fragment follows the same pickup point.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapObserver) {
                ((MapObserver) fragment).onLocated(site);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's lifecycle: it resumes after the activity and pauses
        // before it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(BackEvent event) {
        // A BackEvent with canBack records the fragment shown at that moment; one without clears
        // it.
        backTab = event.canBack ? currentFragment : null;
    }

    @Override
    public void onBackPressed() {
        // Compared by identity, so Back is taken over only while that same fragment is shown. On
        // another tab Back leaves normally, and returning to the tab restores the takeover.
        if (backTab != null && backTab == currentFragment) {
            EventBus.getDefault().post(new BackEvent(false, true));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in initData are undone before the map view is destroyed.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(personalReceiver);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
