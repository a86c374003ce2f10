/*
 * Contract for a security tab. initTab supplies the hash, listener, scroll view, helper and
 * enabled flag, and visibilityChanged reports when the tab is shown or hidden.
 */
package com.simplemobiletools.commons.interfaces;

import com.simplemobiletools.commons.views.MyScrollView;

import security.SecurityHelper;

public interface SecurityTab {
    void initTab(String hash, HashListener listener, MyScrollView scrollView, SecurityHelper securityHelper, boolean isEnabled);

    void visibilityChanged(boolean isVisible);
}
