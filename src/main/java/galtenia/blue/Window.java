/*
 * Frame holding one non-resizable Canvas that the game draws into and the input listeners attach
 * to. A fullscreen switch disposes the frame and changes its decoration. It then either makes the
 * frame the default screen's full-screen window or restores the bounds saved on entry, and resizes
 * the canvas to match. A resizing flag lets Game tell that dispose from a real close.
 */
package galtenia.blue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class Window extends JFrame {

    private final Canvas canvas;
    private boolean isFullscreen;
    private Rectangle windowedBounds;
    private boolean resizing;

    public Window(final Dimension size) {

        isFullscreen = false;

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setBackground(Color.BLACK);
        setIcon(Window.class.getResource("/icon.jpg"));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the frame's corner a quarter of the way into the screen, for example at 480,270
        // on a 1920x1080 screen.
        setLocation(screenSize.width/4, screenSize.height/4);

        setMinimumSize(size);
        setPreferredSize(size);
        setResizable(false);

        canvas = new Canvas();
        canvas.setMinimumSize(size);
        canvas.setSize(size);
        canvas.setBackground(Color.BLACK);

        add(canvas);
    }

    public void setFullscreen(final boolean fullscreen) {

        final GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

        // Asking for the mode already in effect changes nothing but the visibility and focus
        // below.
        if(fullscreen && !isFullscreen) { // set fullscreen

            setFromWindowedToFullscreen(gd);

        } else if(!fullscreen && isFullscreen) { // set windowed

            setFromFullscreenToWindowed(gd);
        }

        setVisible(true);

        // The dispose() drops the focus, and key events go to the listener on the canvas.
        canvas.requestFocus();
    }

    private void setFromFullscreenToWindowed(final GraphicsDevice gd) {

        resizing = true;

        // setUndecorated is only allowed on a frame that is not displayable, so the frame must be
        // disposed first.
        dispose();

        setUndecorated(false);

        gd.setFullScreenWindow(null);

        // windowedBounds is saved on every entry to fullscreen, and isFullscreen is only true
        // after such an entry, so it is not null here.
        setBounds(windowedBounds);

        canvas.setSize(windowedBounds.width, windowedBounds.height);

        isFullscreen = false;
    }

    private void setFromWindowedToFullscreen(final GraphicsDevice gd) {

        resizing = true;

        windowedBounds = getBounds();

        dispose();

        setUndecorated(true);

        gd.setFullScreenWindow(this);

        // Sizes the canvas to the full-screen window, so contentWidth and contentHeight report the
        // screen size.
        canvas.setSize(gd.getFullScreenWindow().getWidth(), gd.getFullScreenWindow().getHeight());

        isFullscreen = true;
    }

    public void setIcon(final File imageFile) {
        try {
            setIcon(imageFile.toURI().toURL());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIcon(final URL url) {
        try {
            final ImageIcon icon = new ImageIcon(url);
            setIconImage(icon.getImage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int contentWidth() {
        return canvas.getWidth();
    }

    public int contentHeight() {
        return canvas.getHeight();
    }

    public Dimension contentSize() {
        return new Dimension(contentWidth(), contentHeight());
    }

    public Canvas canvas() {
        return canvas;
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public Rectangle windowedBounds() {
        return windowedBounds;
    }

    // Returns whether a fullscreen switch is in progress and clears the flag
    public boolean isResizing() {
        // Clearing on read means one switch absorbs one windowClosed, and a later real close still
        // stops the game.
        final boolean value = resizing;
        resizing = false;
        return value;
    }
}
