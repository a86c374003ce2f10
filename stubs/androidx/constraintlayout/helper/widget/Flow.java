// Stand-in for ConstraintLayout 2's Flow helper (androidx.constraintlayout 2.x is served, but Debian's
// aapt can't read its res/; the build uses 1.1.3): a plain View that lays nothing out.
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Flow extends View {
  public Flow(Context context) {
    super(context);
  }

  public Flow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
