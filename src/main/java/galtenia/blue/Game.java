/*
 * Runs a game on a Window. The constructor builds the window and wires input once. launch() shows
 * the window and blocks the calling thread in a loop: onStart first, then fixed-step onUpdate and
 * free-running onRender. The loop ends when running turns false, through exit() or a real window
 * close, and onExit runs after that.
 */
package galtenia.blue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import galtenia.blue.graphics.Renderer;
import galtenia.blue.input.InputListener;

public abstract class Game {

    protected final Window window;
    /**
     * Volatile because other threads clear it while the loop thread reads it, for example the
     * window listener on the event dispatch thread.
     */
    private volatile boolean running;

    public Game() {
        this(1280, 720);
    }

    public Game(int width, int height) {
        window = new Window(new Dimension(width, height));

        // Listeners are added once here, so a second launch() does not hear each event twice.
        addInputListeners();

        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(final WindowEvent e) {

                // Window.setFullscreen disposes the frame, and that also fires windowClosed. The
                // resizing flag, read and cleared here, keeps such a switch from stopping the
                // loop.
                if(!window.isResizing()) {
                    running = false;
                }
            }
        });
    }

    protected abstract String title();

    protected abstract void onStart();

    protected abstract void onUpdate(float deltaTime);

    protected abstract void onRender(Graphics2D graphics);

    protected abstract void onExit();

    public void launch() {

        if(running) {
            return;
        }

        setup();

        runGameLoop();
    }

    private void runGameLoop() {

        final Renderer renderer = new Renderer(window.canvas());

        final int TARGET_FPS = 60;

        final double NS_PER_UPDATE = 1000000000.0 / TARGET_FPS;

        long lastTime = System.nanoTime();

        double deltaTime = 0.0;

        long now;
        long fpsCounterTs = System.currentTimeMillis();
        int ups = 0;
        int fps = 0;

        running = true;

        onStart();

        try {

            while (running) {

                now = System.nanoTime();
                // deltaTime counts elapsed update periods and carries the fraction over. If 40 ms
                // pass, 40/16.67 = 2.4 is added, the inner loop runs two updates, and 0.4 remains
                // for the next pass.
                deltaTime += (now - lastTime) / NS_PER_UPDATE;
                lastTime = now;

                // Fixed-step updates for every full update period elapsed
                while (deltaTime >= 1.0) {
                    onUpdate(1.0f / TARGET_FPS);
                    deltaTime--;
                    ups++;
                }

                final Graphics2D graphics = renderer.begin(); // creates buffer strategy and gets graphics

                if (graphics == null) { // no drawable buffer available yet
                    // Skipping here also skips the FPS counter, so the title does not refresh
                    // while no buffer is available.
                    continue;
                }

                onRender(graphics);

                renderer.end(); // shows buffer strategy

                fps++;

                now = System.currentTimeMillis();

                if (now - fpsCounterTs >= 1000) {

                    window.setTitle(title()  + " || FPS: " + fps + " || UPS: " + ups);

                    fps = ups = 0;

                    fpsCounterTs = now;
                }
            }

        } finally {
            // Runs even when a hook throws, so isRunning() reads false and onExit still gets its
            // call.
            running = false;
            onExit();
        }
    }

    private void setup() {

        window.setVisible(true);

        window.canvas().createBufferStrategy(2);

        window.canvas().requestFocus();
    }

    private void addInputListeners() {

        final InputListener inputListener = new InputListener();

        window.canvas().addKeyListener(inputListener);

        window.canvas().addMouseListener(inputListener);

        window.canvas().addMouseMotionListener(inputListener);

        window.canvas().addMouseWheelListener(inputListener);
    }

    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {}
    }

    public Window window() {
        return window;
    }

    public boolean isRunning() {
        return running;
    }

    public void exit() {
        running = false;
    }
}
