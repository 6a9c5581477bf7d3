// Stand-in for the ad SDK's ProtoMessage type.
package app.ads.core;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** A message whose builder writes to its own copy of the instance it started from. */
public abstract class ProtoMessage implements Cloneable {

  public static ProtoIntList mutableCopy(ProtoIntList list) {
    ProtoIntList copy = new ProtoIntList();
    copy.values.addAll(list.values);
    copy.isMutable = true;
    return copy;
  }

  /** Writes every field that was set. */
  protected abstract void writeTo(CodedOutputStream out) throws IOException;

  public byte[] toByteArray() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    try {
      writeTo(out);
      out.flush();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return bytes.toByteArray();
  }

  public static class Builder<T extends ProtoMessage> {
    public T instance;
    private boolean copied;

    public Builder(T instance) {
      this.instance = instance;
    }

    /** Replaces instance with a copy on the first write after creation or build. */
    @SuppressWarnings("unchecked")
    public void copyOnWrite() {
      if (!copied) {
        try {
          instance = (T) instance.clone();
        } catch (CloneNotSupportedException e) {
          throw new AssertionError(e);
        }
        copied = true;
      }
    }

    public T build() {
      copied = false;
      return instance;
    }
  }
}
