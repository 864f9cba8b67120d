/*
 * Maps AWT virtual key codes onto a fixed set of constants: each constant stores the code it was
 * declared with, and byCode turns an incoming code back into a constant by scanning the constants
 * in declaration order.
 */
package galtenia.blue.input;

import java.awt.event.KeyEvent;

/**
 * Keys a game reads, each holding its AWT key code; codes with no constant give UNDEFINED.
 */
public enum Key {

    /**
     * Holds VK_UNDEFINED itself, so a lookup of that code and a lookup of any code missing below
     * both return this same constant.
     */
    UNDEFINED(KeyEvent.VK_UNDEFINED),

    A(KeyEvent.VK_A), B(KeyEvent.VK_B), C(KeyEvent.VK_C), D(KeyEvent.VK_D), E(KeyEvent.VK_E),
    F(KeyEvent.VK_F), G(KeyEvent.VK_G), H(KeyEvent.VK_H), I(KeyEvent.VK_I), J(KeyEvent.VK_J),
    K(KeyEvent.VK_K), L(KeyEvent.VK_L), M(KeyEvent.VK_M), N(KeyEvent.VK_N), O(KeyEvent.VK_O),
    P(KeyEvent.VK_P), Q(KeyEvent.VK_Q), R(KeyEvent.VK_R), S(KeyEvent.VK_S), T(KeyEvent.VK_T),
    U(KeyEvent.VK_U), V(KeyEvent.VK_V), W(KeyEvent.VK_W), X(KeyEvent.VK_X), Y(KeyEvent.VK_Y),
    Z(KeyEvent.VK_Z),

    DIGIT_0(KeyEvent.VK_0), DIGIT_1(KeyEvent.VK_1), DIGIT_2(KeyEvent.VK_2), DIGIT_3(KeyEvent.VK_3),
    DIGIT_4(KeyEvent.VK_4), DIGIT_5(KeyEvent.VK_5), DIGIT_6(KeyEvent.VK_6), DIGIT_7(KeyEvent.VK_7),
    DIGIT_8(KeyEvent.VK_8), DIGIT_9(KeyEvent.VK_9),

    F1(KeyEvent.VK_F1), F2(KeyEvent.VK_F2), F3(KeyEvent.VK_F3), F4(KeyEvent.VK_F4),
    F5(KeyEvent.VK_F5), F6(KeyEvent.VK_F6), F7(KeyEvent.VK_F7), F8(KeyEvent.VK_F8),
    F9(KeyEvent.VK_F9), F10(KeyEvent.VK_F10), F11(KeyEvent.VK_F11), F12(KeyEvent.VK_F12),

    UP(KeyEvent.VK_UP), DOWN(KeyEvent.VK_DOWN), LEFT(KeyEvent.VK_LEFT), RIGHT(KeyEvent.VK_RIGHT),

    SPACE(KeyEvent.VK_SPACE), ENTER(KeyEvent.VK_ENTER), ESCAPE(KeyEvent.VK_ESCAPE), TAB(KeyEvent.VK_TAB),
    BACK_SPACE(KeyEvent.VK_BACK_SPACE), SHIFT(KeyEvent.VK_SHIFT), CONTROL(KeyEvent.VK_CONTROL),
    ALT(KeyEvent.VK_ALT);

    private final int code;

    Key(final int code) {
        this.code = code;
    }

    /**
     * Linear search over values(), which copies the constant array on each call; the first match
     * wins.
     */
    public static Key byCode(final int code) {
        for(final Key key : values()) {
            if(key.code == code) {
                return key;
            }
        }
        // Reached for any code not listed, such as VK_F24.
        return UNDEFINED;
    }
}
