/*
 * Contract for a media source that either hands raw data with its buffer info to a callback or
 * fills MediaCodec input buffers with samples, and is then released.
 */
package ly.img.android.pesdk.backend.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public interface MediaDecoder {
  boolean pullNextRawData(Function2<? super BufferInfo, ? super byte[], Unit> callback);

  void release();

  MediaFormat streamingFormat();

  ByteBuffer createSampleBuffer();

  void pullNextSampleData(ByteBuffer byteBuffer, MediaCodec.BufferInfo inputBufferInfo);
}
