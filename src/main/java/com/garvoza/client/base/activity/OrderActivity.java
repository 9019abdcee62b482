/*
 * Shows the user's order lists, one fragment per business service, in a single container, and lets
 * the user switch services from a top tab bar or from a popup opened by the toolbar text. initData
 * wires up the toolbar and the popup, then initServiceTabs reads the enabled services, picks the
 * starting service, shows its fragment and builds the tabs. The starting service comes from the
 * intent, or is the first service after re-creation. Fragments are built by reflection from fixed
 * class names and cached in one field per service, created only on first use. Each fragment is
 * added with its class name as tag, so a re-created activity can find it again. currentFragment
 * tracks the visible fragment: showFragment sets it first, and switchFragment then hides it before
 * showing another.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.event.MainTabEvent;
import com.garvoza.client.base.listener.OrderActionListener;
import com.garvoza.client.base.entry.EmService;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.base.util.ActivityHelper;
import com.garvoza.client.base.util.DensityUtil;
import com.garvoza.client.base.view.PopupMenu;
import com.garvoza.client.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单中心
 */
@Route(path = "/base/OrderActivity")
public class OrderActivity extends GeneralActivity {

    /**
     * Tab bar with one tab per enabled service; it is hidden when there is at most one service.
     */
    @BindView(R.id.top_tab)
    TabLayout topTab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Toolbar text that holds the current service's name; tapping it opens the service popup.
     */
    @BindView(R.id.right_text)
    TextView right_text;
    /**
     * Made visible in initData with 80 dp of right padding.
     */
    @BindView(R.id.all_type_img)
    ImageView allTypeImg;

    /**
     * Per-service fragment cache, shared by the popup, the tabs and the initial selection. Each
     * field is null until its service is first shown, or is refilled by tag lookup after
     * re-creation.
     */
    private BaseFragment daijiaFragment;        //代驾界面
    private BaseFragment freightFragment;       //货运界面
    private BaseFragment paotuiFragment;        //跑腿界面
    private BaseFragment zhuancheFragment;      //专车界面
    private BaseFragment zhuanxianFragment;     //专线界面
    private BaseFragment zucheFragment;         //租车界面
    private BaseFragment gasFragment;           //加油站界面

