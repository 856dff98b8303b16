// Stand-in for the game engine's activity: the engine is not rebuilt, so it only shows that the
// game has started.
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Plain Activity here; cocos2d-x's AppActivity extends Cocos2dxActivity.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Game");
        setContentView(game);
    }
}
