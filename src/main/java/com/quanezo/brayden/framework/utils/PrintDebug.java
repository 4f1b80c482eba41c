/*
 * Declares no members, so implementing it adds only the type.
 */
package com.quanezo.brayden.framework.utils;

public interface PrintDebug {

}
