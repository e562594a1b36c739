/*
 * A ReactActivity subclass that adds nothing to its parent's behavior.
 */
package com.garreza;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
}
