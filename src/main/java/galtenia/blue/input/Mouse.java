/*
 * Holds the pointer state shared between the input listener and the game loop. That state is the
 * held buttons in a concurrent set, the last button pressed and released, the position in canvas
 * pixels, whether the pointer is over the canvas, and a running wheel total.
 */
package galtenia.blue.input;

import java.awt.Point;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Mouse {

    private static final Set<MouseButton> PressedButtons = ConcurrentHashMap.newKeySet();

    private static MouseButton lastPressedButton, lastReleasedButton;

    private static Point position = new Point(0, 0);

    private static boolean inScreen;

    private static int scrollValue;

    public static boolean isAnyButtonPressed() {
        return !PressedButtons.isEmpty();
    }

    public static boolean isPressed(final MouseButton button) {
        return PressedButtons.contains(button);
    }

    public static boolean isReleased(final MouseButton button) {
        return !isPressed(button);
    }

    public static void press(final MouseButton button) {
        PressedButtons.add(button);
        lastPressedButton = button;
    }

    public static void release(final MouseButton button) {
        PressedButtons.remove(button);
        lastReleasedButton = button;
    }

    public static MouseButton lastPressedButton() {
        return lastPressedButton;
    }

    public static MouseButton lastReleasedButton() {
        return lastReleasedButton;
    }

    /**
     * x() and y() each read position on its own, so a move between the two calls can mix two
     * points. Read position() once for a matching pair.
     */
    public static int x() {
        return position().x;
    }

    public static int y() {
        return position().y;
    }

    public static Point position() {
        return position;
    }

    public static void setPosition(final int x, final int y) {
        // A new Point per move means a Point already returned by position() is not changed by
        // later moves.
        position = new Point(x, y);
    }

    public static boolean isInScreen() {
        return inScreen;
    }

    public static void setInScreen(final boolean inScreen) {
        Mouse.inScreen = inScreen;
    }

    public static float scrollValue() {
        return scrollValue;
    }

    public static void scroll(final int scrollValue) {
        // Adds rather than stores, so the value is the sum of all rotations. Nothing in this class
        // resets it.
        Mouse.scrollValue += scrollValue;
    }
}
