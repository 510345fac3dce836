// Stand-in for the Cocos2d-x script engine's bridge: there is no script engine, so it prints the
// script that it would run.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(final String value) {
        // Only prints; Cocos2d-x evaluates the script in its engine.
        System.out.println("Cocos2dxJavascriptJavaBridge evalString: " + value);
    }
}
