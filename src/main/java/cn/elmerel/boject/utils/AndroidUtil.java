/*
 * Static helper that returns a list-dialog builder without showing it; the caller may add buttons
 * and must call show() or create() to display it.
 */
package cn.elmerel.boject.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AndroidUtil {

    /**
     * 列表选择框：标题下列出各项，点中一项时回调 listener（which 为该项的下标）
     */
    public static AlertDialog.Builder getListDialogBuilder(Context context, String[] items,
            String title, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener);
    }
}
