/*
 * Runs one HTTP request off the main thread and hands the result back on the UI thread. A subclass
 * supplies the request through getUriRequest. doInBackground first builds a client around
 * mCookieJar, adds mCustomHeaders, executes the call synchronously and copies body text, headers
 * and status code into a SimpleResponse. onPostExecute then passes that object to
 * mListener.finished, or calls cancelled when the background step returned null. A cookie jar set
 * before execution is used as given; otherwise an in-memory one is created and kept in mCookieJar.
 */
package com.sollario.httputils.simple;

import android.os.AsyncTask;
import android.util.Log;

import com.sollario.utilities.Consts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class SimpleHttp extends AsyncTask<Void, Integer, SimpleResponse>  {

    static final MediaType JSON = MediaType.parse("application/json");
    static final MediaType XML = MediaType.parse("text/xml");

    protected OkHttpClient mHttpClient;
    public String mUrl;
    public String mCustomContentType;

    public CookieJar mCookieJar;

    /**
     * Added to the request after the subclass has built it; addHeader appends, so a name the
     * builder already holds is sent with both values rather than replaced.
     */
    public HashMap<String, String> mCustomHeaders;
    /**
     * Told about the outcome exactly once, on the UI thread, and then dropped in onPostExecute.
     */
    public HttpResponseListener mListener;

    @Override
    protected SimpleResponse doInBackground(Void... params) {
        // Any exception on this path, from building the request to reading the body, makes the
        // method return null, and onPostExecute reports null as cancelled() rather than
        // finished().
        try {
            initHttpClient();
            SimpleResponse simpleResponse = null;
            Response response;
            Request.Builder builder = getUriRequest();
            if (mCustomHeaders != null && mCustomHeaders.size() > 0) {
                for (Map.Entry<String, String> entry : mCustomHeaders.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            Request request = builder.build();

            response = getResponse(request);
            simpleResponse = new SimpleResponse();
            // The whole body is read into a String here, on the background thread; when there is
            // no body, mContent is left unset.
            if (response.body() != null) {
                simpleResponse.mContent = response.body().string();
            }
            simpleResponse.mHeaders = response.headers();
            simpleResponse.mStatusCode = response.code();
            return simpleResponse;
        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Must return a builder with URL and method already set; custom headers are added on top of it
     * before build().
     */
    protected abstract Request.Builder getUriRequest();

    /**
     * Blocking call; it is safe to block here only because it runs on the AsyncTask worker thread.
     */
    protected Response getResponse(Request request) throws IOException {
        return  mHttpClient.newCall(request).execute();
    }

    /**
     * A new client is built on every run. If this step throws, the exception is only printed, and
     * the request then fails inside doInBackground.
     */
    protected void initHttpClient(){
        try {
            if (mCookieJar == null) {
                if (Consts.isDebug) {
                    Log.w(getClass().getSimpleName(), "No cookieJar specified, creating default");
                }
                // Fallback jar keyed by the full HttpUrl, so saved cookies come back only for a
                // request to that exact URL; each response replaces the list stored for its URL.
                mCookieJar = new CookieJar() {
                    protected final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        // Returns an empty list instead of null when nothing is stored, so OkHttp
                        // always gets a list.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                };
            }
            OkHttpClient httpClient = new OkHttpClient();
            httpClient = httpClient.newBuilder()
                    .cookieJar(mCookieJar)
                    .build();
            mHttpClient = httpClient;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    protected CookieJar getCookieJar(){
        return mCookieJar;
    }

    public void setCookieJar(CookieJar cookieJar){
        mCookieJar = cookieJar;
    }

    @Override
    protected void onPostExecute(SimpleResponse simpleResponse) {
        super.onPostExecute(simpleResponse);
        try {
            if (simpleResponse != null) {
                if (mListener != null) {
                    mListener.finished(simpleResponse);
                }
            } else {
                if (mListener != null) {
                    mListener.cancelled();
                }
            }
            // Cleared so a later call cannot notify the same listener a second time.
            mListener = null;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static interface HttpResponseListener {
        void cancelled();
        void finished(SimpleResponse response);
    }

}
