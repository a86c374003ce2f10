/*
 * Casts the dispatch target to VideoCompositionToolPanel and saves its local state; any other
 * target type makes the cast throw ClassCastException.
 */
package ly.img.android.pesdk.ui.panels;

import model.CallContext;

public final class VideoCompositionSaveCallback implements CallContext.CallHandler
{
  @Override
  public final void onResult(CallContext callContext, Object target)
  {
    ((VideoCompositionToolPanel)target).saveLocalState();
  }
}
