/*
 * Protocol Buffers nano message holding one optional nested message whose three int32 fields are
 * tracked by presence bits. Parsing goes through mergeFrom, which loops over tags until end of
 * input and hands unknown tags to storeUnknownField. Writing goes through writeTo, which must emit
 * exactly the bytes that computeSerializedSize counts. The outer message recurses into
 * InnerMessage for parsing, sizing, writing and cloning.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class NestedMessage extends ExtendableMessageNano<NestedMessage> implements Cloneable {

  /**
   * A field is sized and written only when its presence bit is set. Assigning a value without
   * setting the bit leaves the field out of the output, while a set bit writes even a zero.
   */
  public static final class InnerMessage extends ExtendableMessageNano<InnerMessage> implements Cloneable {
    // Bits 0x1, 0x2 and 0x4 mark firstValue, secondValue and thirdValue as set.
    public int presenceBits = 0;
    public int firstValue = 0;
    public int secondValue = 0;
    public int thirdValue = 0;

    public InnerMessage() {
      unknownFieldData = null;
      // A cached size of -1 means the serialized size has not been computed yet.
      cachedSize = -1;
    }

    @Override
    public final InnerMessage clone() {
      try {
        // A shallow copy is enough for the three value fields because they are primitives.
        return super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }

    @Override
    public final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((presenceBits & 0x1) != 0) {
        // This adds the tag plus the varint value. For field 1 with value 5 that is 1 + 1 = 2
        // bytes; a negative value is sign-extended and costs 1 + 10 = 11 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, firstValue);
      }
      if ((presenceBits & 0x2) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, secondValue);
      }
      if ((presenceBits & 0x4) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, thirdValue);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at end of input, which ends the loop.
          case 0:
            return this;
          default: {
            // When storeUnknownField returns false, parsing stops and the fields read so far are
            // kept.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. Tags 16 and 24 are
          // fields 2 and 3 in the same way. A repeated tag overwrites the earlier value.
          case 8: {
            this.firstValue = input.readInt32();
            presenceBits |= 0x1;
            break;
          }
          case 16: {
            this.secondValue = input.readInt32();
            presenceBits |= 0x2;
            break;
          }
          case 24: {
            this.thirdValue = input.readInt32();
            presenceBits |= 0x4;
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((presenceBits & 0x1) != 0) {
        output.writeInt32(1, this.firstValue);
      }
      if ((presenceBits & 0x2) != 0) {
        output.writeInt32(2, this.secondValue);
      }
      if ((presenceBits & 0x4) != 0) {
        output.writeInt32(3, this.thirdValue);
      }
      // Unknown fields and extensions held by the base class are written after fields 1 to 3.
      super.writeTo(output);
    }
  }

  // optional InnerMessage inner = 1;
  public InnerMessage inner = null;

  public NestedMessage() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public final NestedMessage clone() {
    NestedMessage cloned;
    try {
      cloned = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // Cloning inner as well keeps the copy from sharing, and later mutating, the original's nested
    // instance.
    if (this.inner != null) {
      cloned.inner = this.inner.clone();
    }
    return cloned;
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.inner != null) {
      // computeMessageSize counts the tag, the length prefix and inner's own computed size.
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.inner);
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. A second
        // occurrence merges into the existing inner rather than replacing it, so fields present in
        // the later copy win and absent ones are kept.
        case 10: {
          if (this.inner == null) {
            this.inner = new InnerMessage();
          }
          input.readMessage(this.inner);
          break;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.inner != null) {
      // A null inner is left out. A non-null inner with no presence bits set is still written, as
      // a zero-length field.
      output.writeMessage(1, this.inner);
    }
    super.writeTo(output);
  }
}
