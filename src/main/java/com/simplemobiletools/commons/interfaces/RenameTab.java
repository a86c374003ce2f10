/*
 * Contract for a rename tab. initTab receives the hosting activity and the paths to rename.
 * dialogConfirmed takes a boolean and a callback that accepts a Boolean result.
 */
package com.simplemobiletools.commons.interfaces;

import com.simplemobiletools.commons.activities.BaseSimpleActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RenameTab {
    void dialogConfirmed(boolean value, Function1<? super Boolean, Unit> callback);

    void initTab(BaseSimpleActivity activity, ArrayList<String> paths);
}
