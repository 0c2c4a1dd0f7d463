/*
 * Runs HTTP requests for the push code and returns the response text. getUrl (a GET) and
 * getPushToken (a POST with a JSON body) each start a new AsyncTask that does the network work in
 * the background and passes the result to IGetUrlInterface.onResponse on the main thread. The
 * result is null whenever the status is not 200 or anything throws. dohttpPost instead posts on
 * the caller's thread to a fixed address and only prints the reply.
 */
package cyrabex.pushlibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class GetUrlRequest {

    /**
     * The task reads requesturl from the enclosing scope, so the value passed to execute is
     * ignored by doInBackground; getUrlInterface must be non-null because onPostExecute calls it
     * in every case.
     */
    public static void getUrl(final String requesturl,
                              final IGetUrlInterface getUrlInterface){
        LogUtils.showLogInfo("PSDK_LOG", "getUrl参数：" + requesturl);
        // A new task is built per call because an AsyncTask instance can be executed only once.
        new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... strings) {
                InputStream inputStream = null;
                StringBuffer sb = new StringBuffer();
                try {
                    URL url = new URL(requesturl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 5000 ms, so a stalled connect or read ends in an exception
                    // and a null result.
                    httpURLConnection.setConnectTimeout(5 * 1000);
                    httpURLConnection.setReadTimeout(5 * 1000);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // Only status 200 produces a body; any other code, such as 404 or 500, falls
                    // through to the final return null.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        String tmp = null;
                        // readLine drops line terminators and none are added back, so a body
                        // "a\nb" is delivered as "ab", unlike getPushToken, which keeps a "\n"
                        // after each line.
                        while ((tmp = bufferedReader.readLine()) != null) {
                            sb.append(tmp);
                        }
                        // The finally block still runs after this return and closes the stream.
                        return sb.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // inputStream is set only once a 200 body is being read, so on errors before
                    // that point there is nothing to close.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached on a non-200 status or after an exception was caught.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String value) {
                super.onPostExecute(value);
                // Runs on the main thread with either the joined body or null.
                getUrlInterface.onResponse(value);
            }
        }.execute(requesturl);
    }


    /**
     * Blocks the calling thread until the exchange completes or times out, returns nothing, and
     * sends the reply only to standard output.
     */
    public void dohttpPost(String requestParam){
        try {
            URL url = new URL("http://push.service-a.example/dev/unbind");
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setDoOutput(true);// 需要输出
            urlConnection.setDoInput(true);// 需要输入
            urlConnection.setConnectTimeout(5 * 1000);  //设置连接超时时间
            urlConnection.setReadTimeout(5 * 1000);//设置读取超时时间
            urlConnection.setUseCaches(false);//不允许缓存
            urlConnection.setRequestProperty("Content-type", "application/json");
            urlConnection.setRequestMethod("POST");// 设置POST方式连接
            OutputStream os = urlConnection.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // The body is sent as UTF-8 bytes, and closing dos also closes the underlying stream
            // os.
            dos.write(requestParam.getBytes("UTF-8"));
            dos.flush();
            dos.close();
            // The response is awaited here; connect or read timeouts surface as an IOException in
            // the catch blocks below.
            int resultCode = urlConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                StringBuffer sb = new StringBuffer();
                String readLine = new String();
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                while ((readLine = responseReader.readLine()) != null) {
                    // A "\n" follows every line, so a reply "a\nb" is printed as "a\nb\n".
                    sb.append(readLine).append("\n");
                }
                responseReader.close();
                os.close();
                System.out.println(sb.toString());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as getUrl, but it POSTs requstParam as JSON and keeps line breaks; the req_url
     * passed to execute is unused because the task reads the captured value.
     */
    public static void getPushToken(final String req_url,
                              final String requstParam,
                              final IGetUrlInterface getUrlInterface) {
        LogUtils.showLogInfo("PSDK_LOG", "getUrl参数：" + req_url);
        new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... strings) {
                InputStream inputStream = null;
                StringBuffer sb = new StringBuffer();
                try {
                    URL url = new URL(req_url);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoOutput(true);// 需要输出
                    urlConnection.setDoInput(true);// 需要输入
                    urlConnection.setUseCaches(false);//不允许缓存
                    urlConnection.setConnectTimeout(5 * 1000);  //设置连接超时时间
                    urlConnection.setReadTimeout(5 * 1000);//设置读取超时时间
                    urlConnection.setRequestProperty("Content-type", "application/json");
                    urlConnection.setRequestMethod("POST");// 设置POST方式连接
                    OutputStream os = urlConnection.getOutputStream();
                    DataOutputStream dos = new DataOutputStream(os);
                    // A null requstParam throws here inside the try, so it yields a null result
                    // rather than escaping the task.
                    dos.write(requstParam.getBytes("UTF-8"));
                    dos.flush();
                    dos.close();
                    int resultCode = urlConnection.getResponseCode();
                    // The status is logged before the check so that rejected requests still show
                    // their code.
                    LogUtils.showLogInfo("PSDK_LOG", "getPushToken request  resultCode：" + resultCode);
                    if (HttpURLConnection.HTTP_OK == resultCode) {
                        String readLine = new String();
                        inputStream = urlConnection.getInputStream();
                        BufferedReader responseReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        while ((readLine = responseReader.readLine()) != null) {
                            sb.append(readLine).append("\n");
                        }
                        responseReader.close();
                        os.close();
                        System.out.println(sb.toString());
                        // A one-line JSON reply reaches the callback with a trailing "\n".
                        return sb.toString();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.showLogInfo("PSDK_LOG", "getPushToken request  Exception：" + e.toString());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String value) {
                super.onPostExecute(value);
                // value is the response text with newlines, or null on a non-200 status or an
                // exception.
                getUrlInterface.onResponse(value);
            }
        }.execute(req_url);
    }




}
