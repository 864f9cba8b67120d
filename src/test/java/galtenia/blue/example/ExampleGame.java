/*
 * Small demo built on Game: onUpdate reads the static Keyboard each step to move a square, toggle
 * fullscreen when F goes down and exit on Escape, while onRender repaints the whole content area
 * and draws the square with a line of current input state. The position stays a float across
 * updates and is truncated only when drawn.
 */
package galtenia.blue.example;

import java.awt.Color;
import java.awt.Graphics2D;

import galtenia.blue.Game;
import galtenia.blue.input.Key;
import galtenia.blue.input.Keyboard;
import galtenia.blue.input.Mouse;

/**
 * Example game: the arrows move a square, F switches fullscreen, Escape or closing the window ends it.
 */
public class ExampleGame extends Game {

    /**
     * Pixels per second; with a step of one sixtieth the square moves 5 pixels per update.
     */
    private static final float SPEED = 300;
    private static final int SIZE = 50;

    private float x = 100;
    private float y = 100;
    /**
     * The F state seen by the previous update, used to act only on the change from up to down.
     */
    private boolean fullscreenKeyHeld;

    public static void main(final String[] args) {
        new ExampleGame().launch();
    }

    @Override
    protected String title() {
        return "Example Game";
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onUpdate(final float deltaTime) {
        if(Keyboard.isKeyPressed(Key.LEFT)) {
            x -= SPEED * deltaTime;
        }
        if(Keyboard.isKeyPressed(Key.RIGHT)) {
            x += SPEED * deltaTime;
        }
        if(Keyboard.isKeyPressed(Key.UP)) {
            y -= SPEED * deltaTime;
        }
        if(Keyboard.isKeyPressed(Key.DOWN)) {
            y += SPEED * deltaTime;
        }

        // Switches once a press, not on every update while F is held.
        final boolean fullscreenKey = Keyboard.isKeyPressed(Key.F);
        if(fullscreenKey && !fullscreenKeyHeld) {
            window.setFullscreen(!window.isFullscreen());
        }
        fullscreenKeyHeld = fullscreenKey;

        if(Keyboard.isKeyPressed(Key.ESCAPE)) {
            exit();
        }
    }

    @Override
    protected void onRender(final Graphics2D graphics) {
        graphics.setColor(Color.BLACK);
        // Uses the current content size so the clear also covers the screen in fullscreen, wiping
        // the square's old positions.
        graphics.fillRect(0, 0, window.contentWidth(), window.contentHeight());

        graphics.setColor(Color.CYAN);
        graphics.fillRect((int) x, (int) y, SIZE, SIZE);

        graphics.setColor(Color.WHITE);
        graphics.drawString("Key: " + Keyboard.lastPressedKey()
                + "   Mouse: " + Mouse.x() + ", " + Mouse.y()
                + "   Button: " + Mouse.lastPressedButton()
                + "   In screen: " + Mouse.isInScreen()
                + "   Scroll: " + Mouse.scrollValue(), 10, 20);
    }

    @Override
    protected void onExit() {
        // Disposing the last window lets the JVM end once the loop has.
        window.dispose();
    }
}
