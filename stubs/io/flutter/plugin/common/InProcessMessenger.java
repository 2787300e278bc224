// Stand-in for the Flutter engine: carries bytes between the handlers of one process, so the host
// side and a Dart-side caller (the example or a test) can talk over named channels.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InProcessMessenger implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

  /** Hands the message to the channel's handler; with none, the reply is null, as Dart gets. */
  @Override
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    BinaryMessageHandler handler = handlers.get(channel);
    if (handler == null) {
      callback.reply(null);
    } else {
      // Runs the handler at once on the calling thread; the engine delivers across threads
      // asynchronously.
      handler.onMessage(message, callback);
    }
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }
}
