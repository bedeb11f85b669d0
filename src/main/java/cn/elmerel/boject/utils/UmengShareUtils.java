package cn.elmerel.boject.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享。The social-share SDK is not served here: share() hands the title, content and link to the
 * platform's share sheet, and no sign-in result comes back to authSSO.
 */
public class UmengShareUtils {

    private Activity activity;
    private String content;
    private String title;
    private String targetUrl;

    /**
     * imageUrl is the picture the SDK showed beside the text; a text share does not carry it.
     */
    public UmengShareUtils(Activity activity, String content, String title, String targetUrl, String imageUrl) {
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.targetUrl = targetUrl;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content + "\n" + targetUrl);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * 第三方客户端授权的回调，由 onActivityResult 转来；the share sheet needs none.
     */
    public void authSSO(int requestCode, int resultCode, Intent data) {
    }
}
