/*
 * Shows an agreement page from a fixed address in a WebView inside a dialog whose single confirm
 * button closes it. show inflates the layout, binds the WebView and the progress bar with
 * ButterKnife, builds the dialog through the Builder and then sets up the WebView. A WebViewClient
 * shows the bar when a page starts loading, and a WebChromeClient updates it and hides it at full
 * progress. A key listener makes Back step through the WebView's history. dismiss closes the
 * Builder's dialog and destroys the WebView.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

public class UserAgreementDialog extends BaseDialog {
    private static final String LICENSE_URL = "https://vendor.example/legal/eula";
    private static final String TAG = UserAgreementDialog.class.getSimpleName();
    /**
     * The WebChromeClient reports progress from 0 to 100, and the bar is hidden when it reaches
     * this value.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Nullable lets binding succeed without these ids, but initWebView uses both directly, so the
     * layout must contain them.
     */
    @Nullable
    @BindView(R.id.wvUserAgreement)
    WebView wvUserAgreement;
    @Nullable
    @BindView(R.id.pbLoadProgress)
    ProgressBar pbLoadProgress;
    private Builder builder;
    private View rootView;

    public UserAgreementDialog(Context context) {
        super(context);
        builder = new Builder(context);
    }

    @Override
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.user_agreement_dialog, null);
        ButterKnife.bind(this, rootView);
        builder.setContentView(rootView).setTitle(R.string.about_user_agreement).setMiddleButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Goes through this class's dismiss so that the WebView is destroyed as well.
                UserAgreementDialog.this.dismiss();
            }
        }).create();
        initWebView();
    }


    private void initWebView() {
        pbLoadProgress.setVisibility(View.VISIBLE);

        wvUserAgreement.loadUrl(LICENSE_URL);
        // A transparent background lets the dialog background show behind the page.
        wvUserAgreement.setBackgroundColor(Color.TRANSPARENT);
        wvUserAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbLoadProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true means tapped links do not navigate the WebView away from the
                // current page.
                return true;
            }
        });

        wvUserAgreement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden but still set to 100 below; the next page start shows
                // it again.
                if (newProgress == MAX_PROGRESS) {
                    pbLoadProgress.setVisibility(View.INVISIBLE);
                }

                pbLoadProgress.setProgress(newProgress);
            }
        });

        wvUserAgreement.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back goes to the previous page when there is one and consumes the key. Otherwise
                // the method returns false and passes the key on, so the dialog can handle Back.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键
                    if (wvUserAgreement.canGoBack()) {
                        wvUserAgreement.goBack();
                        return true;
                    }
                }

                return false;
            }
        });

        WebSettings webSettings = wvUserAgreement.getSettings();
        // The default cache mode uses cached content while it is valid and the network otherwise;
        // app cache is also turned on.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
    }

    @Override
    public void dismiss() {
        // The Builder's dialog is dismissed first, then the bound WebView is destroyed. show
        // inflates and binds a new WebView, so the dialog can be shown again.
        builder.dismiss();

        if (wvUserAgreement != null) {
            wvUserAgreement.destroy();
        }
    }

}
