/*
 * Declares an empty marker interface with no methods, for classes to implement as a tag.
 */
package com.quanezo.brayden.ui.common.activities.identify;

public interface TeacherMode {}
