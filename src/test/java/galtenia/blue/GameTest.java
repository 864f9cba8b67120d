/*
 * Drives a Game subclass end to end: a test calls launch to start Game.launch on its own thread
 * and block until updates are flowing, then checks hooks, title, fullscreen, focus, icon and input
 * by dispatching synthetic AWT events straight to the canvas. RecordingGame writes from the loop
 * thread into atomic counters and volatile fields that the test thread polls through await.
 * Keyboard and Mouse are read through static calls, so scroll checks compare against a value read
 * first.
 */
package galtenia.blue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import galtenia.blue.input.Key;
import galtenia.blue.input.Keyboard;
import galtenia.blue.input.Mouse;
import galtenia.blue.input.MouseButton;

/**
 * Launches a game as a user does, on its own thread under the display, and checks what the library does.
 */
class GameTest {

    /**
     * Counts its hook calls and keeps what they were handed.
     */
    static class RecordingGame extends Game {

        /**
         * Atomic because the loop thread increments these while the test thread reads them.
         */
        final AtomicInteger starts = new AtomicInteger();
        final AtomicInteger updates = new AtomicInteger();
        final AtomicInteger exits = new AtomicInteger();
        volatile float deltaTime;
        volatile Graphics2D graphics;

        RecordingGame() {
            super(320, 240);
        }

        @Override
        protected String title() {
            return "Test";
        }

        @Override
        protected void onStart() {
            starts.incrementAndGet();
        }

        @Override
        protected void onUpdate(final float deltaTime) {
            this.deltaTime = deltaTime;
            updates.incrementAndGet();
        }

        @Override
        protected void onRender(final Graphics2D graphics) {
            this.graphics = graphics;
        }

        @Override
        protected void onExit() {
            exits.incrementAndGet();
        }
    }

    private final RecordingGame game = new RecordingGame();
    private Thread loop;

    @AfterEach
    void stop() throws InterruptedException {
        // exit is called before the join so the loop has a reason to end; the join is capped at
        // five seconds so a stuck loop cannot hang the suite.
        game.exit();
        if(loop != null) {
            loop.join(5000);
        }
        game.window().dispose();
    }

    private void launch() {
        loop = new Thread(game::launch);
        loop.start();
        // Returns only once the loop has completed several updates, so the loop is known to be
        // running before the test goes on.
        awaitUpdates("updates");
    }

    private void awaitUpdates(final String what) {
        final int updates = game.updates.get();
        // The target is relative to the count at the call, so it also works after a relaunch or a
        // fullscreen switch: a count of 40 waits for 46.
        await(() -> game.updates.get() > updates + 5, what);
    }

    private static void await(final BooleanSupplier condition, final String what) {
        // Polls every 10 ms for up to ten seconds and fails the test with the given label on
        // timeout.
        final long deadline = System.currentTimeMillis() + 10000;
        while(!condition.getAsBoolean()) {
            if(System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail(e);
            }
        }
    }

    private void awaitLoopEnd() throws InterruptedException {
        loop.join(5000);
        // join returns after five seconds even if the thread still runs, so isAlive tells a
        // timeout apart from launch having returned.
        assertFalse(loop.isAlive(), "launch() returned");
        assertFalse(game.isRunning());
    }

    @Test
    void runsTheHooksAndShowsFpsAndUpsInTheTitle() {
        launch();

        // Polled rather than read once, as the counts may not be in the title yet when launch
        // returns.
        await(() -> game.window().getTitle().matches("Test \\|\\| FPS: \\d+ \\|\\| UPS: \\d+"), "title");
        assertEquals(1, game.starts.get());
        // Exact float equality: the loop must hand onUpdate a fixed step of one sixtieth, not a
        // measured frame time.
        assertEquals(1.0f / 60, game.deltaTime);
        assertNotNull(game.graphics);
        final String ups = game.window().getTitle().replaceAll(".*UPS: ", "");
        // Accepts 57 through 63: the text after "UPS: " is parsed and must lie within 3 of 60.
        assertTrue(Math.abs(Integer.parseInt(ups) - 60) <= 3, "about 60 updates a second, got " + ups);
    }

    @Test
    void exitOrClosingEndsTheLoopAndLaunchRunsAgain() throws InterruptedException {
        launch();
        game.exit();
        awaitLoopEnd();
        assertEquals(1, game.exits.get());

        launch();
        assertEquals(2, game.starts.get());
        // The second launch hears each event once, as the first did.
        final float scroll = Mouse.scrollValue();
        // A listener added again on relaunch would make this single wheel step count twice.
        wheel(game.window().canvas(), 1);
        assertEquals(scroll + 1, Mouse.scrollValue());

        game.window().dispatchEvent(new WindowEvent(game.window(), WindowEvent.WINDOW_CLOSING));
        awaitLoopEnd();
        assertEquals(2, game.exits.get());
    }

