package com.quanezo.brayden.framework.protocol;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 클래스명 : BaseProtocolReq
 * 클래스설명: ProtocolReq의 Base클래스 
 * 
 */

public abstract class BaseProtocolReq {

	private ArrayList<NameValuePair> listParam = new ArrayList<NameValuePair>();
	protected MultipartEntityBuilder builder = MultipartEntityBuilder.create();
	private static final String DEFAULT_ENCODING = "UTF-8"; 
	
	private Context mContext;

	public BaseProtocolReq(Context context) {	
		mContext = context;
	}
	
	public ArrayList<NameValuePair> getListParam() {
		return listParam;
	}
	
	/**
     * API 실행을 위한 Base URL(Root URL)를 지정한다.
     * 
     * @return String base URL(Root URL)
     */
	protected String getBaseUrl() {
		return "https://192.168.43.99:11402";
	}

	/**
     * 지정된 API의 Full URL를 구성한다.
     * 
     * @return String API의 Full URL.
     */
	public String getURL() {
		return getBaseUrl() + getApiPath();
	}

	
	public MultipartEntityBuilder getMultiPartEntityBuilder() {
		return null;
	}
	
	public MultipartEntityBuilder addParam(File file, String file_body_name)
	{
		if(file.exists()){
			try {
				builder.addPart(file_body_name, new FileBody(file, ContentType.create("application/octet-stream"), URLEncoder.encode(file.getName(),"UTF-8")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return builder;
	}

	/** 
	 * <pre>
	 * 이미지를 업로드를 위해 ByteArrayBody를 Multipart에 추가한다.
	 * 
	 * @param
	 * 		bitmap 전송할 이미지,
	 * 		file_body_name file Multipart의 이름
	 * @return
	 * 		Multipart Entity Builder
 	 * </pre>
	 */
	@SuppressWarnings("deprecation")
	protected MultipartEntityBuilder makeMultiPart(Bitmap bitmap, String file_body_name){
		
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
		
		builder.addPart(file_body_name, new ByteArrayBody(bao.toByteArray(), ContentType.create("image/gif"), "tmp.jpg"));
		
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		builder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
		return builder;
	}
	
	protected MultipartEntityBuilder addParam(Map<String, Object> param)
	{
		return addParam(param,DEFAULT_ENCODING);
	}
	
	protected MultipartEntityBuilder addParam(ArrayList<NameValuePair> param)
	{
		return addParam(param,DEFAULT_ENCODING);
	}

	/**
     * API 호출을 위한 Parameter를 Multipart에 설정한다.
     * File 값은 건너뛴다.
     * 
     * @params name-key name-value pair
     */
	public MultipartEntityBuilder addParam(Map<String, Object> param, String encoding)
	{
		Set<Entry<String, Object>> set = param.entrySet();
		Iterator<Entry<String, Object>> it = set.iterator();
		while(it.hasNext()){
			Entry<String, Object> e = it.next();
			if(!(e.getValue() instanceof File)){
				addParam(e.getKey(),(String)e.getValue(),encoding);
			}
		}

		return builder;

	}	

	public MultipartEntityBuilder addParam(ArrayList<NameValuePair> param, String encoding) {

		for(NameValuePair nameValuePair : param){				
				addParam(nameValuePair.getName(),nameValuePair.getValue(),encoding);
			}
		return builder;
	}


	/**
     * API 호출을 위한 Parameter를 Multipart에 설정한다.
     * 
     * @params String key
     * @params String value
     */
	public MultipartEntityBuilder addParam(String key, String value, String encoding) {
		
		builder.addPart(key, new StringBody(value, ContentType.create("text/plain", encoding)));

		return builder;

	}



	/**
     * 지정된 API의 URL를 구성한다.
     * 
     * @return String API의 URL.
     */
	protected abstract String getApiPath();

    /**
     * 지정된 API의 결과 Class
     * 
     * @return Class 결과 Class
     */
	public abstract Class<?> getResponseType();


	    


}
