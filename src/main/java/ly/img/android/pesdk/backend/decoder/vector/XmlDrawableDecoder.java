/*
 * Loads an Android drawable, either from a resource ID or from an XML stream at a URI, and turns
 * it into bitmaps, an intrinsic size and a list of drawable states. getDrawable loads the drawable
 * lazily and caches it. It reloads the drawable when the default theme context's night-mode flag
 * changes, and it substitutes an empty drawable when loading yields nothing. decodeAsBitmap,
 * decodeSize, isStateful and getStateList all work through getDrawable. They share one fair
 * reentrant lock that guards the cached drawable, its state and the cached state list.
 * compatGetDrawable is a separate loading path. On failure it registers the drawables that the XML
 * references in the framework's preloaded-drawable cache, retries, and finally falls back to a
 * broken-file placeholder.
 */
package ly.img.android.pesdk.backend.decoder.vector;

import logging.AppLog;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.Keep;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.simplemobiletools.gallery.prp.R;

import compat.CompatDrawables;


import view.state.DrawableState;

import license.SdkContext;

import model.ImageSize;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VectorDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Vector Drawable Decoder decodes drawable resources
 * which are written in the vector xml format of Android.
 */
@Keep
public class XmlDrawableDecoder extends VectorDecoder {

  /**
   * Read once when the class loads, from the SDK context's display metrics.
   */
  private static float density = SdkContext.getResources().getDisplayMetrics().density;
  /**
   * Pixel count of a 128 dp square at the current density, for example 128 × 128 × 2 × 2 = 65536
   * at density 2. decodeAsBitmap frees the vector drawable's cached bitmap only for renders larger
   * than this.
   */
  private static int maxCacheSize = (int) Math.ceil(128 * 128 * density * density);
  /**
   * Fair, so waiting threads acquire it in arrival order. It must be reentrant because decodeSize
   * and isStateful hold it while calling getDrawable, which locks again.
   */
  private Lock lock = new ReentrantLock(true);
  /**
   * Stays null until the first getStateList call, then is never reset, even by recycle.
   */
  private DrawableState[] stateList = null;
  /**
   * Cached drawable. It is cleared by recycle and reloaded by the next getDrawable call.
   */
  private Drawable drawable;
  /**
   * Night-mode flag in effect when the resource drawable was last loaded. It is set only on the
   * resource path, and getDrawable compares it with the current flag to decide whether to reload.
   */
  private boolean isDrawableDarkMode;

