/*
 * Activity class that adds nothing and takes all its behaviour from Capacitor's BridgeActivity.
 */
package com.cyneria.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
