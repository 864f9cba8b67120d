/*
 * Order matters: InputListener indexes values() by AWT button number minus one.
 */
package galtenia.blue.input;

public enum MouseButton {

    PRIMARY,
    WHEEL,
    SECONDARY
}
