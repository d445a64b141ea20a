/*
 * Gives each screen a fixed start-up order and one progress dialog, which BaseFragment also
 * reaches through its host. The activity stays in App's list from onCreate until onDestroy.
 */
package com.pelroria.dreamcircle.Base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelroria.dreamcircle.App.App;

/**
 * Every screen: sets its layout, registers with App, then runs setupView and setupData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    public abstract void setupView();

    public abstract void setupData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupView so that any view looked up there already exists.
        setContentView(getLayoutId());
        App.GetInstance().addActivity(this);
        setupView();
        setupData();
    }

    public void showProgress() {
        // A dialog shown on a finishing screen would outlive its window, so no dialog is shown
        // here.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍候...");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity goes, so it is not left attached to a destroyed
        // window.
        hideProgress();
        App.GetInstance().removeActivity(this);
        super.onDestroy();
    }
}
