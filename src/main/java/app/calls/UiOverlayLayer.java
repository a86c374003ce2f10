/*
 * Interface for a layer that says whether it draws UI and draws it onto a Canvas.
 */
package app.calls;

import android.graphics.Canvas;

public interface UiOverlayLayer {
    boolean getWillDrawUi();
    void onDrawUI(Canvas canvas);
}
