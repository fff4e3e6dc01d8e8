/*
 * Passes the images from the loading client to front-end threads: setImages stores both and wakes
 * all waiters, and each getter blocks on this object's monitor until the button image is set.
 */
package core;

import java.awt.Image;

/**
 * The images of the front end, set once the client has loaded them; the getters wait for that.
 */
public final class ImageLibrary {

    private static final ImageLibrary INSTANCE = new ImageLibrary();

    private Image buttonImage;
    private Image lobbyImage;

    private ImageLibrary() {
    }

    public static ImageLibrary getInstance() {
        return INSTANCE;
    }

    synchronized void setImages(Image button, Image lobby) {
        buttonImage = button;
        lobbyImage = lobby;
        notifyAll();
    }

    public synchronized Image getButtonImage() {
        awaitImages();
        return buttonImage;
    }

    public synchronized Image getLobbyImage() {
        awaitImages();
        return lobbyImage;
    }

    private void awaitImages() {
        try {
            // Only the button image is tested, so the lobby image is returned as stored.
            while (buttonImage == null) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
