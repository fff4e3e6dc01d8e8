package core;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/** A button that shows its text over an image. */
public class ImageButton extends JButton {

    private static final long serialVersionUID = 1L;

    public ImageButton(Image image, String text) {
        super(text, new ImageIcon(image));
        setHorizontalTextPosition(CENTER);
    }
}
