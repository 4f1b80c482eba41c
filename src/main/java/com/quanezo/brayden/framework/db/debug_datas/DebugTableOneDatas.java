package com.quanezo.brayden.framework.db.debug_datas;

// placed in debug dir
// 디버깅을 위한 기본 데이터들
public class DebugTableOneDatas {
	/**
	 * Each statement passes NULL for the first column, so its value comes from the table rather
	 * than from this list.
	 */
	public static String[] INSERT_T_ONE_DEBUG_DATA = {
			" INSERT INTO t_one VALUES ( NULL , \"debug_one\" , \"debug_111\" ); ", 
			" INSERT INTO t_one VALUES ( NULL , \"debug_two\" , \"debug_222\" ); ",
			" INSERT INTO t_one VALUES ( NULL , \"debug_two\" , \"debug_333\" ); ", };
}
