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
	 * Answers the next modal dialogs in turn: types each text (if any; "a|b" fills the first two
	 * editable fields) in the dialog and presses Ok; the text "Cancel" presses Cancel instead.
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
										if ("Cancel".equals(text)) {
											findButton(w, "Cancel").doClick();
											return;
										}
										if (text != null) {
											String[] values = text.split("\\|");
											List fields = new ArrayList();
											findFields(w, fields);
											for (int v = 0; v < values.length; v++) {
												((JTextField) fields.get(v)).setText(values[v]);
											}
										}
										findButton(w, "Ok").doClick();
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

	static JButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton && text.equals(((JButton) child).getText())) {
				return (JButton) child;
			}
			if (child instanceof Container) {
				JButton found = findButton((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The editable text fields of the dialog, in layout order */
	static void findFields(Container c, List fields) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField && ((JTextField) child).isEditable() && child.getParent().isShowing()) {
				fields.add(child);
			} else if (child instanceof Container) {
				findFields((Container) child, fields);
			}
		}
	}

}
