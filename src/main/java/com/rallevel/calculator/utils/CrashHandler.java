/*
 * Installs a process-wide handler for uncaught exceptions. It turns the exception and its cause
 * chain into text, writes that text through FileLogger with the stored context, and then ends the
 * process. Call create first, then register.
 */
package com.rallevel.calculator.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局崩溃捕获器。
 *
 * 职责：
 * - 捕获未处理异常，将堆栈写入日志
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    /**
     * 私有构造函数。
     *
     * @param context 上下文
     */
    private CrashHandler(Context context) {
        this.context = context;
    }

    /**
     * 创建崩溃捕获器实例。
     *
     * @param context 上下文
     * @return CrashHandler 实例
     */
    public static CrashHandler create(Context context) {
        return new CrashHandler(context);
    }

    /**
     * 注册为默认的未捕获异常处理器。
     */
    public void register() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Prints the top trace, then each nested cause in turn, into one in-memory buffer.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String errInfos = sw.toString();

        FileLogger.writeLog(context, errInfos);

        // Killing the process right after logging means no other handler runs; System.exit follows
        // with status 1.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