    /**
     * The fragment now visible in the container: switchFragment hides it before showing another,
     * and onRestart asks it to refresh.
     */
    private BaseFragment currentFragment;
    /**
     * Enabled services from DialogUtils. Their order gives the tab order, and the first entry is
     * the default service.
     */
    private List<EmService> services;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    /**
     * Sets up the toolbar, the default label and the service popup, then hands off to
     * initServiceTabs, which chooses and shows the first fragment.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        initToolbar(toolbar, getString(R.string.my_order));
        // Going back opens BaseMainActivity and posts a MainTabEvent with value true on the
        // default EventBus, instead of only leaving this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderActivity.this, BaseMainActivity.class));
                //发送 MainTabEvent
                MainTabEvent event = new MainTabEvent();
                event.setValue(true);
                EventBus.getDefault().post(event);
            }
        });

        //设置默认显示的类型
        right_text.setText("货运");
        // The label set just above is overwritten by initServiceTabs with the starting service's
        // name; it is kept only when no service is found. The padding is 80 dp converted to pixels
        // for the device's density.
        int padding = DensityUtil.dp2px(this, 80);
        allTypeImg.setVisibility(View.VISIBLE);
        allTypeImg.setPadding(0, 0, padding, 0);

        //切换分类列表
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on every tap from the services list that initServiceTabs
                // filled.
                PopupMenu pop = new PopupMenu(OrderActivity.this, services);
                pop.setServiceListener(new PopupMenu.OnServiceSelectedListener() {
                    @Override
                    public void onServiceSelected(String name) {

                        // Each known tag lazily creates its fragment, updates the toolbar label
                        // and switches to it; an unknown tag falls through to default and changes
                        // nothing. Unlike the tab listener, this path does not move the selected
                        // tab.
                        if (name == null) return;
                        switch (name) {
                            case "service_daijia": //代驾
                                if (daijiaFragment == null) {
                                    daijiaFragment = createFragment("com.garvoza.client.daijia.fragment.OrderDJFragment");
                                }
                                right_text.setText("代驾");
                                switchFragment(daijiaFragment);
                                break;
                            case "service_zhuanche": //用车
                                if (zhuancheFragment == null) {
                                    zhuancheFragment = createFragment("com.garvoza.client.zhuanche.fragment.OrderZCFragment");
                                }
                                right_text.setText("用车");
                                switchFragment(zhuancheFragment);
                                break;
                            case "service_zuche": //租车
                                if (zucheFragment == null) {
                                    zucheFragment = createFragment("com.garvoza.client.rentcar.fragmnet.RentOrderManage");
                                }
                                right_text.setText("租车");
                                switchFragment(zucheFragment);
                                break;
                            case "service_paotui": //跑腿
                                if (paotuiFragment == null) {
                                    paotuiFragment = createFragment("com.garvoza.client.paotui.fragment.OrderPTFragment");
                                }
                                right_text.setText("跑腿");
                                switchFragment(paotuiFragment);
                                break;
                            case "service_huoyun": //货运
                                if (freightFragment == null) {
                                    freightFragment = createFragment("com.garvoza.client.freight.fragment.OrderHYFragment");
                                }
                                right_text.setText("货运");
                                switchFragment(freightFragment);
                                break;
                            case "service_zhuanxian": //专线
                                if (zhuanxianFragment == null) {
                                    zhuanxianFragment = createFragment("com.garvoza.client.zhuanxian.fragment.OrderZXFragment");
                                }
                                right_text.setText("专线");
                                switchFragment(zhuanxianFragment);
                                break;
                            case "service_gas_station"://加油站
                                if (gasFragment == null) {
                                    gasFragment = createFragment("com.garvoza.client.gasstation.fragment.GasOrderFragment");
                                }
                                right_text.setText("加油站");
                                switchFragment(gasFragment);
                                break;
                            default:
                                break;
                        }
                    }
                });

                pop.showAtAnchor(right_text);
            }
        });

        //init tab
        initServiceTabs(savedInstanceState);
    }

    /**
     * When the user comes back to this screen, the visible fragment is asked to refresh if it
     * implements OrderActionListener; other fragments are left alone.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (currentFragment != null && currentFragment instanceof OrderActionListener) {
            ((OrderActionListener) currentFragment).refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // 98 is no service's type, so ActivityHelper closes no running screen here.
        ActivityHelper.finishType(this, 98);
        super.onDestroy();
    }

    /**
     * Picks the starting service, shows its fragment, then builds the tab bar. Steps in order:
     * load the services; resolve the tag (intent extra, first service after re-creation, or first
     * service when no tag came); map the tag to an index, then the index to a fragment; show it;
     * only then add the tabs and attach their listener.
     */
    private void initServiceTabs(Bundle savedInstanceState) {

        services = DialogUtils.getServiceList(this);
        // With no services nothing is shown and currentFragment stays null. Every later switch
        // then does nothing, because switchFragment needs a current fragment.
        if (services == null || services.isEmpty()) {
            LogUtil.e("OrderActivity", "sorry, no any business");
            return;
        }

        // Intent extra naming the service to open first, such as service_paotui; it may be absent.
        String serviceTag = getIntent().getStringExtra("this_is_service_flag");
        // After re-creation the FragmentManager has already restored the fragments that were
        // added. They are looked up by the class-name tags that showFragment and switchFragment
        // gave them, instead of being created and added a second time.
        if (savedInstanceState != null) {//如果Activity是意外被销毁的话
            FragmentManager fm = getSupportFragmentManager();
            this.daijiaFragment = (BaseFragment) fm.findFragmentByTag("com.garvoza.client.daijia.fragment.OrderDJFragment");
            this.freightFragment = (BaseFragment) fm.findFragmentByTag("com.garvoza.client.freight.fragment.OrderHYFragment");
            this.paotuiFragment = (BaseFragment) fm.findFragmentByTag("com.garvoza.client.paotui.fragment.OrderPTFragment");
            this.zhuancheFragment = (BaseFragment) fm.findFragmentByTag("com.garvoza.client.zhuanche.fragment.OrderZCFragment");
            this.zhuanxianFragment = (BaseFragment) fm.findFragmentByTag("com.garvoza.client.zhuanxian.fragment.OrderZXFragment");
            this.zucheFragment = (BaseFragment) fm.findFragmentByTag("com.garvoza.client.rentcar.fragmnet.RentOrderManage");
            this.gasFragment = (BaseFragment) fm.findFragmentByTag("com.garvoza.client.gasstation.fragment.GasOrderFragment");
            // All restored fragments are hidden in one transaction, so none stays visible before
            // the first service is shown.
            FragmentTransaction ft = fm.beginTransaction();
            for (BaseFragment f : new BaseFragment[]{daijiaFragment, zhuancheFragment, paotuiFragment, freightFragment, zhuanxianFragment, zucheFragment, gasFragment}) {
                if (f != null) {
                    ft.hide(f);
                }
            }
            ft.commit();

            // The restored fragments are all hidden; the first service is shown again.
            EmService service = services.get(0);
            serviceTag = service.serviceTag;
            List<EmService> perServices = new ArrayList<>();
            if (services.get(0) != null) {
                perServices.add(services.get(0));
            } else if (services.get(1) != null) {
                perServices.add(services.get(1));
            } else if (services.get(2) != null) {
                perServices.add(services.get(2));
            } else if (services.get(3) != null) {
                perServices.add(services.get(3));
            } else if (services.get(4) != null) {
                perServices.add(services.get(4));
            } else if (services.get(5) != null) {
                perServices.add(services.get(5));
            } else if (services.get(6) != null) {
                perServices.add(services.get(6));
            }

        }

        // Falls back to the first service when no tag came from the intent.
        if (TextUtils.isEmpty(serviceTag)) {//默认显示第1个
            serviceTag = services.get(0).serviceTag;
        }

        // Tag to index, then index to fragment. Example: service_zuche gives index 2, which
        // creates RentOrderManage on first use and sets the label to 租车. A tag matching no case
        // leaves index at -1, so currentFragment is not set and showFragment only logs an error.
        int index = -1;
        switch (serviceTag) {
            case "service_daijia": //代驾
                index = 0;
                break;
            case "service_zhuanche": //用车
                index = 1;
                break;
            case "service_zuche": //租车
                index = 2;
                break;
            case "service_paotui": //跑腿
                index = 3;
                break;
            case "service_huoyun": //货运
                index = 4;
                break;
            case "service_zhuanxian": //专线
                index = 5;
                break;
            case "service_gas_station"://加油站
                index = 6;
                break;
        }
        switch (index) {
            case 0: //代驾
                right_text.setText("代驾");
                if (daijiaFragment == null) {
                    daijiaFragment = createFragment("com.garvoza.client.daijia.fragment.OrderDJFragment");
                }
                currentFragment = daijiaFragment;
                break;
            case 1: //用车
                right_text.setText("用车");
                if (zhuancheFragment == null) {
                    zhuancheFragment = createFragment("com.garvoza.client.zhuanche.fragment.OrderZCFragment");
                }
                currentFragment = zhuancheFragment;
                break;
            case 2: //租车
                right_text.setText("租车");
                if (zucheFragment == null) {
                    zucheFragment = createFragment("com.garvoza.client.rentcar.fragmnet.RentOrderManage");
                }
                currentFragment = zucheFragment;
                break;
            case 3: //跑腿
                right_text.setText("跑腿");
                if (paotuiFragment == null) {
                    paotuiFragment = createFragment("com.garvoza.client.paotui.fragment.OrderPTFragment");
                }
                currentFragment = paotuiFragment;
                break;
            case 4: //货运
                right_text.setText("货运");
                if (freightFragment == null) {
                    freightFragment = createFragment("com.garvoza.client.freight.fragment.OrderHYFragment");
                }
                currentFragment = freightFragment;
                break;
            case 5: //专线
                right_text.setText("专线");
                if (zhuanxianFragment == null) {
                    zhuanxianFragment = createFragment("com.garvoza.client.zhuanxian.fragment.OrderZXFragment");
                }
                currentFragment = zhuanxianFragment;
                break;
            case 6://加油站
                right_text.setText("加油站");
                if (gasFragment == null) {
                    gasFragment = createFragment("com.garvoza.client.gasstation.fragment.GasOrderFragment");
                }
                currentFragment = gasFragment;
                break;
            default:
                break;
        }

        // Runs before any tab listener exists, so the first switch already has a current fragment
        // to hide.
        showFragment(currentFragment);

        if (services.size() <= 1) {
            topTab.setVisibility(View.GONE);

        } else {

            // The tab whose tag equals the starting service tag. It is selected only after all
            // tabs are added, so the bar agrees with the fragment shown.
            TabLayout.Tab match_tab = null;
            for (EmService service : services) {
                // Each tab shows serviceName and carries serviceTag as its tag, which the listener
                // switches on.
                TabLayout.Tab tab = topTab.newTab().setText(service.serviceName);
                tab.setTag(service.serviceTag);
                if (TextUtils.equals(service.serviceTag, serviceTag)) {
                    match_tab = tab;
                }
                topTab.addTab(tab);
            }
            if (match_tab != null) {
                match_tab.select();
            }

            // The listener is attached only after the tabs are added and the matching tab is
            // selected, so building the bar fires no switch. Clearing first leaves this as the
            // only listener.
            topTab.clearOnTabSelectedListeners();
            topTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // The tag is the serviceTag set when the tab was built; each known tag lazily
                    // creates its fragment and switches to it. Unlike the popup, this path leaves
                    // the toolbar label unchanged.
                    String tag = (String) tab.getTag();
                    LogUtil.d("OrderActivity", "tab tag --> " + tag);
                    if (TextUtils.isEmpty(tag)) return;
                    switch (tag) {
                        case "service_daijia": //代驾
                            if (daijiaFragment == null) {
                                daijiaFragment = createFragment("com.garvoza.client.daijia.fragment.OrderDJFragment");
                            }
                            switchFragment(daijiaFragment);
                            break;
                        case "service_zhuanche": //用车
                            if (zhuancheFragment == null) {
                                zhuancheFragment = createFragment("com.garvoza.client.zhuanche.fragment.OrderZCFragment");
                            }
                            switchFragment(zhuancheFragment);
                            break;
                        case "service_zuche": //租车
                            if (zucheFragment == null) {
                                zucheFragment = createFragment("com.garvoza.client.rentcar.fragmnet.RentOrderManage");
                            }
                            switchFragment(zucheFragment);
                            break;
                        case "service_paotui": //跑腿
                            if (paotuiFragment == null) {
                                paotuiFragment = createFragment("com.garvoza.client.paotui.fragment.OrderPTFragment");
                            }
                            switchFragment(paotuiFragment);
                            break;
                        case "service_huoyun": //货运
                            if (freightFragment == null) {
                                freightFragment = createFragment("com.garvoza.client.freight.fragment.OrderHYFragment");
                            }
                            switchFragment(freightFragment);
                            break;
                        case "service_zhuanxian": //专线
                            if (zhuanxianFragment == null) {
                                zhuanxianFragment = createFragment("com.garvoza.client.zhuanxian.fragment.OrderZXFragment");
                            }
                            switchFragment(zhuanxianFragment);
                            break;
                        case "service_gas_station": //加油站
                            if (gasFragment == null) {
                                gasFragment = createFragment("com.garvoza.client.gasstation.fragment.GasOrderFragment");
                            }
                            switchFragment(gasFragment);
                            break;
                        default:
                            break;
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
    }

    /**
     * Puts the first fragment on screen without hiding anything, since nothing is current yet. A
     * fragment not yet added goes into fl_content tagged with its class name, the same string
     * createFragment loads and the restore lookup searches for. A null argument only logs.
     */
    private void showFragment(BaseFragment first) {
        if (first != null) {//显示第一个界面
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (first.isAdded()) {
                // Only a fragment restored after re-creation is already added; all of those were
                // hidden above and currentFragment is still null.
                ft.show(first);

            } else {
                ft.add(R.id.fl_content, first, first.getClass().getName());
            }
            ft.commit();
            currentFragment = first;

        } else {

            LogUtil.e("OrderActivity", "sorry,first fragment is null");
        }
    }

    /**
     * Hides the current fragment and shows the target in one transaction, adding the target with
     * its class-name tag the first time. Does nothing when either one is null, so a fragment that
     * failed to load leaves the screen as it was. Example: the first switch from 货运 to 跑腿 hides
     * OrderHYFragment and adds OrderPTFragment; a later switch back only hides one and shows the
     * other.
     */
    private void switchFragment(BaseFragment target) {
        if (currentFragment != null && target != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (target.isAdded()) {
                ft.hide(currentFragment).show(target);

            } else {
                ft.hide(currentFragment).add(R.id.fl_content, target, target.getClass().getName());
            }
            ft.commit();
            currentFragment = target;
        }
    }

    /**
     * Loads the class by its fully qualified name and calls its no-argument constructor. A class
     * that cannot be found, accessed or instantiated has its stack trace printed and gives null
     * instead of an exception; an empty name gives null at once.
     */
    private BaseFragment createFragment(String clazzName){
        if (TextUtils.isEmpty(clazzName)) return null;
        try {
            Class<?> clazz = Class.forName(clazzName);
            return (BaseFragment) clazz.newInstance();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
