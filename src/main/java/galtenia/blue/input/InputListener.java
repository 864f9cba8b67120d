/*
 * Turns AWT events on the canvas into the static Keyboard and Mouse state that the game loop
 * polls. Key and button state follow press and release only, so typed and clicked events are
 * ignored. Moves and drags both update the position.
 */
package galtenia.blue.input;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class InputListener implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {

    @Override
    public void keyTyped(final KeyEvent e) {
    }

    @Override
    public void keyPressed(final KeyEvent e) {
        Keyboard.press(Key.byCode(e.getKeyCode()));
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        Keyboard.release(Key.byCode(e.getKeyCode()));
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        if(!isKnownButton(e)) {
            return;
        }
        // AWT numbers buttons from one: BUTTON1 maps to index 0 (PRIMARY), BUTTON2 to WHEEL, and
        // BUTTON3 to SECONDARY.
        Mouse.press(MouseButton.values()[e.getButton() - 1]);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        if(!isKnownButton(e)) {
            return;
        }
        Mouse.release(MouseButton.values()[e.getButton() - 1]);
    }

    // Extra mouse buttons and NOBUTTON have no MouseButton counterpart
    private static boolean isKnownButton(final MouseEvent e) {
        // NOBUTTON (0) gives -1 and a fourth button gives 3, both outside the three values, so
        // both are dropped.
        final int index = e.getButton() - 1;
        return index >= 0 && index < MouseButton.values().length;
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        Mouse.setInScreen(true);
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        Mouse.setInScreen(false);
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        Mouse.setPosition(e.getX(), e.getY());
    }

    @Override
    public void mouseMoved(final MouseEvent e) {
        Mouse.setPosition(e.getX(), e.getY());
    }

    @Override
    public void mouseWheelMoved(final MouseWheelEvent e) {
        // Rotation is negative when the wheel turns up or away from the user, and the values add
        // up in Mouse.
        Mouse.scroll(e.getWheelRotation());
    }
}
