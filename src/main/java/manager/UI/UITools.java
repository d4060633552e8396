package manager.UI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;

import manager.Options;

import model.util.Debug;

/**
 * Small Swing helpers shared by the frames, dialogs and widgets.
 */
public class UITools {
	/**
	 * Centers the window on the screen.
	 */
	public static void center(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		if (size.height > screen.height) {
			size.height = screen.height;
		}
		if (size.width > screen.width) {
			size.width = screen.width;
		}
		window.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
	}

	/**
	 * Sets the frame icon from a classpath resource.
	 */
	public static void loadIcon(Frame frame, String resource) {
		URL url = UITools.class.getResource(resource);
		if (url != null) {
			frame.setIconImage(new ImageIcon(url).getImage());
		} else {
			Debug.error("Icon not found - " + resource);
		}
	}

	/**
	 * Font grown by delta points plus the AddFontSize option.
	 */
	public static Font deriveFont(Font font, float delta) {
		return font.deriveFont(font.getSize2D() + delta + addFontSize());
	}

	public static Font deriveFont(Font font, int style) {
		return font.deriveFont(style, font.getSize2D() + addFontSize());
	}

	public static Font deriveFont(Font font, int style, float delta) {
		return font.deriveFont(style, font.getSize2D() + delta + addFontSize());
	}

	private static int addFontSize() {
		return Options.getInstance().getAddFontSize();
	}
}
