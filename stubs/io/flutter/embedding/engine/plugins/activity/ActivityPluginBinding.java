// Stand-in for Flutter's ActivityPluginBinding: gives the plug-in the attached activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
  Activity getActivity();
}
