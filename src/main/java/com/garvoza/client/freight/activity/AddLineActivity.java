/*
 * Builds a list of route points in WayPointAdapter, starting from the save_line extra, and saves
 * it through AddLinePresenter. Points are added or replaced by opening FillMsgActivity with
 * contacts requested. Request code 1 appends the returned point, and request code 2 replaces the
 * point stored in editingPoint when the edit began. Saving is refused with fewer than two points;
 * onLineSaved confirms and closes the screen.
 */
package com.garvoza.client.freight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.adapter.WayPointAdapter;
import com.garvoza.client.freight.contract.AddLineContract;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.freight.model.LinesModelImpl;
import com.garvoza.client.freight.presenter.AddLinePresenter;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.widget.ToastUtil;

import java.util.List;

/**
 * Saves a frequent line: the points of save_line (a route as JSON), or points added here one by
 * one, the first the start and the last the end; a line needs two at least.
 */
public class AddLineActivity extends MVPActivity<AddLinePresenter, LinesModelImpl>
        implements AddLineContract.AddLineView, WayPointAdapter.OnWayPointListener {

    /**
     * Holds the working list of points; the RecyclerView, the save check and the result handler
     * all use this one instance.
     */
    private final WayPointAdapter adapter = new WayPointAdapter();
    /**
     * The point last opened for editing, remembered so that its result can replace it in place.
     */
    private WayPoint editingPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.hy_activity_add_line;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(findViewById(R.id.toolbar), "添加常用路线");
        adapter.setOnWayPointListener(this);
        List<WayPoint> points = GsonUtil.parseToArrayList(getIntent().getStringExtra("save_line"), WayPoint.class);
        // A null parse result leaves the adapter's list as it is.
        if (points != null) {
            adapter.setWayPoints(points);
        }
        RecyclerView rvWay = findViewById(R.id.rv_way);
        rvWay.setLayoutManager(new LinearLayoutManager(this));
        rvWay.setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(v -> startActivityForResult(
                new Intent(this, FillMsgActivity.class).putExtra("is_need_contact", true), 1));
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Counts every point: a start alone is rejected, while a start and an end pass.
            if (adapter.getItemCount() < 2) {
                showToast("请至少填写起点和终点");
            } else {
                presenter.saveLine(adapter.getWayPoints());
            }
        });
    }

    /** 1: a point added at the end; 2: the point being edited. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or missing data gives null, and nothing changes.
        WayPoint point = resultCode == RESULT_OK && data != null ? data.getParcelableExtra("freight_data") : null;
        if (point == null) {
            return;
        }
        // Any request code other than 1 is handled as an edit.
        if (requestCode == 1) {
            adapter.addWayPoint(point);
        } else if (editingPoint != null) {
            // Finds the edited point's position with indexOf, puts the returned point there and
            // redraws the whole list.
            adapter.getWayPoints().set(adapter.getWayPoints().indexOf(editingPoint), point);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEditPoint(WayPoint point) {
        editingPoint = point;
        // The current point goes out as freight_data so that the form opens already filled in.
        startActivityForResult(new Intent(this, FillMsgActivity.class).putExtra("is_need_contact", true)
                .putExtra("freight_data", point), 2);
    }

    /**
     * Nothing on this screen reacts to list changes, so the callback does no work.
     */
    @Override
    public void onWayPointsChanged() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onLineSaved() {
        // The toast is shown first, then finish closes the screen without setting a result.
        ToastUtil.show(this, "已保存到常用路线");
        finish();
    }
}
