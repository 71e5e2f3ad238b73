/*
 * Callback for one HTTP request: onResponse receives the open connection and onFailure receives
 * the error.
 */
package braletro.event;

import java.net.HttpURLConnection;

public interface HttpConnectCallBack {
	public String onResponse(HttpURLConnection conn);  
	public void onFailure(Exception e);  
	
}
