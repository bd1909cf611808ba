// Stand-in for Unity's player activity, the game's main activity: a plain Activity here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
