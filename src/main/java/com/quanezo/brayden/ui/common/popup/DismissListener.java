/*
 * Declares a no-argument callback that PopupLoading invokes once its dialog has been dismissed.
 */
package com.quanezo.brayden.ui.common.popup;

public interface DismissListener {
void dismiss();
}