  @Keep
  public XmlDrawableDecoder(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  @Keep
  public XmlDrawableDecoder(Resources resources, Uri imageUri) {
    super(resources, imageUri);
  }

  /**
   * Reflective handles looked up on first use and then reused for every VectorDrawableCompat
   * passed in.
   */
  private static Field stateField = null;
  private static Field bitmapCacheField = null;

  /**
   * Recycles the cached bitmap of a VectorDrawableCompat via reflection.
   */
  public static void freeUpDrawableCache(Drawable drawable) {
    // Any other drawable type is left untouched.
    if (drawable instanceof VectorDrawableCompat) {
      VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) drawable;
      try {
        if (stateField == null) {
          stateField = vectorDrawableCompat.getClass().getDeclaredField("mVectorState");
          stateField.setAccessible(true);
        }

        Object object = stateField.get(drawable);
        if (object != null) {
          if (bitmapCacheField == null) {
            bitmapCacheField = object.getClass().getDeclaredField("mCachedBitmap");
            bitmapCacheField.setAccessible(true);
          }
          Bitmap bitmap = (Bitmap) bitmapCacheField.get(object);

          if (bitmap != null) {
            // The field is cleared before recycling so the drawable's state no longer holds the
            // recycled bitmap.
            bitmapCacheField.set(object, null);
            bitmap.recycle();
          }
        }
      } catch (NoSuchFieldException e) {
        // Reflection failures are only printed, and the cache stays as it was.
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (ClassCastException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Registers the constant state of the drawable in the preloaded drawables of the resources.
   */
  @SuppressLint("NewApi")
  private void inflateDrawable(int id) {
    TypedValue typedValue = new TypedValue();
    // resolveRefs is true, so resource references are followed to the final value before the key
    // is built.
    getResources().getValue(id, typedValue, true);

    long key;
    // Types 28 to 31 are the color-int types of TypedValue, which are keyed on the color data
    // alone. Every other type puts the asset cookie in the high 32 bits and the data in the low
    // 32, for example cookie 1 and data 5 give key 4294967301.
    if (typedValue.type >= 28 && typedValue.type <= 31) {
      key = typedValue.data;
    } else {
      key = ((long) typedValue.assetCookie) << 32 | (long) typedValue.data;
    }

    // Goes through compatGetDrawable, which on failure can call back into
    // tryToFixVectorDrawableResourceLink and then here again.
    Drawable.ConstantState constantState = compatGetDrawable(id).getConstantState();

    try {
      // Reads the framework's static preloaded-drawable cache. Depending on the platform it holds
      // an array of LongSparseArrays or a single one, and the branches below handle both.
      Field field = Resources.class.getDeclaredField("sPreloadedDrawables");
      field.setAccessible(true);
      Object preloadedDrawablesObject = field.get(null);

      if (preloadedDrawablesObject instanceof LongSparseArray[]) {
        LongSparseArray<Drawable.ConstantState>[] preloadedDrawables = (LongSparseArray<Drawable.ConstantState>[]) preloadedDrawablesObject;

        for (int i = 0; i < preloadedDrawables.length; i++) {
          // The same constant state is added under the same key to every array in the cache.
          preloadedDrawables[i].append(key, constantState);
        }
      } else if (preloadedDrawablesObject instanceof LongSparseArray) {
        LongSparseArray<Drawable.ConstantState> preloadedDrawables = (LongSparseArray<Drawable.ConstantState>)
            preloadedDrawablesObject;

        preloadedDrawables.append(key, constantState);
      } else {
        // Thrown so that an unexpected type is logged by the same catch as reflection errors.
        throw new Exception(
            "Unknown type of the field: " + (preloadedDrawablesObject != null ? preloadedDrawablesObject.getClass()
                : "null"));
      }
    } catch (Exception e) {
      // Registration failure is logged and ignored, and the caller goes on to retry loading
      // regardless.
      AppLog.log("ImageSource", "Unable to intercept VectorDrawable...");
      e.printStackTrace();
    }
  }

  /**
   * Parse the state list from xml
   *
   * @param xml input
   * @return the list of states
   */
  private DrawableState[] parseStatesFromXml(XmlPullParser xml) {
    // Holds one DrawableState per item tag, in document order.
    ArrayList<DrawableState> states = new ArrayList<>();

    try {
      if (xml != null) {

        int eventType = xml.getEventType();
        // Walks from the parser's current event to the end of the document, so nested item tags
        // are included too.
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            String name = xml.getName();
            ArrayList<Integer> stateAttributes = new ArrayList<>();

            if (name.equals("item")) {
              for (int i = 0; i < xml.getAttributeCount(); i++) {
                String attributeName = xml.getAttributeName(i);
                // Attributes that are not in stateValueMap, such as the item's drawable reference,
                // are skipped.
                Integer attribute = DrawableState.stateValueMap.get(attributeName);
                if (attribute != null) {
                  // A value of "true" in any letter case adds the positive state ID. Any other
                  // value adds the negated ID, for example state_pressed="false" gives
                  // -state_pressed.
                  if (Boolean.parseBoolean(xml.getAttributeValue(i))) {
                    stateAttributes.add(attribute);
                  } else {
                    int negativeAttribute = -attribute;
                    stateAttributes.add(negativeAttribute);
                  }
                }
              }

              if (stateAttributes.size() > 0) {
                Integer[] stateSet = stateAttributes.toArray(new Integer[0]);
                states.add(new DrawableState(stateSet));
              } else {
                // An item with no recognized state attributes matches every state, so it gets
                // state_empty.
                states.add(new DrawableState(new int[]{android.R.attr.state_empty}));
              }
            }
          }
          eventType = xml.next();
        }
      }
    } catch (XmlPullParserException e) {
      // A parse error ends the walk, but the states collected so far are still returned.
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return states.toArray(new DrawableState[0]);
  }

  /**
   * Walks the XML and, for each item's drawable attribute, resolves the referenced resource name
   * to an ID and registers it through inflateDrawable.
   */
  private void tryToFixVectorDrawableResourceLink(XmlPullParser xml) {
    try {
      if (xml != null) {

        int eventType = xml.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            String name = xml.getName();
            if (name.equals("item")) {

              for (int i = 0; i < xml.getAttributeCount(); i++) {
                String attributeName = xml.getAttributeName(i);
                if (attributeName.equals("drawable")) {
                  String path = xml.getAttributeValue(i);

                  // Drops the first character, turning "@drawable/icon" into "drawable/icon". With
                  // a null type, getIdentifier expects the "type/name" form and looks it up in the
                  // app package.
                  int resId = SdkContext.getResources()
                      .getIdentifier(path.substring(1), null, SdkContext.getContext().getPackageName());

                  // An ID of 0 means the lookup found nothing, so it tries again with the
                  // unmodified string.
                  if (resId == 0) {
                    resId = SdkContext.getResources().getIdentifier(path, null, SdkContext.getContext().getPackageName());
                  }

                  inflateDrawable(resId);
                }
              }
            }
          }
          eventType = xml.next();
        }
      }
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * The first attempt loads with the default theme context. Any exception triggers registration of
   * the drawables the XML references, followed by a second attempt. If that attempt throws
   * NotFoundException, the broken-file placeholder is returned, while other exceptions from it
   * propagate to the caller.
   */
  public Drawable compatGetDrawable(int id) {
    try {
      Object lock = CompatDrawables.lock;
      return CompatDrawables.Loader.getDrawable(ImageSource.defaultThemeContext, id);
    } catch (Exception e) {
      // Register the drawables referenced by the xml and try again
      XmlResourceParser xml = getResources().getXml(id);
      tryToFixVectorDrawableResourceLink(xml);
      try {
        Object lock = CompatDrawables.lock;
        return CompatDrawables.Loader.getDrawable(ImageSource.defaultThemeContext, id);
      } catch (Resources.NotFoundException e1) {
        e1.printStackTrace();

        Object lock = CompatDrawables.lock;
        return CompatDrawables.Loader.getDrawable(ImageSource.defaultThemeContext, R.drawable.imgly_broken_or_missing_file);
      }
    }
  }

  /**
   * This will decode the drawable to a bitmap with the given dimension
   *
   * @param desiredWidth   the desired width.
   * @param desiredHeigth  the desired height.
   * @param desiredCrop    this limits the draw region on the vector drawable
   * @param drawableStates the drawable state for the vector drawable or null for the default state
   * @return the result bitmap
   */
  @Override
  public Bitmap decodeAsBitmap(int desiredWidth, int desiredHeigth, RectF desiredCrop, DrawableState drawableStates) {
    // getDrawable takes the lock itself and substitutes an empty drawable rather than returning
    // nothing.
    Drawable drawable = getDrawable();

    if (drawable != null) {
      Bitmap bitmap;
      Canvas canvas;
      if (desiredCrop != null) {
        // The crop size is rounded up, so a 10.2 × 5.5 crop gives an 11 × 6 bitmap.
        int w = (int) Math.ceil(desiredCrop.width());
        int h = (int) Math.ceil(desiredCrop.height());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(bitmap);
        // The drawable is still laid out at the full desired size. Shifting the canvas puts the
        // crop's top-left corner at the bitmap origin, so only the crop window is captured.
        canvas.translate(-desiredCrop.left, -desiredCrop.top);
      } else {
        bitmap = Bitmap.createBitmap(desiredWidth, desiredHeigth, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
      }

      // The state, bounds and cache changes below mutate the shared cached drawable, so they stay
      // under the lock.
      lock.lock();
      if (drawableStates != null) {
        try {
          // The state stays set on the cached drawable and carries over into later calls that pass
          // no state.
          drawable.setState(drawableStates.stateSet);
        } catch (NullPointerException e) {
          Log.e("PESDK", "Vector drawable xml is not well formed", e);
        }
      }
      drawable.setBounds(0, 0, desiredWidth, desiredHeigth);
      drawable.setFilterBitmap(true);
      drawable.draw(canvas);

      // At density 2, a 300 × 300 render is 90000 pixels, which exceeds 65536, so the cached
      // bitmap is freed. A 200 × 200 render keeps it.
      if (desiredWidth * desiredHeigth > maxCacheSize) {
        freeUpDrawableCache(drawable);
      }

      lock.unlock();

      // Detaches the bitmap from the canvas before handing it to the caller.
      canvas.setBitmap(null);
      return bitmap;
    } else {
      return null;
    }
  }

  /**
   * This method will return the image size of the file or
   * ImageSize.EMPTY if file not valid or exist
   *
   * @return The size of the file
   */
  @Override
  public ImageSize decodeSize() {
    int w;
    int h;
    lock.lock();
    try {
      Drawable drawable = getDrawable();
      if (drawable == null) {
        return ImageSize.EMPTY;
      }

      // The enabled state makes a state-list drawable report the size of its enabled item. That
      // state stays set on the cached drawable afterwards.
      drawable.setState(new int[]{android.R.attr.state_enabled});
      w = drawable.getIntrinsicWidth();
      h = drawable.getIntrinsicHeight();
    } finally {
      lock.unlock();
    }
    return new ImageSize(w, h);
  }

  @Override
  public Drawable getDrawable() {
    Drawable drawable = this.drawable;
    lock.lock();
    try {
    // Night mode comes from the masked uiMode bits of the default theme context's configuration.
    boolean isDarkMode = (ImageSource.defaultThemeContext.getResources()
        .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    // Reloads when nothing is cached or when night mode has changed since the last resource load.
    if (drawable == null || isDarkMode != isDrawableDarkMode) {
      switch (sourceType) {
        case RESOURCE:
          isDrawableDarkMode = isDarkMode;
          // Loads through the default theme context so that theme-dependent values resolve for the
          // current mode.
          drawable = CompatDrawables.Loader.getDrawable(ImageSource.defaultThemeContext, resourceId);
          break;
        case URI:
          InputStream inputStream;
          try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness lets the android: attributes be resolved by namespace.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            inputStream = getInputStream();
            xmlPullParser.setInput(inputStream, null);

            // The stream is closed after parsing. Any failure leaves the drawable null and
            // it falls back to the empty drawable below.
            drawable = Drawable.createFromXmlInner(getResources(), xmlPullParser, Xml.asAttributeSet(xmlPullParser));

            inputStream.close();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (XmlPullParserException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
      }
      if (drawable == null) {
        // Fall back to an empty drawable that draws nothing
        drawable = new Drawable() {
          @Override
          public void draw(Canvas canvas) {
          }

          @Override
          public void setAlpha(int alpha) {
          }

          @Override
          public void setColorFilter(ColorFilter colorFilter) {
          }

          @Override
          public int getOpacity() {
            return PixelFormat.TRANSPARENT;
          }
        };
      }
      // Cached so that later calls skip the reload until night mode changes or recycle clears it.
      this.drawable = drawable;
    }
    } finally {
      lock.unlock();
    }
    return drawable;
  }

  @Override
  public DrawableState[] getStateList() {
    // Checked once without the lock and again under it, so that only one thread parses the states.
    DrawableState[] stateArray = this.stateList;
    if (stateArray == null) {
      lock.lock();
      try {
        stateArray = this.stateList;
        if (stateArray == null) {
          if (getDrawable().isStateful()) {
            // Parses the item states from the resource XML at resourceId.
            stateArray = parseStatesFromXml(getResources().getXml(resourceId));
            stateList = stateArray;
          } else {
            // A drawable that is not stateful gets an empty list, which is cached so the check is
            // not repeated.
            stateArray = new DrawableState[0];
            stateList = stateArray;
          }
        }
      } finally {
        lock.unlock();
      }
    }
    return stateArray;
  }

  @Override
  public boolean isStateful() {
    boolean result = false;
    lock.lock();
    try {
      Drawable drawable = getDrawable();
      // The null check is kept even though getDrawable substitutes an empty drawable.
      result = drawable != null && drawable.isStateful();
    } finally {
      lock.unlock();
    }
    return result;
  }

  @Override
  public void recycle() {
    lock.lock();
    try {
      // Only the drawable is dropped; the cached state list is kept.
      drawable = null;
    } finally {
      lock.unlock();
    }
  }
}
