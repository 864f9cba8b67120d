/*
 * Keeps which keys are held in a static set. The input listener writes it on the event thread and
 * the game loop reads it, hence the concurrent set.
 */
package galtenia.blue.input;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Keyboard {

    private static final Set<Key> PressedKeys = ConcurrentHashMap.newKeySet();

    private static Key lastPressedKey, lastReleasedKey;

    public static boolean isAnyKeyPressed() {
        return !PressedKeys.isEmpty();
    }

    public static boolean isKeyPressed(final Key key) {
        return PressedKeys.contains(key);
    }

    public static boolean isKeyReleased(final Key key) {
        // True for any key not currently held, including one never pressed.
        return !isKeyPressed(key);
    }

    public static void press(final Key key) {
        PressedKeys.add(key);
        lastPressedKey = key;
    }

    public static void release(final Key key) {
        PressedKeys.remove(key);
        lastReleasedKey = key;
    }

    /**
     * Null until the first press.
     */
    public static Key lastPressedKey() {
        return lastPressedKey;
    }

    public static Key lastReleasedKey() {
        return lastReleasedKey;
    }


}
