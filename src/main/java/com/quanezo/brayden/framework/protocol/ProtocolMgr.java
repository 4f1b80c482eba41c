/*
 * Sends API requests described by BaseProtocolReq subclasses and turns their JSON replies into
 * BaseProtocolRes objects; it also offers plain file download and connectivity checks. requestSync
 * blocks the calling thread. It posts to item.getURL() with version headers and a JSON copy of the
 * user agent, picks a form or multipart body, and maps each failure to one of three exception
 * types. One instance is kept in a static field and created on the first getInstance call, and the
 * constructor keeps nothing from its Context.
 */
package com.quanezo.brayden.framework.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.quanezo.brayden.framework.protocol.exception.MoaMoaNetworkErrorException;
import com.quanezo.brayden.framework.protocol.exception.MoaMoaParseErrorException;
import com.quanezo.brayden.framework.protocol.exception.MoaMoaServerErrorException;
import com.quanezo.brayden.framework.protocol.https.HttpsFactory;
import com.quanezo.brayden.framework.protocol.user_agent.UserAgent;
import com.quanezo.brayden.framework.protocol.user_agent.UserAgentMgr;
import com.quanezo.brayden.framework.utils.LogUtils;
import com.quanezo.brayden.framework.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 클래스명 : ProtocolMgr
 * 클래스설명: ProtocolMgr를 정의하는 클래스
 */
public class ProtocolMgr {
	
	private static String TAG = ProtocolMgr.class.getSimpleName();
	
	private static ProtocolMgr instance = null;
	
	/**
	 * Creates the shared instance lazily; on later calls the context argument has no effect.
	 */
	public static ProtocolMgr getInstance(Context context){
		if(instance == null){
			instance = new ProtocolMgr(context);
		}
		
		return instance ;
	}
	public ProtocolMgr(Context context){
		
	}
	/**
     * 전달된 BaseProtocolReq를 분석하여 http 호출을 수행한다.
     * 결과를 지정된 BaseProtocolRes로 설정하여 반환한다.
     * 
     * @param item BaseProtocolReq
     * @return BaseProtocolRes
     * @throws MoaMoaNetworkErrorException
     * @throws MoaMoaServerErrorException
     * @throws MoaMoaParseErrorException
     */
	public BaseProtocolRes requestSync(BaseProtocolReq item)throws MoaMoaNetworkErrorException, MoaMoaServerErrorException, MoaMoaParseErrorException {

		BaseProtocolRes resItem = null;
		
		HttpClient httpClient = HttpsFactory.getNewHttpsClient();
		
		// Both timeouts are 90 * 1000 = 90000 ms, so a stalled server can block the caller that
		// long while connecting and again while waiting on reads.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
				Constants.CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(),
				Constants.SOCKET_TIME_OUT);

		HttpPost httpRequest = new HttpPost(item.getURL());

        httpRequest.setHeader("Cache-Control", "no-cache" );
		
		UserAgent useragent = UserAgentMgr.getInstance(null).getUserAgent();

		String agent;
		// The user agent is sent as separate appversion, os and osversion headers, and also
		// serialized whole by Gson under the UserAgent_NAME header.
		httpRequest.setHeader("appversion", useragent.getVersionCode());
		httpRequest.setHeader("os", useragent.getOs());
		httpRequest.setHeader("osversion", useragent.getOsVersion());
		
		Gson gson = new Gson();
		
		agent = gson.toJson(useragent);
		
		httpRequest.setHeader(Constants.UserAgent_NAME, agent);
		
		List<NameValuePair> nameValuePairs = item.getListParam();
		
		LogUtils.LogD("httpRequest = " + item.getURL());
		
		LogUtils.LogD(nameValuePairs.toString());
		
		// This string is only logged, never sent; parameters are appended as name=value joined by
		// &, e.g. a=1&b=2.
		StringBuilder testUrl = new StringBuilder("Test URL= " + item.getURL());
		
		if(item.getURL().contains("?")){
			testUrl.append(item.getURL());
		} else {
			testUrl.append("?");
		}
		
		for(int i=0;i<nameValuePairs.size();i++){
			NameValuePair nameValuePair = nameValuePairs.get(i);
			testUrl.append(nameValuePair.getName() + "=" + nameValuePair.getValue());
			if(i!=nameValuePairs.size()-1) testUrl.append("&");
		}
		
		LogUtils.LogD(testUrl.toString());
		

		// BaseProtocolReq returns null here by default, so most requests send listParam as a UTF-8
		// form body. A subclass that overrides this sends the built multipart entity instead, and
		// listParam is not used for the body.
		MultipartEntityBuilder builder = item.getMultiPartEntityBuilder();

