package manager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Waits for the console and answers its modal dialogs the way the clerk would.
 */
class ConsoleTestSupport {
	interface Condition {
		boolean met();
	}

	static void waitFor(String what, Condition c) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (c.met()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/**
	 * Answers the next modal dialogs in turn: types each text (if any) in the dialog's first
	 * editable field and presses Ok.
	 */
	static void answerDialog(final String[] texts) {
		final List seen = new ArrayList();
		for (Window w : Window.getWindows()) {
			seen.add(w);
		}
		new Thread() {
			public void run() {
				int answered = 0;
				for (int i = 0; i < 200 && answered < texts.length; i++) {
					for (final Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing() && !seen.contains(w)) {
							final String text = texts[answered++];
							seen.add(w);
							try {
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										JTextField field = (JTextField) find(w, JTextField.class, null);
										if (text != null && field != null) {
											field.setText(text);
										}
										((JButton) find(w, JButton.class, "Ok")).doClick();
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
	}

	static Component find(Container c, Class type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))
					&& (text != null || ((JTextField) child).isEditable())) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
