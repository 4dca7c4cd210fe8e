/*
 * Sends reports to a remote HTTP endpoint from one background thread fed by a bounded queue. init
 * starts the worker once and stores the app id, secret, context and device id that report reads,
 * so report must follow init. report appends device parameters to the caller's query string and
 * enqueues the result. uploadLoop takes each item and POSTs its content as JSON with its sign in
 * the URL. uninit drops pending items, enqueues an Exit marker and waits for the worker to stop.
 */
package com.tencent.ticsaas.common.reporter;

import android.content.Context;
import android.os.Build;

import com.tencent.ticsaas.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogReporter {

    private static String TAG = "LogReporter";
    /**
     * Once 1000 reports are waiting, report blocks in put until the worker takes one.
     */
    private final int maxQueueSize = 1000;
    private final String reportUrl = "https://ilivelog.qcloud.com/log/report?sign=";

    private Thread workerThread;

    private BlockingQueue<ReportData> queue;
    private AtomicBoolean running = new AtomicBoolean(false);

    private Context context;
    private String appId;
    private String secret;
    private String deviceId;

    public LogReporter() {
        queue = new ArrayBlockingQueue<>(maxQueueSize);
    }

    public void init(Context context, String appId, String secret) {
        // Only the call that flips running from false to true starts a worker; it becomes false
        // again when the worker takes Exit, so init can run again after uninit.
        if (running.compareAndSet(false, true)) {
            this.appId = appId;
            this.secret = secret;
            deviceId = DeviceInfo.getAndroidId(context);
            this.context = context;
            workerThread = new Thread(this::uploadLoop);
            workerThread.start();
        } else {
            Logger.w(TAG, "already init");
        }
    }

    private void uploadLoop() {
        // Declared outside the loop so finally can disconnect the connection in use when an
        // exception ends the loop.
        HttpURLConnection urlConnection = null;
        try {
            while (true) {
                ReportData reportData = queue.take();
                if (reportData.getType() == ReportData.DataType.Exit) {
                    running.set(false);
                    break;
                }

                String urlString = reportUrl + reportData.getSign();
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(10000);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                OutputStream os = urlConnection.getOutputStream();
                os.write(reportData.getContent().getBytes());
                os.flush();
                os.close();
                // getResponseCode completes the request after the body has been written and the
                // stream closed.
                int code = urlConnection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    //response data
                    readStream(urlConnection.getInputStream());
                } else {
                    Logger.e(TAG, "response error, code " + code);
                }
                urlConnection.disconnect();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed upload loses only its own report: a new worker takes the next one.
            workerThread = new Thread(this::uploadLoop);
            workerThread.start();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public void uninit() {
        if (running.get()) {
            ReportData reportData = new ReportData(ReportData.DataType.Exit);
            try {
                // Clearing first puts Exit at the head of the queue, so the worker stops after its
                // current upload instead of sending the backlog.
                queue.clear();
                queue.put(reportData);
                // Joins whichever thread workerThread holds now, which may be a replacement
                // started by uploadLoop.
                workerThread.join();
                Logger.i(TAG, "uninit");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void report(String params, boolean log) {
        String commonParam = "";
        // Example: params "a=1", Wi-Fi on, release "9", device id "x" and log true give
        // "a=1&dev_name=android&net_type=wifi&sys_verion=9&dev_id=x&report_type=log".
        commonParam += params;
        commonParam += "&dev_name=" + "android" + "&";
        // net_type reflects whether Wi-Fi is enabled, not which network is in use.
        commonParam += "net_type=" + (DeviceInfo.isWifiEnabled(context) ? "wifi" : "mobile") + "&";
        commonParam += "sys_verion=" + android.os.Build.VERSION.RELEASE + "&";
        commonParam += "dev_id=" + deviceId + "&";
        commonParam += "report_type=" + (log ? "log" : "event");

        ReportData reportData = new ReportData(appId, 1, secret, commonParam);
        try {
            queue.put(reportData);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b=new byte[1024];
        int len = -1;
        while((len=is.read(b))!=-1) {
            bo.write(b, 0, len);
        }
        is.close();
        String result=bo.toString();
        bo.close();
        return result;
    }


}
