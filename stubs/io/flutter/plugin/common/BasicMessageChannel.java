// Stand-in for Flutter's BasicMessageChannel: a named channel on a BinaryMessenger whose messages
// and replies go through a MessageCodec.
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
  private final BinaryMessenger messenger;
  private final String name;
  private final MessageCodec<T> codec;

  public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void send(T message, Reply<T> callback) {
    // A null callback throws once a reply comes; Flutter accepts null and ignores the reply.
    messenger.send(name, codec.encodeMessage(message), bytes -> callback.reply(codec.decodeMessage(bytes)));
  }

  public void setMessageHandler(MessageHandler<T> handler) {
    messenger.setMessageHandler(name, (bytes, reply) ->
        handler.onMessage(codec.decodeMessage(bytes), value -> reply.reply(codec.encodeMessage(value))));
  }

  public interface Reply<T> {
    void reply(T reply);
  }

  public interface MessageHandler<T> {
    void onMessage(T message, Reply<T> reply);
  }
}
