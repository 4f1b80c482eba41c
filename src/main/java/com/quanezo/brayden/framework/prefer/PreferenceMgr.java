/*
 * Wraps Android SharedPreferences so that each PrefName value maps to one private preferences
 * file. An instance holds a Context and the enum's name, and each getter or setter reopens that
 * file on every call. Setters write a single key and commit synchronously, returning the result of
 * commit. When the Context is null, storage is skipped: setters return false and getters return a
 * fallback without reading the file.
 */
package com.quanezo.brayden.framework.prefer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;

/**
 * SharedPreferences 유틸리티
 * 
 */
public class PreferenceMgr {
	
	private static String TAG = PreferenceMgr.class.getSimpleName();

	/**
	 * Preference { 이름 지어서 사용하면됨 }
	 * 
	 * 
	 */
	public enum PrefName {
		/**
		 * Each constant's toString() becomes the preferences file name, so renaming a constant
		 * points its manager at a different, empty file.
		 */
		MyProfile,                 // 내 프로필
		Information,			   // 정보
		MainMenuInfo,			   // 메인메뉴 정보
		MainMenuInfoStudent,	   // 메인메뉴 학생용 정보
		MainMenuInfoTeacher,	   // 메인메뉴 선생님용 정보
		CalibrationSetting,		   // 캘리브레이션 설정 정보
	}
	
	/**
	 * Keyed by PrefName.toString(); getInstance looks managers up here by that string.
	 */
	public static HashMap<String,PreferenceMgr> mapPreferMgr = new HashMap<String, PreferenceMgr>();

	private String prefName;

	private Context context;
	
	/**
	 * Returns the manager stored under the enum's name, or builds a fresh one from the given
	 * context when the map has none.
	 */
	public static PreferenceMgr getInstance(Context context, PrefName prefName){
		PreferenceMgr preferUtil = mapPreferMgr.get(prefName.toString());
		
		if(preferUtil == null){
			preferUtil = new PreferenceMgr(context, prefName);
		}		

		return preferUtil;
	}

	public PreferenceMgr(Context context, PrefName prefName) {
		this.context = context;
		this.prefName = prefName.toString();
	}

	public String getString(String key) {
		if(context == null){return "";}
		// A missing key yields the empty string, so callers cannot tell an absent key from a
		// stored empty value.
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "");
	}

	public boolean setString(String key, String value) {
		boolean result = false;

		if(context != null) {
			Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
			editor.putString(key, value);
			// commit() writes to disk before returning and reports whether the write succeeded;
			// that boolean is what the caller receives.
			result = editor.commit();
		}

		return result;
	}
	
	public int getInt(String key){
		if(context != null) {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, 0);
		}

		return 0;
	}

	public int getInt(String key, int defaultValue){
		if(context != null) {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, defaultValue);
		}

		return 0;
	}
	
	public boolean setInt(String key, int value){
		boolean result =false;
		if(context!=null){
			Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
			editor.putInt(key, value);
			result = editor.commit();
		}
		return result;
	}

	public long getLong(String key) {
		if(context != null) {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, 0L);
		}

		return 0;
	}
	
	public boolean setLong(String key, long value) {
		boolean result = false;

		if(context != null) {
			Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
			editor.putLong(key, value);
			result = editor.commit();
		}

		return result;
	}	

	public float getFloat(String key) {
		if(context != null) {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getFloat(key, 0.0f);
		}

		return 0.0f;
	}

	public float getFloat(String key, float defaultValue) {
		if(context == null){return 0.0f;}
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getFloat(key, defaultValue);
	}

	public boolean setFloat(String key, float value) {
		boolean result = false;
		
		if(context != null) {
			Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
			editor.putFloat(key, value);
			result = editor.commit();
		}

		return result;
	}	

	public boolean getBoolean(String key) {
		if(context != null) {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false);
		}

		return false;
	}
	
	public boolean getBoolean(String key, boolean defValue) {
		if(context != null) {
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, defValue);
		}

		return defValue;
	}
	
	public boolean setBoolean(String key, boolean value) {
		boolean result = false;

		if(context != null) {
			Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
			editor.putBoolean(key, value);
			result = editor.commit();
		}

		return result;
	}

	/**
	 * Returns null when there is no context. Changes made on the returned editor are saved only if
	 * the caller commits or applies them itself.
	 */
	public Editor getEditor() {
		Editor prefEditor = null;
		if(context == null){
			return prefEditor;
		}
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		if(pref != null)
			prefEditor = pref.edit();
		return prefEditor;
	}

	/**
	 * 모든 설정을 날려버린다
	 */
	public void reset ()
	{
		// Clears every key in this one named file only; files for other PrefName values are
		// untouched.
		Editor e = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit ();
		e.clear ();
		e.commit ();
	}
}
