// Stand-in for Flutter's StandardMessageCodec: a tagged binary encoding of null, booleans, ints,
// longs, doubles, strings, lists and maps. Subclasses add their own types through writeValue and
// readValueOfType with tags of 128 and up.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
  /**
   * DOUBLE and later tags differ from Flutter's, which has BIGINT at 5 and LIST and MAP at 12 and
   * 13.
   */
  private static final byte NULL = 0;
  private static final byte TRUE = 1;
  private static final byte FALSE = 2;
  private static final byte INT = 3;
  private static final byte LONG = 4;
  private static final byte DOUBLE = 5;
  private static final byte STRING = 6;
  private static final byte LIST = 7;
  private static final byte MAP = 8;

  @Override
  public ByteBuffer encodeMessage(Object message) {
    if (message == null) {
      return null;
    }
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    writeValue(stream, message);
    return ByteBuffer.wrap(stream.toByteArray());
  }

  @Override
  public Object decodeMessage(ByteBuffer message) {
    if (message == null) {
      return null;
    }
    return readValue(message);
  }

  /** Integers that fit in 32 bits are written as INT, so they are read back as Integer. */
  protected void writeValue(ByteArrayOutputStream stream, Object value) {
    if (value == null) {
      stream.write(NULL);
    } else if (value instanceof Boolean) {
      stream.write((Boolean) value ? TRUE : FALSE);
    } else if (value instanceof Integer) {
      stream.write(INT);
      writeInt(stream, (Integer) value);
    } else if (value instanceof Long) {
      long number = (Long) value;
      // Flutter writes every Long as LONG, so only here does a small Long come back as Integer.
      if (number == (int) number) {
        stream.write(INT);
        writeInt(stream, (int) number);
      } else {
        stream.write(LONG);
        writeLong(stream, number);
      }
    } else if (value instanceof Double) {
      stream.write(DOUBLE);
      writeLong(stream, Double.doubleToLongBits((Double) value));
    } else if (value instanceof String) {
      byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
      stream.write(STRING);
      writeInt(stream, bytes.length);
      stream.write(bytes, 0, bytes.length);
    } else if (value instanceof List) {
      List<?> list = (List<?>) value;
      stream.write(LIST);
      writeInt(stream, list.size());
      for (Object item : list) {
        writeValue(stream, item);
      }
    } else if (value instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) value;
      stream.write(MAP);
      writeInt(stream, map.size());
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        writeValue(stream, entry.getKey());
        writeValue(stream, entry.getValue());
      }
    } else {
      // Flutter also takes byte, short, float, BigInteger and primitive arrays, which this stub
      // rejects.
      throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
    }
  }

  protected final Object readValue(ByteBuffer buffer) {
    return readValueOfType(buffer.get(), buffer);
  }

  protected Object readValueOfType(byte type, ByteBuffer buffer) {
    switch (type) {
      case NULL:
        return null;
      case TRUE:
        return true;
      case FALSE:
        return false;
      case INT:
        return buffer.getInt();
      case LONG:
        return buffer.getLong();
      case DOUBLE:
        return buffer.getDouble();
      case STRING:
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
      case LIST:
        int length = buffer.getInt();
        List<Object> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
          list.add(readValue(buffer));
        }
        return list;
      case MAP:
        int size = buffer.getInt();
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
          map.put(readValue(buffer), readValue(buffer));
        }
        return map;
      default:
        throw new IllegalArgumentException("Message corrupted");
    }
  }

  /**
   * Fixed four bytes, high first; Flutter writes native byte order, packs sizes into one to five
   * bytes and pads before doubles.
   */
  private static void writeInt(ByteArrayOutputStream stream, int value) {
    for (int shift = 24; shift >= 0; shift -= 8) {
      stream.write(value >>> shift);
    }
  }

  private static void writeLong(ByteArrayOutputStream stream, long value) {
    writeInt(stream, (int) (value >>> 32));
    writeInt(stream, (int) value);
  }
}
