// Stand-in for the Unity engine's activity of the same name: the game's activity, with nothing in it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerProxyActivity extends Activity {
}
