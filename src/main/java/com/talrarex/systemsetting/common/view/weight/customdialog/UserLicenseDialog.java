/*
 * Shows the license page bundled in the app assets inside a web view, wrapped in a Builder-made
 * dialog with a title and one confirm button. show() inflates the layout, binds the progress bar
 * and web view to it, builds the dialog and then sets up the web view, so the bound fields can
 * only be used after show(). Page-start and progress callbacks drive the progress bar. dismiss()
 * closes the builder's dialog and destroys the web view.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrarex.systemsetting.R;

public class UserLicenseDialog extends com.talrarex.systemsetting.common.view.weight.BaseDialog {

    /**
     * Loaded at start and again whenever the page tries to navigate anywhere else.
     */
    private static final String LICENSE_URL = "file:///android_asset/license.html";

    /**
     * WebView reports progress from 0 to 100, so reaching this value means the page has fully
     * loaded.
     */
    private static final int MAX_PROGRESS = 100;

    private static final String TAG = "UserLicenseDialog";
    private View rootView;
    private Builder builder;
    private Unbinder unbinder;
    @Nullable
    @BindView(R.id.pbLoadProgress)
    ProgressBar pbLoadProgress;
    @Nullable
    @BindView(R.id.wvUserAgreement)
    WebView wvUserAgreement;

    public UserLicenseDialog(Context context) {
        super(context);
        builder = new Builder(context);
    }

    @Override
    public void show() {
        // A new layout is inflated on every call, so each show gets a fresh web view even after an
        // earlier dismiss destroyed the previous one.
        rootView = getLayoutInflater().inflate(R.layout.user_agreement_dialog, null);
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView).setTitle(R.string.about_license)
                .setMiddleButton(R.string.common_button_confirm,
                                 new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog, int which) {
                                         dismiss();
                                     }
                                 }).create();
        initWebView();
    }

    private void initWebView() {
        pbLoadProgress.setVisibility(View.VISIBLE);
        wvUserAgreement.loadUrl(LICENSE_URL);
        wvUserAgreement.setBackgroundColor(Color.TRANSPARENT);
        wvUserAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any link the page follows is replaced by a reload of the license page, and
                // returning true keeps the WebView from loading the requested URL itself.
                view.loadUrl(LICENSE_URL);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbLoadProgress.setVisibility(View.VISIBLE);
            }
        });
        wvUserAgreement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == MAX_PROGRESS) {
                    pbLoadProgress.setVisibility(View.INVISIBLE);
                }
                pbLoadProgress.setProgress(newProgress);
            }
        });
        WebSettings webSettings = wvUserAgreement.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
    }

    @Override
    public void dismiss() {
        builder.dismiss();
        // The web view is still null if dismiss runs before show has bound it.
        if(wvUserAgreement != null)
        wvUserAgreement.destroy();
    }

}
