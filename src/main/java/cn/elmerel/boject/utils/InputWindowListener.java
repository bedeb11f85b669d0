package cn.elmerel.boject.utils;

/**
 * 监听输入窗口的打开和关闭动作
 */
public interface InputWindowListener {

    /**
     * 输入窗口打开
     */
    void show();

    /**
     * 输入窗口关闭
     */
    void hidden();
}
