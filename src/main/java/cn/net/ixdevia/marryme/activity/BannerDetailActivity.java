/*
 * Opens a web page whose address and title arrive as intent extras, after setting the title and
 * configuring the web view. A please-wait dialog stays up from each page start until that page
 * finishes loading.
 */
package cn.net.ixdevia.marryme.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.ixdevia.marryme.R;

public class BannerDetailActivity extends BaseDatingActivity implements View.OnClickListener {

    WebView agreementWebView;

    private String linkPath, title;

    @Override
    protected int getChildrenView() {
        return R.layout.banner_activity;
    }


    @Override
    protected void initBody() {
        super.initBody();
        // With no intent both fields stay null, so the title is set from null and no page is
        // loaded.
        if (getIntent() != null) {
            linkPath = getIntent().getStringExtra("linkPath");
            title = getIntent().getStringExtra("title");
        }
        tvTitle.setText(title);
        configLayout();
        addClickListener();
    }

    protected void configLayout() {
        WebSettings settings = agreementWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // The start and finish callbacks pair showing and dismissing the please-wait dialog around
        // each page load.
        agreementWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissPleaseDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showPleaseDialog();
            }
        });

        // Zero is a fully transparent color, so the layout behind shows through the web view.
        agreementWebView.setBackgroundColor(0);
        // A null or empty link leaves the view blank and never triggers the dialog.
        if (!TextUtils.isEmpty(linkPath)) {
            agreementWebView.loadUrl(linkPath);
        }
    }

    protected void addClickListener() {
        ivReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

}