    @Test
    void switchesToFullscreenAndBackWhileRunning() {
        launch();
        final Window window = game.window();
        final Rectangle windowed = window.getBounds();

        window.setFullscreen(true);
        assertTrue(window.isFullscreen());
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), window.contentSize());
        awaitUpdates("updates in fullscreen");
        assertTrue(game.isRunning());

        window.setFullscreen(false);
        assertFalse(window.isFullscreen());
        assertEquals(windowed, window.getBounds());
        awaitUpdates("updates after fullscreen");
        assertTrue(game.isRunning());
    }

    @Test
    void canvasKeepsFocusAcrossFullscreenSwitches() {
        launch();
        final Canvas canvas = game.window().canvas();
        // Focus arrives asynchronously, so each check waits instead of asserting at once.
        await(canvas::isFocusOwner, "focus before the switch");

        game.window().setFullscreen(true);
        await(canvas::isFocusOwner, "focus in fullscreen");

        game.window().setFullscreen(false);
        await(canvas::isFocusOwner, "focus after fullscreen");
    }

    @Test
    void newWindowHasTheDefaultIconAndSetIconReplacesIt(@TempDir final File dir) throws Exception {
        final Window window = new Window(new Dimension(100, 100));
        try {
            assertEquals(32, window.getIconImage().getWidth(null));

            final File image = new File(dir, "other.png");
            // Unequal sides of 16 by 8 let both dimensions show that the replacement image is the
            // one in use.
            ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", image);
            window.setIcon(image.toURI().toURL());
            assertEquals(16, window.getIconImage().getWidth(null));
            assertEquals(8, window.getIconImage().getHeight(null));
        } finally {
            window.dispose();
        }
    }

    @Test
    void canvasEventsReachKeyboardAndMouse() {
        launch();
        final Canvas canvas = game.window().canvas();

        key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
        assertTrue(Keyboard.isKeyPressed(Key.A));
        assertEquals(Key.A, Keyboard.lastPressedKey());
        key(canvas, KeyEvent.KEY_RELEASED, KeyEvent.VK_A);
        assertTrue(Keyboard.isKeyReleased(Key.A));
        assertEquals(Key.A, Keyboard.lastReleasedKey());
        // VK_F24 has no Key constant, so it arrives as UNDEFINED; it is released again so no key
        // stays held in the shared Keyboard state.
        key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_F24);
        assertEquals(Key.UNDEFINED, Keyboard.lastPressedKey());
        key(canvas, KeyEvent.KEY_RELEASED, KeyEvent.VK_F24);

        // Indexed by AWT button number minus one: 1 is PRIMARY, 2 is WHEEL and 3 is SECONDARY.
        final MouseButton[] buttons = {MouseButton.PRIMARY, MouseButton.WHEEL, MouseButton.SECONDARY};
        for(int button = 1; button <= 3; button++) {
            mouse(canvas, MouseEvent.MOUSE_PRESSED, button, 0, 0);
            assertTrue(Mouse.isPressed(buttons[button - 1]));
            assertEquals(buttons[button - 1], Mouse.lastPressedButton());
            mouse(canvas, MouseEvent.MOUSE_RELEASED, button, 0, 0);
            assertTrue(Mouse.isReleased(buttons[button - 1]));
            assertEquals(buttons[button - 1], Mouse.lastReleasedButton());
        }
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 4, 0, 0);
        // Button 4 has no mapping, and the last pressed button must still be SECONDARY from the
        // loop's final pass.
        assertEquals(MouseButton.SECONDARY, Mouse.lastPressedButton());
        mouse(canvas, MouseEvent.MOUSE_RELEASED, 4, 0, 0);

        mouse(canvas, MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 12, 34);
        assertEquals(new Point(12, 34), Mouse.position());
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, 56, 78);
        assertEquals(new Point(56, 78), Mouse.position());

        mouse(canvas, MouseEvent.MOUSE_ENTERED, MouseEvent.NOBUTTON, 0, 0);
        assertTrue(Mouse.isInScreen());
        mouse(canvas, MouseEvent.MOUSE_EXITED, MouseEvent.NOBUTTON, 0, 0);
        assertFalse(Mouse.isInScreen());

        final float scroll = Mouse.scrollValue();
        wheel(canvas, 1);
        wheel(canvas, 1);
        wheel(canvas, -3);
        // 1 + 1 - 3 gives a net -1; the scroll amount of 3 set in each event does not count, only
        // the rotation.
        assertEquals(scroll - 1, Mouse.scrollValue());
    }

    private static void key(final Canvas canvas, final int id, final int code) {
        // dispatchEvent runs the listeners on this thread before returning, so the resulting state
        // can be asserted on the next line.
        canvas.dispatchEvent(new KeyEvent(canvas, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    private static void mouse(final Canvas canvas, final int id, final int button, final int x, final int y) {
        canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, x, y, 0, false, button));
    }

    private static void wheel(final Canvas canvas, final int rotation) {
        canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 0, 0, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation));
    }
}
