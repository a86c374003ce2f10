/*
 * Keeps one shape's position, width, height and rotation in two coordinate spaces, source and
 * destination, linked by a matrix and its inverse. Each quantity is a pair of cached properties. A
 * setter writes one side, clears that side's dirty flag and marks its partner dirty. The next read
 * of the partner recomputes it from the written side through the matrix or its inverse.
 * applyTransformation installs the matrix, its inverse and the source context size, then picks
 * which side of each pair is kept. Instances come from and return to a shared pool, and reset
 * restores the defaults.
 */
package ly.img.android.pesdk.utils

import backend.opengl.geometry.LayerProperties
import backend.opengl.geometry.ObjectPool
import backend.opengl.geometry.PooledMatrix
import backend.opengl.geometry.Resettable
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Values are kept in step lazily. The dirty flags record which side of each pair is stale, and
 * only the getters ending in Raw do the recomputation.
 */
class TransformedVector : LayerProperties,
  Resettable {
  override var parent:LayerProperties? = null
  
  /**
   * Chooses the locked branch in every getter and setter. The lock is a ReentrantLock, so a setter
   * that calls other setters while holding it can take it again without blocking itself.
   */
  private val threadSafe = false
  private val lock = ReentrantLock()
  /**
   * Relative source coordinates are scaled by these. With the default 1.0, normalized and raw
   * source values are equal.
   */
  private var sourceContextWidth  = 1.0
  private var sourceContextHeight = 1.0
  /**
   * Maps source values to destination values. It is public, but changing it directly updates
   * neither inverseTransformation nor the dirty flags; only applyTransformation does both.
   */
  val transformation = PooledMatrix.obtainPermanent()
  /**
   * Maps destination values back to source values. It is recomputed from transformation in
   * applyTransformation and must not be set on its own.
   */
  private val inverseTransformation = PooledMatrix.obtainPermanent()
  /**
   * Each property's invalidator marks its partner dirty, and its calculate derives the value from
   * that partner. The lambdas name properties declared further down, which is allowed because they
   * run only when called, not while the object is being built.
   */
  private val sourceRotation:FloatProperty = object : FloatProperty({ destinationRotation.dirty = true }) {
    override fun calculate():Float {
      val radians = Math.toRadians(destinationRotationRaw.toDouble())
      val direction = floatArrayOf(cos(radians).toFloat(), sin(radians).toFloat())
      inverseTransformation.mapVectors(direction)
      // The angle becomes a unit direction, is mapped with mapVectors and is turned back into
      // degrees. atan2 returns values in (-180, 180], so with a matrix that leaves the direction
      // unchanged, 270 comes back as -90.
      return Math.toDegrees(atan2(direction[1], direction[0]).toDouble()).toFloat()
    }
  }
  private val destinationRotation:FloatProperty = object : FloatProperty({ sourceRotation.dirty = true }) {
    override fun calculate():Float {
      val radians = Math.toRadians(sourceRotationRaw.toDouble())
      val direction = floatArrayOf(cos(radians).toFloat(), sin(radians).toFloat())
      transformation.mapVectors(direction)
      return Math.toDegrees(atan2(direction[1], direction[0]).toDouble()).toFloat()
    }
  }
  /**
   * Width and height are single lengths passed through mapRadius, not points, so any translation
   * in the matrix plays no part in them.
   */
  private val sourceWidth:FloatProperty = object : FloatProperty({ destinationWidth.dirty = true }) {
    override fun calculate():Float = inverseTransformation.mapRadius(destinationWidthRaw)
  }
  private val destinationWidth:FloatProperty = object : FloatProperty({ sourceWidth.dirty = true }) {
    override fun calculate():Float = transformation.mapRadius(sourceWidthRaw)
  }
  private val sourceHeight:FloatProperty = object : FloatProperty({ destinationHeight.dirty = true }) {
    override fun calculate():Float = inverseTransformation.mapRadius(destinationHeightRaw)
  }
  private val destinationHeight:FloatProperty = object : FloatProperty({ sourceHeight.dirty = true }) {
    override fun calculate():Float = transformation.mapRadius(sourceHeightRaw)
  }
  /**
   * transform receives the cached array itself, overwrites it with the partner's coordinates and
   * maps it in place. A recompute therefore reuses the same array and allocates nothing.
   */
  private val sourcePosition:TransformedProperty<TransformedVector, FloatArray> = TransformedProperty(
    floatArrayOf(
      0.0f,
      0.0f
    ), { position ->
      val destination = destinationPositionRaw
      position[0] = destination[0]
      position[1] = destination[1]
      inverseTransformation.mapPoints(position)
      position
    }, { destinationPosition.dirty = true }
  )
  private val destinationPosition:TransformedProperty<TransformedVector, FloatArray> = TransformedProperty(
    floatArrayOf(
      0.0f,
      0.0f
    ), { position ->
      val source = sourcePositionRaw
      position[0] = source[0]
      position[1] = source[1]
      transformation.mapPoints(position)
      position
    }, { sourcePosition.dirty = true }
  )
  
  /**
   * Keeps the current width-to-height ratio and gives the radius to the larger side. With width 4
   * and height 2 the ratio is 2, so radius 10 gives width 10 and height 5. With width 2 and height
   * 4 the ratio is 0.5, which gives width 5 and height 10.
   */
  fun setDestinationRadiusRaw(radius:Float) {
    var w = destinationWidthRaw / destinationHeightRaw
    // A zero height makes the ratio infinite, and 0/0 makes it NaN. In both cases the ratio falls
    // back to 1, so both sides become the radius.
    if (w.isNaN() || w.isInfinite()) {
      w = 1.0f
    }

    if (destinationWidthRaw >= destinationHeightRaw) {
      setDestinationWidthRaw(radius)
      setDestinationHeightRaw(radius / w)
    } else {
      setDestinationWidthRaw(radius * w)
      setDestinationHeightRaw(radius)
    }
  }
  
  /** The inner radius (the width) at the destination. */
  val sourceRadius:Float
    get() = destinationWidthRaw

  /**
   * Writes the destination width, the same value the sourceRadius getter reads.
   */
  fun sourceRadius(radius:Float) = setDestinationWidthRaw(radius)

  /** The outer radius (the height) at the destination. */
  val destinationRadius:Float
    get() = destinationHeightRaw

  /**
   * Writes the destination height, the same value the destinationRadius getter reads.
   */
  fun destinationRadiusRaw(radius:Float) = setDestinationHeightRaw(radius)

  fun destinationRotation(rotation:Float) = setDestinationRotation(rotation)

  fun setDestination(x:Float, y:Float) = setDestinationPosition(x, y)

  val sourceX:Float
    get() = sourcePositionRaw[0]
  
  val sourceY:Float
    get() = sourcePositionRaw[1]
  
  /**
   * Returns the cached array itself, so writing into the result changes the stored position
   * without marking the destination dirty.
   */
  val sourcePositionRaw:FloatArray
    get() {
      return sourcePosition.apply {
        if (threadSafe) {
          lock.withLock {
            if (dirty) {
              // The flag is cleared before the transform runs. If both sides are dirty, the
              // partner's getter then sees this side as clean and returns its cached value instead
              // of recursing back here.
              dirty = false
              value = transform(value)
            }
          }
        } else {
          if (dirty) {
            dirty = false
            value = transform(value)
          }
        }
      }.value
    }
  
  val minContextSize:Double
    get() = min(sourceContextWidth, sourceContextHeight)
  
  /**
   * kotlin.math.max returns NaN when either argument is NaN, so a non-finite side is skipped in
   * favour of the other. With width NaN and height 3 the result is 3.
   */
  val sourceRadiusRaw:Float
    get() = when {
      !sourceWidthRaw.isFinite() -> sourceHeightRaw
      !sourceHeightRaw.isFinite() -> sourceWidthRaw
      else -> max(sourceWidthRaw, sourceHeightRaw)
    }
  
  
  val destinationPositionRaw:FloatArray
    get() {
      return destinationPosition.apply {
        if (threadSafe) {
          lock.withLock {
            if (dirty) {
              dirty = false
              value = transform(value)
            }
          }
        } else {
          if (dirty) {
            dirty = false
            value = transform(value)
          }
        }
      }.value
    }

  val destinationX:Float
    get() = destinationPositionRaw[0]
  
  val destinationY:Float
    get() = destinationPositionRaw[1]
  
  /**
   * Same lazy pattern as the position getters, except that the value is produced by calculate
   * rather than by transforming the cached value.
   */
  val destinationRotationRaw:Float
    get() {
      return destinationRotation.apply {
        if (threadSafe) {
          lock.withLock {
            if (dirty) {
              dirty = false
              value = calculate()
            }
          }
        } else {
          if (dirty) {
            dirty = false
            value = calculate()
          }
        }
      }.value
    }
  
  val destinationRadiusRaw:Float
    get() = when {
      !destinationWidthRaw.isFinite() -> destinationHeightRaw
      !destinationHeightRaw.isFinite() -> destinationWidthRaw
      else -> max(destinationWidthRaw, destinationHeightRaw)
    }
  
  
  val sourceRotationRaw:Float
    get() {
      return sourceRotation.apply {
        if (threadSafe) {
          lock.withLock {
            if (dirty) {
              dirty = false
              value = calculate()
            }
          }
        } else {
          if (dirty) {
            dirty = false
            value = calculate()
          }
        }
      }.value
    }
  
  val sourceWidthRaw:Float
    get() {
      return sourceWidth.apply {
        if (threadSafe) {
          lock.withLock {
            if (dirty) {
              dirty = false
              value = calculate()
            }
          }
        } else {
          if (dirty) {
            dirty = false
            value = calculate()
          }
        }
      }.value
    }
  
  val sourceHeightRaw:Float
    get() {
      return sourceHeight.apply {
        if (threadSafe) {
          lock.withLock {
            if (dirty) {
              dirty = false
              value = calculate()
            }
          }
        } else {
          if (dirty) {
            dirty = false
            value = calculate()
          }
        }
      }.value
    }
  
  val destinationWidthRaw:Float
    get() {
      return destinationWidth.apply {
        if (threadSafe) {
          lock.withLock {
            if (dirty) {
              dirty = false
              value = calculate()
            }
          }
        } else {
          if (dirty) {
            dirty = false
            value = calculate()
          }
        }
      }.value
    }
  
  val destinationHeightRaw:Float
    get() {
      return destinationHeight.apply {
        if (threadSafe) {
          lock.withLock {
            if (dirty) {
              dirty = false
              value = calculate()
            }
          }
        } else {
          if (dirty) {
            dirty = false
            value = calculate()
          }
        }
      }.value
    }
  
  /**
   * The matrix is copied into the permanent transformation, or reset when null. The inverse is
   * computed after the copy so that both always describe the same mapping. For example, after
   * setSourcePosition the source is clean, so destinationPosition turns dirty and the next
   * destinationX maps the stored source through the new matrix.
   */
  fun applyTransformation(matrix:PooledMatrix?, sourceContextWidth:Double, sourceContextHeight:Double) {
    this.sourceContextWidth = sourceContextWidth
    this.sourceContextHeight = sourceContextHeight
    
    if (matrix == null) {
      transformation.reset()
    } else {
      transformation.set(matrix)
    }
    transformation.invert(inverseTransformation)
    
    // The side that is up to date stays valid, its counterpart is recalculated with the new matrix.
    destinationWidth.dirty = !sourceWidth.dirty
    destinationHeight.dirty = !sourceHeight.dirty
    destinationPosition.dirty = !sourcePosition.dirty
    destinationRotation.dirty = !sourceRotation.dirty
  }
  
  /**
   * Divides by the context width, which undoes the scaling in setSourcePositionDouble. A source x
   * of 500 in a 1000-wide context gives 0.5.
   */
  val normalizedSourceX:Double
    get() = sourcePositionRaw[0] / sourceContextWidth
  
  val normalizedSourceY:Double
    get() = sourcePositionRaw[1] / sourceContextHeight

  /**
   * The current destination is read first, which recomputes it if it is dirty, so the offset is
   * added to an up-to-date point. Moving (10, 20) by (5, -3) gives (15, 17), and the source is
   * then marked dirty.
   */
  fun moveDestination(x:Float, y:Float) {
    val oldx = destinationX
    val oldy = destinationY
    
    destinationPosition.apply {
      if (threadSafe) {
        lock.withLock {
          value[0] = oldx + x
          value[1] = oldy + y
          dirty = false
          invalidator()
        }
      } else {
        value[0] = oldx + x
        value[1] = oldy + y
        dirty = false
        invalidator()
      }
    }
  }

  /**
   * NaN, the default, means "leave unchanged" for each argument. Only finite values are written.
   */
  fun setDestinationRaw(
    x:Float = Float.NaN,
    y:Float = Float.NaN,
    destinationWidth:Float = Float.NaN,
    destinationHeight:Float = Float.NaN,
    destinationRotation:Float = Float.NaN
  ) {
    destinationPosition.apply {
      if (threadSafe) {
        // The nested setters lock again, which ReentrantLock allows for the thread that already
        // holds it.
        lock.withLock {
          // A width given alone is treated as a radius, so the current aspect ratio is kept.
          // Giving both sets them exactly, and giving neither leaves the size as it is.
          if (destinationWidth.isFinite() && !destinationHeight.isFinite()) {
            setDestinationRadiusRaw(destinationWidth)
          } else if (!destinationWidth.isFinite() && destinationHeight.isFinite()) {
            setDestinationRadiusRaw(destinationHeight)
          } else {
            if (destinationWidth.isFinite() && destinationHeight.isFinite()) {
              setDestinationWidthRaw(destinationWidth)
              setDestinationHeightRaw(destinationHeight)
            }
          }

          if (destinationRotation.isFinite()) {
            setDestinationRotation(destinationRotation)
          }

          // The position is invalidated once even when only one coordinate was given, and the
          // other coordinate keeps its cached value. A pending recompute is applied first, so that
          // cached value is current.
          if (dirty) {
            dirty = false
            value = transform(value)
          }
          var invalidate = false
          if (x.isFinite()) {
            value[0] = x
            invalidate = true
          }

          if (y.isFinite()) {
            value[1] = y
            invalidate = true
          }

          if (invalidate) {
            dirty = false
            invalidator()
          }
        }
      } else {
        // Unlocked path that repeats the locked path step for step.
        if (destinationWidth.isFinite() && !destinationHeight.isFinite()) {
          setDestinationRadiusRaw(destinationWidth)
        } else if (!destinationWidth.isFinite() && destinationHeight.isFinite()) {
          setDestinationRadiusRaw(destinationHeight)
        } else {
          if (destinationWidth.isFinite() && destinationHeight.isFinite()) {
            setDestinationWidthRaw(destinationWidth)
            setDestinationHeightRaw(destinationHeight)
          }
        }

        if (destinationRotation.isFinite()) {
          setDestinationRotation(destinationRotation)
        }

        if (dirty) {
          dirty = false
          value = transform(value)
        }
        var invalidate = false
        if (x.isFinite()) {
          value[0] = x
          invalidate = true
        }

        if (y.isFinite()) {
          value[1] = y
          invalidate = true
        }

        if (invalidate) {
          dirty = false
          invalidator()
        }
      }
    }
  }

  /**
   * Every single-value setter follows this pattern: store the value, mark it current, then make
   * the partner dirty so it is derived from this value on its next read.
   */
  fun setDestinationHeightRaw(
    destinationHeight:Float
  ) {
    this.destinationHeight.apply {
      if (threadSafe) {
        lock.withLock {
          value = destinationHeight
          dirty = false
          invalidator()
        }
      } else {
        value = destinationHeight
        dirty = false
        invalidator()
      }
    }
  }

  /**
   * Both coordinates are always written, so a NaN argument is stored as is. Use setDestinationRaw
   * to change only one coordinate.
   */
  fun setDestinationPosition(x:Float, y:Float) {
    destinationPosition.apply {
      if (threadSafe) {
        lock.withLock {
          value[0] = x
          value[1] = y
          dirty = false
          invalidator()
        }
      } else {
        value[0] = x
        value[1] = y
        dirty = false
        invalidator()
      }
    }
  }

  fun setDestinationRotation(
    destinationRotation:Float
  ) {
    this.destinationRotation.apply {
      if (threadSafe) {
        lock.withLock {
          value = destinationRotation
          dirty = false
          invalidator()
        }
      } else {
        value = destinationRotation
        dirty = false
        invalidator()
      }
    }
  }

  fun setDestinationWidthRaw(
    destinationWidth:Float
  ) {
    this.destinationWidth.apply {
      if (threadSafe) {
        lock.withLock {
          value = destinationWidth
          dirty = false
          invalidator()
        }
      } else {
        value = destinationWidth
        dirty = false
        invalidator()
      }
    }
  }

  /**
   * Positions are fractions of the context size, and sizes are fractions of its shorter side. With
   * a 1000 x 500 context, minContextSize is 500, so width 0.2 becomes 100 and (0.5, 0.5) becomes
   * (500, 250). Non-finite arguments leave the matching value unchanged.
   */
  fun setSourcePositionDouble(
    x:Double,
    y:Double,
    sourceWidth:Double,
    sourceHeight:Double,
    sourceRotation:Float
  ) {
    sourcePosition.apply {
      if (threadSafe) {
        lock.withLock {
          if (sourceWidth.isFinite() && !sourceHeight.isFinite()) {
            setSourceRadiusRaw((sourceWidth * minContextSize).toFloat())
          } else if (!sourceWidth.isFinite() && sourceHeight.isFinite()) {
            setSourceRadiusRaw((sourceHeight * minContextSize).toFloat())
          } else {
            if (sourceWidth.isFinite() && sourceHeight.isFinite()) {
              setSourceWidthRaw((sourceWidth * minContextSize).toFloat())
              setSourceHeightRaw((sourceHeight * minContextSize).toFloat())
            }
          }

          if (sourceRotation.isFinite()) {
            setSourceRotationRaw(sourceRotation)
          }

          // Each finite coordinate clears the flag and calls the invalidator. Calling the
          // invalidator twice only sets the partner's dirty flag twice.
          if (x.isFinite()) {
            value[0] = (x * sourceContextWidth).toFloat()
            dirty = false
            invalidator()
          }

          if (y.isFinite()) {
            value[1] = (y * sourceContextHeight).toFloat()
            dirty = false
            invalidator()
          }
        }
      } else {
        if (sourceWidth.isFinite() && !sourceHeight.isFinite()) {
          setSourceRadiusRaw((sourceWidth * minContextSize).toFloat())
        } else if (!sourceWidth.isFinite() && sourceHeight.isFinite()) {
          setSourceRadiusRaw((sourceHeight * minContextSize).toFloat())
        } else {
          if (sourceWidth.isFinite() && sourceHeight.isFinite()) {
            setSourceWidthRaw((sourceWidth * minContextSize).toFloat())
            setSourceHeightRaw((sourceHeight * minContextSize).toFloat())
          }
        }

        if (sourceRotation.isFinite()) {
          setSourceRotationRaw(sourceRotation)
        }

        if (x.isFinite()) {
          value[0] = (x * sourceContextWidth).toFloat()
          dirty = false
          invalidator()
        }

        if (y.isFinite()) {
          value[1] = (y * sourceContextHeight).toFloat()
          dirty = false
          invalidator()
        }
      }
    }

  }

  /**
   * Absolute counterpart of setSourcePositionDouble. Size follows the same finite checks, but
   * rotation and both coordinates are written unconditionally, so a NaN here is stored.
   */
  fun setSourcePosition(
    x:Float,
    y:Float,
    sourceWidth:Float,
    sourceHeight:Float,
    sourceRotation:Float
  ) {
    sourcePosition.apply {
      if (threadSafe) {
        lock.withLock {
          if (sourceWidth.isFinite() && !sourceHeight.isFinite()) {
            setSourceRadiusRaw(sourceWidth)
          } else if (!sourceWidth.isFinite() && sourceHeight.isFinite()) {
            setSourceRadiusRaw(sourceHeight)
          } else {
            if (sourceWidth.isFinite() && sourceHeight.isFinite()) {
              setSourceWidthRaw(sourceWidth)
              setSourceHeightRaw(sourceHeight)
            }
          }

          setSourceRotationRaw(sourceRotation)

          value[0] = x
          value[1] = y
          dirty = false
          invalidator()
        }
      } else {
        if (sourceWidth.isFinite() && !sourceHeight.isFinite()) {
          setSourceRadiusRaw(sourceWidth)
        } else if (!sourceWidth.isFinite() && sourceHeight.isFinite()) {
          setSourceRadiusRaw(sourceHeight)
        } else {
          if (sourceWidth.isFinite() && sourceHeight.isFinite()) {
            setSourceWidthRaw(sourceWidth)
            setSourceHeightRaw(sourceHeight)
          }
        }

        setSourceRotationRaw(sourceRotation)

        value[0] = x
        value[1] = y
        dirty = false
        invalidator()
      }
    }
  }

  fun setSourceHeightRaw(
    sourceHeight:Float
  ) {
    this.sourceHeight.apply {
      if (threadSafe) {
        lock.withLock {
          value = sourceHeight
          dirty = false
          invalidator()
        }
      } else {
        value = sourceHeight
        dirty = false
        invalidator()
      }
    }
  }

  /**
   * Same ratio-keeping rule as setDestinationRadiusRaw. With source width 6 and height 3, radius
   * 12 gives width 12 and height 6.
   */
  fun setSourceRadiusRaw(radius:Float) {
    val w = sourceWidthRaw / sourceHeightRaw
    val ratio = if (w.isNaN() || w.isInfinite()) 1.0f else w

    if (sourceWidthRaw >= sourceHeightRaw) {
      setSourceWidthRaw(radius)
      setSourceHeightRaw(radius / ratio)
    } else {
      setSourceWidthRaw(radius * ratio)
      setSourceHeightRaw(radius)
    }
  }

  fun setSourceRotationRaw(
    sourceRotation:Float
  ) {
    this.sourceRotation.apply {
      if (threadSafe) {
        lock.withLock {
          value = sourceRotation
          dirty = false
          invalidator()
        }
      } else {
        value = sourceRotation
        dirty = false
        invalidator()
      }
    }
  }

  fun setSourceWidthRaw(
    sourceWidth:Float
  ) {
    this.sourceWidth.apply {
      if (threadSafe) {
        lock.withLock {
          value = sourceWidth
          dirty = false
          invalidator()
        }
      } else {
        value = sourceWidth
        dirty = false
        invalidator()
      }
    }
  }


  /**
   * Converts the integer context size to Double and goes through the same locking entry point.
   */
  fun setTransformationSize(matrix:PooledMatrix?, sourceContextWidth:Int, sourceContextHeight:Int) {
    setTransformation(matrix, sourceContextWidth.toDouble(), sourceContextHeight.toDouble())
  }
  
  /**
   * The default context size of 1.0 makes relative source positions equal to raw ones.
   */
  fun setTransformation(matrix:PooledMatrix?, sourceContextWidth:Double = 1.0, sourceContextHeight:Double = 1.0) {
    if (threadSafe) {
      lock.withLock {
        applyTransformation(matrix, sourceContextWidth, sourceContextHeight)
      }
    } else {
      applyTransformation(matrix, sourceContextWidth, sourceContextHeight)
    }
  }
  
  // A sprite seen through this vector: its size is the height, its position is relative to the
  // source context, and its size and width are relative to the shorter context side (the reference scale).
  fun setTransformation(matrix:PooledMatrix?, sourceContextWidth:Int, sourceContextHeight:Int) =
    setTransformationSize(matrix, sourceContextWidth, sourceContextHeight)

  /**
   * Sizes given to setSource are multiplied by this value.
   */
  fun getReferenceScale():Double = minContextSize

  /**
   * size is passed as the height and width as the width. setSource(0.5, 0.5, 0.1, 0.2, 0f)
   * therefore sets height 0.1 and width 0.2, both scaled by the reference scale.
   */
  fun setSource(relativeX:Double, relativeY:Double, size:Double, width:Double, rotation:Float) =
    setSourcePositionDouble(relativeX, relativeY, width, size, rotation)

  fun getRelativePositionX():Double = normalizedSourceX
  fun getRelativePositionY():Double = normalizedSourceY
  fun getSourcePositionX():Float = sourceX
  fun getSourcePositionY():Float = sourceY
  /**
   * In these accessors, "size" is always the height and "width" the width.
   */
  fun getSourceSize():Float = sourceHeightRaw
  fun getSourceWidth():Float = sourceWidthRaw
  fun getWidthInSource():Float = sourceWidthRaw
  fun getSourceRotation():Float = sourceRotationRaw
  fun getDestinationPositionX():Float = destinationX
  fun getDestinationPositionY():Float = destinationY
  fun getDestinationSize():Float = destinationHeightRaw
  fun getDestinationWidth():Float = destinationWidthRaw
  fun getDestinationRotation():Float = destinationRotationRaw

  /**
   * Unlike setDestinationRaw, the position is always written, and a width given alone is set
   * directly instead of keeping the aspect ratio.
   */
  fun setDestination(x:Float, y:Float, width:Float = Float.NaN, size:Float = Float.NaN, rotation:Float = Float.NaN) {
    setDestinationPosition(x, y)
    if (width.isFinite()) setDestinationWidthRaw(width)
    if (size.isFinite()) setDestinationHeightRaw(size)
    if (rotation.isFinite()) setDestinationRotation(rotation)
  }

  fun setDestinationPoint(x:Float, y:Float, width:Float, size:Float, rotation:Float) = setDestination(x, y, width, size, rotation)
  fun setDestinationWidth(width:Float) = setDestinationWidthRaw(width)
  fun setDestinationSize(size:Float) = setDestinationHeightRaw(size)
  fun offsetDestination(x:Float, y:Float) = moveDestination(x, y)
  fun setWidthFromSource(width:Float) = setSourceWidthRaw(width)
  fun setWidthFromScreen(width:Float) = setDestinationWidthRaw(width)

  /**
   * Hands this instance back to the shared pool. The caller must not use it afterwards.
   */
  override fun recycle() {
    pool.release(this)
  }
  
  override fun onRecycled() {
  
  }

  /**
   * Restores identity-free defaults by resetting both matrices, and returns the context size to
   * 1.0. Cached values are kept while every flag is set dirty. The first read of either side of a
   * pair then resolves through its partner, which sees the first side's old cached value as
   * current.
   */
  override fun reset() {
    inverseTransformation.reset()
    transformation.reset()
    sourceContextWidth = 1.0
    sourceContextHeight = 1.0
    sourceWidth.dirty = true
    sourceHeight.dirty = true
    sourcePosition.dirty = true
    sourceRotation.dirty = true
    destinationWidth.dirty = true
    destinationHeight.dirty = true
    destinationPosition.dirty = true
    destinationRotation.dirty = true
  }

  /**
   * Reading the Raw properties here recomputes any dirty values, so printing the object can change
   * its cached state.
   */
  override fun toString():String {
    return "TransformedVector(sourceContextWidth=$sourceContextWidth, sourceContextHeight=$sourceContextHeight, transformation=$transformation" +
      ", sourceRotationRaw=$sourceRotationRaw, destinationRotationRaw=$destinationRotationRaw, sourceRadiusRaw=$sourceRadiusRaw" +
      ", destinationRadiusRaw=$destinationRadiusRaw, sourcePositionRaw=$sourcePositionRaw, destinationPositionRaw=$destinationPositionRaw" +
      ")"
  }

  fun finalize() {
  }

  companion object {
    @JvmField
    val pool = TransformedVectorPool()
  }

  /**
   * Position cell: value is the cached result, transform derives it from the partner, and
   * invalidator marks the partner dirty. A new cell starts dirty.
   */
  inner class TransformedProperty<R, T>(
    var value:T,
    val transform:(T) -> T,
    val invalidator:() -> Unit
  ) {
    var dirty = true
  }

  /**
   * Scalar cell for width, height and rotation. It starts at 0 and dirty, and subclasses provide
   * calculate to derive the value from the partner.
   */
  abstract inner class FloatProperty(
    val invalidator:() -> Unit
  ) {
    var value = 0.0f
    var dirty = true

    abstract fun calculate():Float
  }

  /**
   * Pool of TransformedVector objects built by the given factory. acquire only delegates to
   * ObjectPool.
   */
  class TransformedVectorPool : ObjectPool<TransformedVector>(1000, { TransformedVector() }) {

    override fun acquire():TransformedVector {
      return super.acquire()
    }
  }
}
