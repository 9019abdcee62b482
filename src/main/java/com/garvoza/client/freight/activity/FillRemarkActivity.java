/*
 * Lets the user write or edit a freight order's remark: initViews fills the text box from the
 * "freight remark" extra, and ensure sends the text back under that same key before the screen
 * closes.
 */
package com.garvoza.client.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;

public class FillRemarkActivity extends GeneralActivity{

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.et_mark)
    EditText etMark;

    @Override
    protected int getLayoutId() {
        return R.layout.hy_activity_fill_remark;
    }

    /**
     * Text that is not empty goes back with RESULT_OK. Blank text sets no result, so the caller
     * ignores it and keeps its earlier remark, although this screen still closes.
     */
    @OnClick(2131493193)
    void ensure(){
        if(!TextUtils.isEmpty(etMark.getText().toString())){
            Intent intent = new Intent();
            intent.putExtra("freight remark", etMark.getText().toString());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(toolbar, getString(R.string.hy_remark2));
        String remark = getIntent().getStringExtra("freight remark");
        etMark.setText(remark);
    }

}
