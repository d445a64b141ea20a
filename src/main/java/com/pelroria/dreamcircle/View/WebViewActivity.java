/*
 * Shows one page inside the app. setupView puts the title extra in the header, wires the back row
 * to App's finishActivity and prepares the web view. setupData then loads the URL extra, which
 * relies on setupView having assigned web_view first.
 */
package com.pelroria.dreamcircle.View;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.R;

/**
 * Shows a web page: the title from the extra "webview_title", the page from "webview_url".
 */
public class WebViewActivity extends BaseActivity {

    private WebView web_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void setupView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("webview_title"));
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.GetInstance().finishActivity(WebViewActivity.this);
            }
        });
        web_view = (WebView) findViewById(R.id.web_view);
        // With a client set, links followed inside the page load in this view instead of opening
        // another app.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    public void setupData() {
        web_view.loadUrl(getIntent().getStringExtra("webview_url"));
    }
}
