// Stand-in for React Native's ReactActivity.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Forwards only resume and activity results to the context, where React Native's ReactActivity
 * also forwards pause, destroy and new intents.
 */
public class ReactActivity extends Activity {
    private ReactApplicationContext mReactContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactContext = ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactContext.onHostResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mReactContext.onActivityResult(this, requestCode, resultCode, data);
    }
}
