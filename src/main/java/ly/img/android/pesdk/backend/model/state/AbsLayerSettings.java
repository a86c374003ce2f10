/*
 * Base for layer settings. It lazily builds the layer and caches it, and falls back to a shared
 * NoOpLayer whenever no real layer can be made. setActive pushes an optional canvas mode into
 * EditorShowState, updates the LayerListSettings selection, then notifies the layer. isActiveLayer
 * compares this object with the list's active layer, or with its selected layer when there is no
 * active one.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.base.LayerEventListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.TouchEvent;

import state.StateOwner;

public abstract class AbsLayerSettings extends ImglySettings {
  /**
   * Shared fallback, so getLayer never returns null. It is used when the owner is not a
   * StateHandler, when states are unbound or when creation throws.
   */
  public static final NoOpLayer noOpLayer = new NoOpLayer();
  /**
   * Filled by getLayerList on its first call.
   */
  public LayerListSettings layerList = null;
  /**
   * Written once, under layerLock, by getLayer. Later calls reuse it.
   */
  public LayerEventListener cachedLayer = null;
  /**
   * A fair lock: waiting threads acquire it in arrival order.
   */
  public final ReentrantLock layerLock = new ReentrantLock(true);
  public boolean loaded = false;
  public boolean active = false;
  /** Set while the preview moves this layer with a touch although it is not selected. */
  public boolean isTemporaryMoved = false;

  @Deprecated
  public AbsLayerSettings(int o) {
    super();
  }

  public AbsLayerSettings() {
    super();
  }

  public AbsLayerSettings(Parcel in) {
    super(in);
  }

  public final void setStateOwner(StateOwner owner) {
    // A StateHandler owner binds this settings object. Any other non-null owner goes to attachTo.
    // A null owner is ignored.
    if (owner instanceof StateHandler) {
      super.bindStateHandler((StateHandler) owner);
    } else if (owner != null) {
      attachTo(owner);
    }
  }

  public abstract LayerEventListener createLayer()
      throws IllegalAccessException, InstantiationException, NoSuchMethodException,
      InvocationTargetException;


  public boolean isUiLayer() {
    return false;
  }

  public final LayerEventListener getLayer() {
    // Fast path: a layer already cached is returned without locking. Only settings owned by a
    // StateHandler try to create one.
    LayerEventListener layer = cachedLayer;
    LayerEventListener noOpLayer = AbsLayerSettings.noOpLayer;
    if (layer == null && getStateOwner() instanceof StateHandler) {
      Rect imageRect;
      Rect viewRect;
      try {
        // Rects are read before locking. If the state is unbound, the fallback layer is returned
        // and no lock is taken.
        EditorShowState showState = getState(EditorShowState.class);
        imageRect = showState.getImageRect();
        viewRect = showState.viewRect;
      } catch (StateObservable.StateUnboundedException e) {
        return noOpLayer;
      }


      final ReentrantLock layerLock = this.layerLock;
      try {
        layerLock.lock();
        // Checked again under the lock so that two threads that both passed the first check create
        // only one layer.
        if (cachedLayer == null) {
          try {
            layer = createLayer();
            cachedLayer = layer;
          } catch (StateObservable.StateUnboundedException e) {
            return noOpLayer;
          } catch (Exception e) {
            e.printStackTrace();
            return noOpLayer;
          } finally {
            // The lock is released right after creation, so the sizing calls below run without
            // holding it.
            layerLock.unlock();
          }
          // The size is only pushed once the image rect is wider than 1 pixel. For example, a
          // width of 0 before the first layout skips the two calls.
          if (imageRect.width() > 1) {
            layer.onSizeChanged(viewRect.width(), viewRect.height());

            layer.setImageRect(imageRect);
          }
          return layer;
        }
        // Another thread cached the layer first, so its layer is returned.
        layerLock.unlock();
        return cachedLayer;
      } catch (StateObservable.StateUnboundedException e) {
        return noOpLayer;
      }
    }

    // A settings object not owned by a StateHandler and with no cached layer gets the fallback.
    return (layer == null) ? noOpLayer : layer;
  }

  public final LayerListSettings getLayerList() {
    if (layerList == null) {
      layerList = getState(LayerListSettings.class);
    }
    return layerList;
  }

  public abstract String getLayerName();

  public float getAspectRatio() {
    return 1.0f;
  }

  /**
   * Does nothing when the flag is unchanged, so a repeated call does not dispatch again. On
   * activation the order is: canvas mode, then the list, then the layer.
   */
  public void setActive(boolean newState, boolean updateList) {
    if (active != newState) {
      active = newState;

      if (newState) {
        Integer canvasMode = getCanvasMode();
        // With the default null canvas mode, EditorShowState is left untouched.
        if (canvasMode != null) {
          EditorShowState stateModel = getState(EditorShowState.class);
          stateModel.canvasMode = canvasMode;
          stateModel.dispatchEvent("EditorShowState.CANVAS_MODE", false);
        }
        // With updateList false, the list selection is not changed; only the flag and the layer
        // are.
        if (updateList) {
          getLayerList().setSelectedLayer(this);
        }
        getLayer().onActivated();
      } else {
        if (updateList) {
          getLayerList().deactivateLayer(this);
        }
        getLayer().onDeactivated();
      }
    }
  }

  public abstract boolean isSelectableState();

  /** Whether the layer opens its own tool to be edited. */
  public boolean isEditable() {
    return false;
  }

  /** Whether the layer is a sticker (and the sticker feature is on). */
  public boolean isSticker() {
    return false;
  }

  public Integer getCanvasMode() {
    return null;
  }

  public final boolean isActiveLayer() {
    LayerListSettings layerList = getLayerList();
    // The active layer takes precedence. For example, with no active layer and this as the
    // selected layer, the result is true.
    AbsLayerSettings layerSettings = layerList.activeLayer;
    if (layerSettings == null) {
      layerSettings = layerList.selectedLayer;
    }

    return layerSettings == this;
  }

  public final void attachLayer() {
    // Does nothing unless the owner is a StateHandler, matching the condition getLayer uses for
    // creation.
    if (getStateOwner() instanceof StateHandler) {
      getLayer().onAttached();
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  /**
   * Every callback does nothing and every boolean is false, so a click is not consumed, the layer
   * is not selectable and attach reports false.
   */
  public static final class NoOpLayer implements LayerEventListener {
    @Override
    public boolean doRespondOnClick(TouchEvent event) {
      return false;
    }

    @Override
    public boolean isSelectable() {
      return false;
    }

    @Override
    public boolean isRelativeToCrop() {
      return false;
    }

    @Override
    public void setImageRect(Rect imageRect) {
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    @Override
    public boolean onAttached() {
      return false;
    }

    @Override
    public boolean onDetached() {
      return false;
    }

    @Override
    public void onActivated() {
    }

    @Override
    public void onDeactivated() {
    }

    @Override
    public void onMotionEvent(TouchEvent event) {
    }
  }
}
