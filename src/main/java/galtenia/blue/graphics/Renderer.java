/*
 * Wraps the canvas's buffer strategy one frame at a time. begin() returns a draw context with
 * quality hints, first rebuilding the strategy when there is none or its contents were lost. end()
 * releases that context and shows the buffer. begin() returns null on any exception, and end()
 * relies on the context begin() stored, so the two calls go in pairs.
 */
package galtenia.blue.graphics;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferStrategy;

public class Renderer {

    private final Canvas canvas;
    private Graphics2D graphics;

    public Renderer(final Canvas canvas) {
        this.canvas = canvas;
    }

    public Graphics2D begin() {

        try {

            if (shouldRecreateFramebuffer()) {

                if (canvas.getBufferStrategy() != null) {
                    canvas.getBufferStrategy().getDrawGraphics().dispose();
                }

                // Three buffers here, though Game.setup made two, so the first rebuild moves to
                // triple buffering.
                canvas.createBufferStrategy(3);
            }

            graphics = (Graphics2D) canvas.getBufferStrategy().getDrawGraphics();

            setGraphicsQuality(graphics);

            return graphics;

        } catch (Exception ignored) {
            return null;
        }
    }

    private boolean shouldRecreateFramebuffer() {
        return canvas.getBufferStrategy() == null ||
               canvas.getBufferStrategy().contentsLost();
    }

    /**
     * Disposes the frame's graphics, then shows the strategy if there is one; exceptions are swallowed.
     */
    public void end() {
        try {
            graphics.dispose();
            final BufferStrategy framebuffer = canvas.getBufferStrategy();
            if(framebuffer != null) {
                framebuffer.show();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Each getDrawGraphics call yields a new context, so the hints are set again every frame.
     */
    private void setGraphicsQuality(final Graphics2D graphics) {

        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    }

}
