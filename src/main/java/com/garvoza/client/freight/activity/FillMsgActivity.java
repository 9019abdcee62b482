/*
 * Edits one WayPoint held in the point field, either the incoming one or a new one, and shows it
 * in the place, contact and phone fields. Tapping the place opens ChoiceSiteActivity, and its
 * result overwrites the point's coordinates and address at once. The contact and phone are read
 * from the text fields only on confirm. ensure then returns the point and closes the screen.
 */
package com.garvoza.client.freight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.widget.ToastUtil;

/**
 * Fills in a route point: its place (picked with ChoiceSiteActivity) and, with is_need_contact,
 * who is there and their phone. Takes the point so far as freight_data and start_or_end
 * ("start", "end", absent for a stop); returns the point as freight_data.
 */
public class FillMsgActivity extends GeneralActivity {

    private WayPoint point;
    private TextView tvPlace;
    private EditText etContacts;
    private EditText etPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.hy_activity_fill_msg;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String which = getIntent().getStringExtra("start_or_end");
        // Any value other than start or end, including none, titles the screen as a stop.
        initToolbar(findViewById(R.id.toolbar), "start".equals(which) ? "发货信息" : "end".equals(which) ? "收货信息" : "途经点");
        point = getIntent().getParcelableExtra("freight_data");
        // With no incoming point a blank one is made, so the code below always has a point to
        // fill.
        if (point == null) {
            point = new WayPoint();
        }
        tvPlace = findViewById(R.id.tv_place);
        etContacts = findViewById(R.id.et_contacts);
        etPhone = findViewById(R.id.et_phone);
        tvPlace.setText(point.address);
        etContacts.setText(point.contacts);
        etPhone.setText(point.phone);
        // Hidden fields still hold the point's own contact and phone, so ensure returns them
        // unchanged.
        if (!getIntent().getBooleanExtra("is_need_contact", false)) {
            findViewById(R.id.ll_contact).setVisibility(View.GONE);
        }
        tvPlace.setOnClickListener(v -> startActivityForResult(new Intent(this, ChoiceSiteActivity.class), 1));
        findViewById(R.id.btn_ensure).setOnClickListener(v -> ensure());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The site comes back under the key this is site flag; a cancel or missing data leaves the
        // point as it was.
        Site site = resultCode == RESULT_OK && data != null ? data.getParcelableExtra("this is site flag") : null;
        if (site != null) {
            point.lat = site.latitude;
            point.lng = site.longitude;
            // A site with no name uses its address alone; otherwise name and address are joined by
            // a space, so name A with address B gives A B.
            point.address = TextUtils.isEmpty(site.name) ? site.address : site.name + " " + site.address;
            tvPlace.setText(point.address);
        }
    }

    /** A point needs its place; an empty contact or phone is none. */
    private void ensure() {
        // Checks the address stored on the point, which comes from the incoming point or a picked
        // site, not the label's text.
        if (TextUtils.isEmpty(point.address)) {
            ToastUtil.show(this, "请选择地点");
            return;
        }
        // Empty text is stored as null, not as an empty string.
        point.contacts = TextUtils.isEmpty(etContacts.getText()) ? null : etContacts.getText().toString();
        point.phone = TextUtils.isEmpty(etPhone.getText()) ? null : etPhone.getText().toString();
        setResult(RESULT_OK, new Intent().putExtra("freight_data", point));
        finish();
    }
}
