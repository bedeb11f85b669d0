/*
 * Shows an alert titled 发现新版本 with the given update notes and one 确定 button that only closes it;
 * nothing is downloaded or installed here.
 */
package cn.elmerel.boject.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 版本更新提示
 */
public class UpdateManager {

    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * 显示新版本的更新说明，用户确认后继续使用
     */
    public void showNoticeDialog(String versionContent) {
        new AlertDialog.Builder(mContext).setTitle("发现新版本").setMessage(versionContent)
                .setPositiveButton("确定", null).show();
    }
}
