/*
 * Base for the app's screens. onCreate runs layout, binding, onBound, initViews and initData in a
 * fixed order, so every hook sees bound views. initToolbar makes a toolbar the action bar, and its
 * back arrow acts as Back. checkPermissions hands each request to a fresh PermissionRequester, and
 * onRequestPermissionsResult forwards the answer to it. onDestroy releases the view binding.
 */
package com.garvoza.client.base.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garvoza.client.lib.util.PermissionRequester;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds its views and runs the screen's hooks, initViews then initData (each
 * screen overrides the one it uses).
 */
public abstract class GeneralActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private PermissionRequester permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // onBound runs before initViews so that a subclass can create objects there, such as a
        // presenter, that the later hooks rely on.
        onBound();
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    /** Runs after the views are bound, before the screen's hooks. */
    protected void onBound() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /** Shows the toolbar with a title and a back arrow that closes the screen. */
    public void initToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void checkPermissions(PermissionRequester.PermissionCallback callback, int requestCode, String... permissions) {
        // Each call replaces the previous requester, so only the latest request gets its result
        // forwarded.
        permissionRequester = new PermissionRequester(this);
        permissionRequester.request(callback, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester is null until checkPermissions has run; results are then passed only to
        // the superclass.
        if (permissionRequester != null) {
            permissionRequester.onResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
