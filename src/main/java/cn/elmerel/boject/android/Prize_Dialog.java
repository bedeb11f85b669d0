/*
 * Opens a web prize page for one company and user and passes their details into that page.
 * onCreate reads the stored username as the phone, takes name, cname and company_id from the
 * launching intent and builds the start URL from them. It then calls showWebView, which wires up
 * the views, the WebView clients and a JavaScript bridge named jsObj. As the page loads, the
 * chrome client repeatedly calls the page's getParams function with the four values, escaped by
 * jsEscape. The back key first walks back through the WebView history; the back icon closes the
 * screen.
 */
package cn.elmerel.boject.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.elmerel.boject.R;

public class Prize_Dialog extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    public WebView webView;
    private String phone;
    /**
     * The URL loaded by showWebView; later overwritten with each link the page follows.
     */
    private String urlt = "";
    private String company_id;
    private String name;
    private String cname;
    public String str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("lanbj", MODE_PRIVATE);
        // Falls back to "" when no username is stored, so the phone parameter is then empty.
        phone = sp.getString("username", "");
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        cname = intent.getStringExtra("cname");
        company_id = intent.getStringExtra("company_id");
        // Missing extras are concatenated as the text "null", e.g. no company_id gives id=null in
        // the query.
        urlt = "http://prizes.example/bigwheel/index.php?id=" + company_id + "&phone=" + phone;
        setContentView(R.layout.prize_dialog);
        // Comma-joined copy of the same four values, only logged here.
        str = company_id + "," + phone + "," + name + "," + cname;
        Log.v("demo", "str=" + str);
        // Must run after urlt is built and after setContentView, because it loads urlt and looks
        // up views in this layout.
        showWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void setSettings(WebSettings setting) {
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setSupportZoom(true); // 缩放
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        setting.setUseWideViewPort(true);
    }

    // 转义后放入 JavaScript 单引号字符串中
    private static String jsEscape(String s) {
        // Returns the bare word null, which the caller wraps in quotes, so JavaScript receives the
        // string 'null'.
        if (s == null) {
            return "null";
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; O'Brien becomes O\'Brien.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void showWebView() {

        try {
            final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText("蓝伯爵");
            iv_back = (ImageView) findViewById(R.id.iv_back);
            iv_back.setOnClickListener(this);
            webView = (WebView) findViewById(R.id.webview01);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Records the followed link in urlt; the default return lets the WebView load
                    // it itself.
                    urlt = url;
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });


            webView.requestFocus();
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                    // Hides the bar at 100; below that it is shown again if hidden and set to the
                    // current percentage.
                    if (progress == 100) {
                        bar.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == bar.getVisibility()) bar.setVisibility(View.VISIBLE);
                        bar.setProgress(progress);
                    }

                    // Runs on every progress callback of 80 or more, so one load can call
                    // getParams several times, e.g. at 80, 95 and 100.
                    if (progress >= 80) {
                        webView.loadUrl("javascript:getParams('" + jsEscape(company_id) + "','" + jsEscape(phone) + "','" + jsEscape(name) + "','" + jsEscape(cname) + "')");
                    }
                    super.onProgressChanged(view, progress);
                }
            });

            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes the back key only while there is page history; otherwise returns
                    // false so the activity handles it.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();  //goBack()表示返回webView的上一页面
                        return true;
                    }
                    return false;
                }
            });

            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // Exposes the object from getHtmlObject to page scripts as window.jsObj; only its
            // @JavascriptInterface methods are callable from the page.
            webView.addJavascriptInterface(getHtmlObject(), "jsObj");
            webView.loadUrl(urlt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge object whose methods the page calls; the String methods return their text directly to
     * the calling script.
     */
    private Object getHtmlObject() {
        Object insertObj = new Object() {
            @JavascriptInterface
            public String HtmlcallJava() {
                return "Html call Java";
            }

            @JavascriptInterface
            public String HtmlcallJava2(final String param) {
                return "Html call Java : " + param;
            }

            @JavascriptInterface
            public void JavacallHtml() {
                // Bridge calls arrive off the UI thread, and the WebView may only be driven from
                // the UI thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        webView.loadUrl("javascript:getParams('10000000000')");
                    }
                });
            }

            @JavascriptInterface
            public void JavacallHtml2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript: showFromHtml2('sample blog')");

                    }
                });
            }

        };
        return insertObj;
    }
}
