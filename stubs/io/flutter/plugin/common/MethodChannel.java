// Stand-in for Flutter's MethodChannel: the plug-in only opens one and clears its handler.
package io.flutter.plugin.common;

public class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  /** The plug-in never sets a handler, only clears it: Void takes null alone. */
  public void setMethodCallHandler(Void handler) {
    messenger.setMessageHandler(name, null);
  }
}
