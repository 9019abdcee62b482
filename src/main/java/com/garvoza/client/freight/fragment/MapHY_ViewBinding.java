/*
 * Connects MapHY's annotated view fields and click methods to its layout. The constructor finds
 * each required view by id, casts it to the field's type and stores it on the fragment, then
 * attaches debounced click listeners that call location, chooseEndAdress, toLine and choiceTime.
 * unbind undoes it by nulling the fragment's fields and detaching the four listeners; it can run
 * only once, since a second call finds target null and throws.
 */
package com.garvoza.client.freight.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.view.transformer.TypeViewPager;
import com.garvoza.client.freight.R;

public class MapHY_ViewBinding implements Unbinder{
    private MapHY target;

    public MapHY_ViewBinding(final MapHY target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is absent or the view has another type,
        // naming the quoted field in the message.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_out_set_place, "field 'tvStart'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_carrying_capacity, "field 'tvCapacity'", TextView.class);
        target.tvLWH = Utils.findRequiredViewAsType(source, R.id.tv_len_width_height, "field 'tvLWH'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
        target.endPlace = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'endPlace'", TextView.class);
        target.hyBottomLayout = Utils.findRequiredViewAsType(source, R.id.hy_bottom_layout, "field 'hyBottomLayout'", LinearLayout.class);

        View view;
        // imv_location is both a field and a click target, so it is found once, then cast for the
        // field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.imv_location, "field 'imvLocation' and method 'location'");
        target.imvLocation = Utils.castView(view,R.id.imv_location, "field 'imvLocation'", ImageView.class);
        // Kept so unbind can detach the listener later.
        imvLocationView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after another, so a
        // double tap doesn't open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.location();
            }
        });
        target.vpCar = Utils.findRequiredViewAsType(source,R.id.vpCar, "field 'vpCar'", TypeViewPager.class);
        target.car_type_ly = Utils.findRequiredViewAsType(source, R.id.car_type_ly, "field 'car_type_ly'", LinearLayout.class);
        target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
        target.hintErr = Utils.findRequiredViewAsType(source, R.id.hint_err, "field 'hintErr'", TextView.class);

        view=Utils.findRequiredView(source,R.id.choose_end_address,"method 'chooseEndAdress'");
        chooseEndView=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.chooseEndAdress();
            }
        });

        view=Utils.findRequiredView(source,R.id.tv_normal_routes,"method 'toLine'");
        toLineView=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.toLine();
            }
        });

        view=Utils.findRequiredView(source,R.id.rl_time,"method 'choiceTime'");
        timeView=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.choiceTime();
            }
        });
    }

    @Override
    public void unbind() {
        MapHY target = this.target;
        // Guards against a second unbind; bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStart = null;
        target.mTabLayout = null;
        target.tvCapacity = null;
        target.tvLWH = null;
        target.tvTime = null;
        target.endPlace = null;
        target.hyBottomLayout = null;
        target.imvLocation = null;
        target.vpCar = null;
        target.car_type_ly = null;
        target.carType = null;
        target.hintErr = null;

        // Detaching the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer keep it alive.
        imvLocationView.setOnClickListener(null);
        imvLocationView = null;

        chooseEndView.setOnClickListener(null);
        chooseEndView = null;

        toLineView.setOnClickListener(null);
        toLineView = null;

        timeView.setOnClickListener(null);
        timeView = null;
    }

    private View imvLocationView;

    private View chooseEndView;

    private View toLineView;

    private View timeView;

}
