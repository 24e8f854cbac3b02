// Stand-in for the engine's player activity. The engine (Unity) is not part of this project; in a real
// build its own class is here. This one is a plain activity with nothing added, so that the app starts.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