		if(builder == null) {

			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, Constants.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		if(builder!=null)
		{
			HttpEntity entity = builder.build();

			// Post의 엔티티를 builder가 만든 것으로 교체한다. 
			httpRequest.setEntity(entity);
		}

		HttpResponse httpResponse = null;
		
		// Any failure while executing, including unchecked exceptions, surfaces as
		// MoaMoaNetworkErrorException carrying the original message.
		try {
			httpResponse = httpClient.execute(httpRequest);
			LogUtils.LogD("http executed - url: " + httpRequest.getURI());

		} catch  (ClientProtocolException e) {
			LogUtils.LogD("Post Error,  " + e.toString());
			throw new MoaMoaNetworkErrorException(e.toString());
		} catch (IOException e) {
			LogUtils.LogD("Post Error,  " + e.toString());
			throw new MoaMoaNetworkErrorException(e.toString());
		}
		catch (Exception e) {
			throw new MoaMoaNetworkErrorException(e.toString());
		}
		
		int statusCode = httpResponse.getStatusLine().getStatusCode();

		// Only 200 counts as success; any other status, even another 2xx, becomes
		// MoaMoaServerErrorException.
		if (statusCode != HttpStatus.SC_OK) {
			LogUtils.LogD("Request Error " + statusCode + ", " + item.getURL());
			throw new MoaMoaServerErrorException("Http Request Error : " + statusCode);
		} else {
			
			HttpEntity entity = httpResponse.getEntity();
			
			// With no entity, resItem stays null and null is returned, so callers must handle a
			// null response.
			if(entity != null){
				try {
					String t = EntityUtils.toString(entity,Constants.UTF_8);
					
					LogUtils.LogD(t);
					

					// Gson builds an object of the class the request names, and the cast requires
					// that class to extend BaseProtocolRes. A JSON failure and a cast failure both
					// become MoaMoaParseErrorException.
					Class<?> clazz = item.getResponseType();

					resItem = (BaseProtocolRes)gson.fromJson(t,clazz);
					
				} catch (Exception e){

					throw new MoaMoaParseErrorException(e.toString());
				}
			}
		}

		return resItem;
	}
	

    /**
     * 주어진 URL 파일을 destFile에 지정한 경로로 다운로드 한다.
     * 경로가 없으면 자동으로 생성한다.
     * 
     * @param urlString
     * @param destFile
     */
	public boolean downloadFile(String urlString, String destFile){
		
		boolean retDownloaded = false;
		
		// An empty URL returns false before any file or directory is touched.
		if(StringUtils.isEmpty(urlString)){
			return retDownloaded;
		}
		
		InputStream is;
		OutputStream os;
		
		try {
			
			File f = new File(destFile);
			File path = new File(f.getParent());
			// forceMkdir creates missing parent directories and throws if that path exists as a
			// plain file; the catch then leaves the result false.
			FileUtils.forceMkdir(path);
			
	        URL url = new URL(urlString);
	        is = url.openStream();
	        os = new FileOutputStream(f);
	        
	        ProtocolMgr.copyStream(is, os);
	        
	        is.close();
	        os.close();
	        
	        // Reached only after copying and closing both streams succeed; any earlier exception
	        // leaves false.
	        retDownloaded = true;
	        
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
		return retDownloaded;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1; for 2500 bytes it writes 1024, 1024, then
	 * 452. Neither stream is closed here, since the caller owns them. Any exception is rethrown as
	 * RuntimeException.
	 */
	public static void copyStream(InputStream is, OutputStream os)
	{
	    final int buffer_size=1024;
	    try
	    {
	        byte[] bytes=new byte[buffer_size];
	        for(;;)
	        {
	          int count=is.read(bytes, 0, buffer_size);
	          if(count==-1)
	              break;
	          os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){
	        throw new RuntimeException(ex);
	    }
	}
	
	/**
	 * <pre>
	 * 네트워크 상태를 체크하여 네트워크 상태를 반환한다.
	 * 
	 * @param
	 * @return
	 * 		Network 상태 boolean 값
 	 * </pre>
	 */
	public boolean isNetworkStatus(Context context) {
		 
		ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (cmgr == null)
			return false;

		NetworkInfo netInfo = cmgr.getActiveNetworkInfo();

		if (netInfo == null) {
			return false;
		}
		// True only when an active network exists and is both available and connected.
		if (netInfo.isAvailable()) {
			if (netInfo.isConnected()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * <pre>
	 * 네트워크 상태를 체크하여 Mobile Network 상태를 반환한다.
	 * 
	 * @param
	 * 		pContext 해당 Activity Context
 	 * @return
	 * 		Mobile Network 상태 boolean 값
	 * </pre>
	 */
	public boolean is3GInternetConnect(Context pContext) 
	{
			boolean rtValue = false;
			
			NetworkInfo ni = null;
			
			ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if(cm != null)
			{
				// Checks the mobile network type specifically, whichever network is active. A
				// device with no mobile network gives null here and so false.
				ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			}
			
			if (ni != null && ni.isConnected())
			{
				rtValue = true;
			}

			else
			{
				rtValue = false;
			}

			return rtValue;
	}
}
