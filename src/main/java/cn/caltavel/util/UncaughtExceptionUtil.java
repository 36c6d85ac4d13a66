/*
 * On any uncaught throwable, the handler tries a toast and logs the message. When
 * SDCardUtils.isSDCardEnable is true, it writes a report to LOG/log.txt under
 * UrlConstant.APP_SDCARD_URL. It then calls App.exitApp. getInstance lazily creates the single
 * handler.
 */
package cn.caltavel.util;

import cn.caltavel.App;
import cn.caltavel.common.UrlConstant;

import java.io.File;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes uncaught exceptions to a log file on the SD card and exits the app.
 */
public class UncaughtExceptionUtil implements Thread.UncaughtExceptionHandler {
    private static UncaughtExceptionUtil instance;

    private UncaughtExceptionUtil(){

    }
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            ToastUtils.toastshort("Throwable");
        } catch (Exception e1) {
            // 没有Looper的线程上不能弹Toast，日志照写
        }
        LogUtils.e("Exception",""+e.getMessage());
        // Write failures are only logged, so App.exitApp still runs whether or not the report was
        // saved.
        if(SDCardUtils.isSDCardEnable()){
            PrintWriter pw = null;
            try{
                final StackTraceElement[] stack = e.getStackTrace();
                final File logDir = new File(UrlConstant.APP_SDCARD_URL+"/LOG");
                if(!logDir.exists()){
                    logDir.mkdirs();
                }
                File logFile = new File(logDir, "log.txt");
                final StringBuilder mes = new StringBuilder();
                // Report layout: a line with the current date, then the message, one line per
                // stack frame, and a closing rule.
                mes.append("============"+new Date()+"===========\n");
                mes.append(""+e.getMessage());
                for (int i = 0; stack!= null&&i < stack.length; i++) {
                    mes.append(stack[i].toString()).append("\n");
                }
                mes.append("=============================================");
                LogUtils.e("Throwable",""+mes.toString());
                // A PrintWriter opened on a File truncates it, so log.txt holds only the most
                // recent report.
                pw =new PrintWriter(logFile);
                pw.write(mes.toString());
                pw.flush();

            }catch (Exception e1){
                LogUtils.e("Throwable",""+e1.toString());
            }finally {

                if (pw!=null) {
                    // Closed in finally so the file handle is released even when writing throws.
                    pw.close();
                }

            }

        }
        App.exitApp();

    }

    public static UncaughtExceptionUtil getInstance() {
        if(instance == null){
            synchronized(UncaughtExceptionUtil.class){
                if(instance == null){
                    instance = new UncaughtExceptionUtil();
                }
            }
        }
        return instance;
    }
}
