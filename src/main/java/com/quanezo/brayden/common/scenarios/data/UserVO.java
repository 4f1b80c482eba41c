package com.quanezo.brayden.common.scenarios.data;

/**
 * One row of t_user_info: user_id, name, email, tel and comments. The getter of comments is named
 * getComment. Every field stays null (or 0) until the bean is loaded.
 */
public class UserVO {
	/**
	 * DbManager fills these through the setters whose names match the result columns, user_id
	 * through setUserId.
	 */
	int userId;
	String name;
	String email;
	String tel;
	String comments;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getComment() {
		return comments;
	}

	/**
	 * The comments column reaches this field only through this setter's name; the getter's name
	 * plays no part in loading.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
}
