/*
 * Holds seed SQL that inserts one default row into t_user_info, named by
 * BraydenUtils.STUDENT_NAME, with empty text columns.
 */
package com.quanezo.brayden.framework.db.default_datas;

import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;

public class DefaultTableOneDatas {
	public static String[] INSERT_DEFAULT_USER = {
			" INSERT INTO t_user_info VALUES ( 0 , \"" + BraydenUtils.STUDENT_NAME + "\" , \"\" , \"\" , \"\" ); ", };
}
