/*
 * Runs single GET and POST requests on ThreadManager threads and reports each result to an
 * HttpConnectCallBack. Each call builds a Runnable, starts it at once and returns it; that same
 * Runnable can later be passed to cancel to interrupt its thread. Only status 200 reaches
 * onResponse. Any other status becomes a ConnectException, and it and any thrown error go to
 * onFailure, where thrown errors are also logged.
 */
package braletro.manager;

import braletro.event.HttpConnectCallBack;
import braletro.logTool.FBDebug;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpURLManager {
	
	private static HttpURLManager instance;
	
	public static HttpURLManager getInstance() {
		if (instance == null) {
			synchronized (HttpURLManager.class) {
				if (instance == null) {
					instance = new HttpURLManager();
				}
			}
		}
		return instance;
	}
	
    public Runnable get(final String url, final HttpConnectCallBack callback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {  
                HttpURLConnection conn = null;
                try {  
                    URL requestURL = new URL(url);  
                    conn = (HttpURLConnection) requestURL  
                            .openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    // Connect and read timeouts are ten seconds each; a timeout surfaces as an
                    // exception and goes to onFailure.
                    conn.setConnectTimeout(10*1000);  
                    conn.setReadTimeout(10*1000);  
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Connection", "Keep-Alive");  
                    conn.connect();  
                    // finally disconnects right after onResponse returns, so the callback must
                    // read the body before returning; its return value is ignored.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {                        
                    	callback.onResponse(conn);                       
                    } else {  
                    	callback.onFailure(new ConnectException());
                    }  
  
                } catch (Exception e) {  
                	callback.onFailure(e);
                	FBDebug.logE("HttpUrlManager  url: " + url, e);
                } finally {  
                    if (conn != null) {  
                   		 conn.disconnect();  
                    }
                }  
            }  
        };
        
        ThreadManager.getInstance().start(r);
        return r;
    }
    
    public Runnable post(final String uploadUrl, final byte[] postData, final HttpConnectCallBack callback) {
		// With no data, nothing is started and null is returned, which cancel accepts as a no-op.
		if (postData == null || postData.length == 0)
			return null;
		
		Runnable r = new Runnable() {
			public void run() {
				
				HttpURLConnection conn = null;
				try {
					URL url = new URL(uploadUrl);
		
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Charset", "UTF-8");  
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setConnectTimeout(20*1000);
					conn.setReadTimeout(20*1000);  
					conn.setUseCaches(false);
				
					// The body is written and the stream closed before getResponseCode, which then
					// waits for the reply.
					OutputStream outStream = conn.getOutputStream();
					outStream.write(postData);
					outStream.flush();
					outStream.close();
					if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
		                callback.onResponse(conn);
					}else{
		                callback.onFailure(new ConnectException());
					}
				
				} catch (MalformedURLException e) {
	                // MalformedURLException is a subclass of IOException, so its catch must stay
	                // ahead of the IOException one.
	                callback.onFailure(e);
					FBDebug.logE("FBCrashHandler  MalformedURLException doUploadPost  url:" + uploadUrl, e);
				} catch (IOException e) {
				    callback.onFailure(e);
					FBDebug.logE("FBCrashHandler  IOException doUploadPost   url:" + uploadUrl, e);
				} catch (Exception e) {
					callback.onFailure(e);
					FBDebug.logE("FBCrashHandler  Exception doUploadPost   url:" + uploadUrl, e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		};
		
        ThreadManager.getInstance().start(r);
        return r;
	}
    
    /**
     * Hands the Runnable returned by get or post to ThreadManager.interrupt; null is ignored.
     */
    public void cancel(Runnable r) {
    	if (r == null)
    		return;
    	
    	ThreadManager.getInstance().interrupt(r);
    }
    
    
}
