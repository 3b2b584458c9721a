/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by an int extra
 * passed through start. init sets up the WebView, sets the title and calls one of the two loaders.
 * Each loader asks the policy API for a page path and loads it appended to ApiConfig.baseUrl, or
 * falls back to a bundled asset page when the response code isn't 200 or the request fails. A
 * loading tip is shown before the request and dismissed on error or completion. After every page
 * load, the WebViewClient pushes the company name and app name into the page through JavaScript.
 */
package picture.editor.pretty.king.activity;

import app.network.http.ApiRequest;
import app.network.http.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import app.picker.util.LifecycleHelper;

import app.network.rx.observer.ApiObserver;

import picture.editor.pretty.king.base.BaseActivity;
import picture.editor.pretty.king.entity.ApiConfig;
import picture.editor.pretty.king.entity.ChannelIdConfig;
import picture.editor.pretty.king.entity.PolicyInfoModel;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    public WebView webView;

    /**
     * Type 0 opens the privacy policy and any other value opens the user agreement; the value
     * travels as the "type" extra that init reads back.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // A missing extra defaults to 0, so launching this activity without start shows the
        // privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run the
        // page's setCompany and textModify functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, whether of the remote page or the asset
                // fallback, so both kinds of page are expected to define setCompany and
                // textModify. The string resources are spliced in as single-quoted arguments, and
                // the empty callbacks discard whatever the scripts return.
                super.onPageFinished(view, url);
                // 在页面加载完成后调用JavaScript函数
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // 这里可以处理JavaScript函数的返回值
                            }
                        });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // 这里可以处理JavaScript函数的返回值
                            }
                        });

            }
        });

        // The title and the loader are chosen together, so the heading matches the document that
        // is fetched.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        // The back arrow only finishes this activity; no result is returned to the caller.
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }

    /**
     * Requests the user agreement's page path. It differs from loadPrivacyPolicy only in the
     * umengid parameter and the fallback asset, so the two must be kept in step when either
     * changes.
     */
    public final void loadUserAgreement() {
        showPersistentTip("加载中...");
        ApiRequest apiRequest = ApiClient.createRequest("api/getPolicyInfo");
        apiRequest.addParam("umengid", "com.hhhegnn.nsjezgi.zuio.UserRule");
        apiRequest.addParam("channelId", ChannelIdConfig.getValue());
        apiRequest.asClass(PolicyInfoModel.class).compose(LifecycleHelper.bind(this))
                .subscribe(new ApiObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        // Code 200 means the response carries a page path, which is appended to
                        // ApiConfig.baseUrl; any other code loads the bundled user_agreement.html
                        // instead.
                        if (policyInfoModel.getCode() == 200) {
                            //替换webView地址
                            webView.loadUrl(ApiConfig.baseUrl + policyInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        // A failed request still shows the bundled page. The tip is dismissed here
                        // because an RxJava observer gets either onError or onComplete, never
                        // both.
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                        dismissLoading(PrivacyActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        // Closes the tip once the response has been handled; the WebView may still
                        // be loading the page at this point.
                        dismissLoading(PrivacyActivity.this);
                    }
                });
    }

    public final void loadPrivacyPolicy() {
        showPersistentTip("加载中...");
        ApiRequest apiRequest = ApiClient.createRequest("api/getPolicyInfo");
        apiRequest.addParam("umengid", "com.hhhegnn.nsjezgi.zuio");
        apiRequest.addParam("channelId", ChannelIdConfig.getValue());
        apiRequest.asClass(PolicyInfoModel.class).compose(LifecycleHelper.bind(this))
                .subscribe(new ApiObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        // Same rule as the user agreement: code 200 loads the remote path, and any
                        // other code loads privacy_policy.html from assets.
                        if (policyInfoModel.getCode() == 200) {
                            //替换webView地址
                            webView.loadUrl(ApiConfig.baseUrl + policyInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        dismissLoading(PrivacyActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissLoading(PrivacyActivity.this);
                    }
                });
    }

    /**
     * Lets the anonymous observers close the dialog on the enclosing activity through
     * PrivacyActivity.this.
     */
    public static void dismissLoading(PrivacyActivity activity) {
        activity.dismissLoadingDialog();
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
