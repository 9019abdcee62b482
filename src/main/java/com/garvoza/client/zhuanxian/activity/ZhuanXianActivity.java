/*
 * The line comes from the intent, and the activity finishes at once if none can be found. Every
 * change to the time or the seat count goes through requote, which asks the presenter for a new
 * price. showQuote stores the quote, and its seat count then caps the plus button. The contact
 * starts from stored preferences and can be replaced by a result from ContactsActivity. Submitting
 * hands the current values to the presenter, and onOrderCreated opens the run screen.
 */
package com.garvoza.client.zhuanxian.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.view.DateTimeDialog;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.ToastUtil;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.contract.ZhuanXianContract;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.entry.ZXQuote;
import com.garvoza.client.zhuanxian.model.ZhuanXianModel;
import com.garvoza.client.zhuanxian.presenter.ZhuanXianPresenter;

import java.util.List;

/**
 * 专线下单：线路（"currentLine"，或 "cityLines" 中第 "clickPosition" 条）、类型（"zxType"）、
 * 出发时间（"time"/"time1"，未选为现在）、拼车座位数和乘车人，报价后下单并打开行程页。
 */
@Route(path = "/zhuanxian/ZhuanXianActivity")
public class ZhuanXianActivity extends MVPActivity<ZhuanXianPresenter, ZhuanXianModel>
        implements ZhuanXianContract.ZhuanXianView, View.OnClickListener {

    /**
     * Never null after initData passes its check.
     */
    private CityLine line;
    private String zxType;
    /**
     * Pickup time in milliseconds, replaced by the current time when no time extra is given.
     */
    private long time;
    /**
     * Lower bound is 1, enforced in onClick.
     */
    private int seats = 1;
    /**
     * Null until the first showQuote, and while it is null the plus button does nothing.
     */
    private ZXQuote quote;
    /**
     * Taken from preferences at start and replaced by a contact returned from ContactsActivity.
     */
    private String contactName;
    private String contactPhone;
    private TextView tvTime;
    private TextView tvSeats;
    private TextView tvContact;
    private TextView tvPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.zx_activity_zhuanxian;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        zxType = intent.getStringExtra("zxType");
        line = intent.getParcelableExtra("currentLine");
        List<CityLine> lines = intent.getParcelableArrayListExtra("cityLines");
        int position = intent.getIntExtra("clickPosition", -1);
        // A directly passed currentLine wins. The list is used only with a position inside its
        // bounds, so position -1 or 5 in a list of 3 leaves line null.
        if (line == null && lines != null && position >= 0 && position < lines.size()) {
            line = lines.get(position);
        }
        // Without a line none of the screen can be built, so the activity finishes and returns
        // before any view or quote is touched.
        if (line == null) {
            ToastUtil.show(this, R.string.data_error);
            finish();
            return;
        }
        time = intent.getLongExtra("time", 0);
        String timeText = intent.getStringExtra("time1");
        // A time of 0 means the caller set none. The pickup then becomes now, and any passed time1
        // label is replaced by DateTimeDialog.NOW.
        if (time == 0) {
            time = System.currentTimeMillis();
            timeText = DateTimeDialog.NOW;
        }
        initToolbar(findViewById(R.id.toolbar), getString(R.string.zx_zx));
        ((TextView) findViewById(R.id.zx_line)).setText(line.startCity + line.startAddress + " → " + line.endCity + line.endAddress);
        ((TextView) findViewById(R.id.zx_type)).setText("pinche".equals(zxType) ? getString(R.string.zx_pinche)
                : "baoche".equals(zxType) ? getString(R.string.zx_baoche) : zxType);
        // The seat counter is shown for "pinche" only. For other types seats stays 1 but is still
        // sent with each quote.
        findViewById(R.id.zx_seats_row).setVisibility("pinche".equals(zxType) ? View.VISIBLE : View.GONE);
        tvTime = findViewById(R.id.zx_time);
        tvSeats = findViewById(R.id.zx_seats);
        tvContact = findViewById(R.id.zx_contact);
        tvPrice = findViewById(R.id.zx_price);
        tvTime.setText(timeText);
        contactName = App.getPreferences().getString("user_name", null);
        // The stored phone is kept encrypted and is decrypted here for display and for the order.
        contactPhone = CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
        tvContact.setText(contactName + " " + contactPhone);
        // One listener serves all five views, and onClick tells them apart by id.
        for (int id : new int[]{R.id.zx_time, R.id.zx_seats_minus, R.id.zx_seats_plus, R.id.zx_contact, R.id.zx_submit}) {
            findViewById(id).setOnClickListener(this);
        }
        // Gets the first price for the starting values: one seat and the chosen time.
        requote();
    }

    /**
     * The seat label is refreshed first, so it matches the count that this request prices.
     */
    private void requote() {
        tvSeats.setText(String.valueOf(seats));
        presenter.queryPrice(line.id, zxType, seats, time);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zx_time) {
            choiceTime();
        } else if (id == R.id.zx_seats_minus && seats > 1) {
            seats--;
            requote();
        } else if (id == R.id.zx_seats_plus && quote != null && seats < quote.seats) {
            seats++;
            requote();
        } else if (id == R.id.zx_contact) {
            // Request code 1 is checked again in onActivityResult.
            startActivityForResult(new Intent(this, ContactsActivity.class), 1);
        } else if (id == R.id.zx_submit) {
            // Sends the values as they are when tapped, including the contact and the seat count.
            presenter.placeOrder(line.id, zxType, seats, time, contactName, contactPhone);
        }
    }

    private void choiceTime() {
        final DateTimeDialog.Builder builder = new DateTimeDialog.Builder(this);
        builder.setTitle(getString(R.string.base_choice_time));
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label and the time come from the same day, hour and minute, so they agree,
                // and the price is requested again for the new time.
                tvTime.setText(DateTimeDialog.formatTime(builder.getDay(), builder.getHour(), builder.getMinute()));
                time = DateTimeDialog.toMillis(builder.getDay(), builder.getHour(), builder.getMinute());
                requote();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or a different request code leaves the previous
        // contact in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            contactName = data.getStringExtra("contacts_name");
            contactPhone = data.getStringExtra("contacts_phone");
            tvContact.setText(contactName + " " + contactPhone);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showQuote(ZXQuote quote) {
        // Each new quote replaces the last one, so the plus-button cap follows the most recent
        // seat count.
        this.quote = quote;
        // Formats the amount with pattern "0.00", so 35.5 is shown as "35.50" followed by the yuan
        // string.
        tvPrice.setText(DateUtils.format(quote.money, "0.00") + getString(R.string.yuan));
    }

    @Override
    public void onOrderCreated(long orderId) {
        // Passes the new id as "mOrderId" and finishes this screen, so Back does not return to the
        // filled form.
        ARouter.getInstance().build("/zhuanxian/ZXRunActivity").withLong("mOrderId", orderId).navigation(this);
        finish();
    }
}
