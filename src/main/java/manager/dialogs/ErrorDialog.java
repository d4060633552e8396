/*
 * Shows error messages in two ways: a modal dialog with a message label, a read-only scrollable
 * detail area and an Ok button, or static display methods that use a JOptionPane error box with
 * the detail as red, bold, centred HTML. The constructor builds the components, lays them out,
 * then installs listeners, since the later steps need the components. Both Ok and the window close
 * box call close.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import manager.UI.GridBagWrapper;
import manager.widgets.NameLabel;
import manager.widgets.NoticeableJButton;

public class ErrorDialog  extends JDialog{
	private NameLabel messageLbl;
	private JTextArea detailedTxa;
	
	private JButton okBtn;
	
	
	private ActionListener okListener;
	private WindowListener windowListener;
	
	public ErrorDialog(JFrame owner, String message, String detailedMessage) {
		// Modal, so showing the dialog blocks the caller until close runs.
		super(owner, "Error", true);
		
		createComponents(message, detailedMessage);
		
		performLayout();
		
		installListeners();
	}

	private void createComponents(String message, String detailedMessage) {
		messageLbl = new NameLabel(message);
		
		detailedTxa = new JTextArea(detailedMessage, 5, 50);
		detailedTxa.setEditable(false);
		detailedTxa.setWrapStyleWord(false);
		
		okBtn = new NoticeableJButton("Ok");
	}
	
	private void performLayout() {
		GridBagWrapper layout = new GridBagWrapper();
		getContentPane().setLayout(layout.getLayout());
		
		layout.setInsets(5, 5, 5, 5);
		layout.setGridRemainder();
		layout.setLeftAnchor();
		layout.add(getContentPane(),messageLbl);
		
		layout.setWeight(1.0, 1.0);
		layout.setBothFill();
		layout.add(getContentPane(),new JScrollPane(detailedTxa));
		
		layout.resetWeight();
		layout.resetFill();
		
		layout.setCenterAnchor();
		layout.add(getContentPane(),okBtn);
		
		
		// Sizes the window from preferred sizes, so the 5 by 50 text area sets most of it.
		pack();
	}

	private void installListeners() {
		okListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				close();
			}
		};
		
		okBtn.addActionListener(okListener);
		
		windowListener = new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	close();
	        }
	      };
	    addWindowListener(windowListener);
	}
	
	private  void removeListeners() {
		okBtn.removeActionListener(okListener);
		removeWindowListener(windowListener);
	}

	
	
	public void close() {
		
		// Listeners are detached before dispose so a second click or close event does not call
		// close again.
		removeListeners();
		
		  setVisible(false);
	      dispose();
	}

	
	public static void display (JFrame owner, String message, String detailedMessage) {
		
		
		// Text from this overload goes into the HTML unescaped; the exception overload escapes its
		// trace first.
		final String html="<html><body><center><font color='red'><b>" + detailedMessage + "</b></font></center></body></html>";
		
		JOptionPane.showMessageDialog (owner, html, message, JOptionPane.ERROR_MESSAGE);
	}
	
	public static void display(JFrame owner, String message, Exception e) {
		final StringWriter s = new StringWriter();
		e.printStackTrace(new PrintWriter(s));
		// Escaping keeps trace text such as "<init>" from being read as a tag, and turns line
		// breaks into visible breaks.
		final String detailedMessage=escapeHtml(s.getBuffer().toString());
		display(owner,  message, detailedMessage);
	}
	
	private static String escapeHtml(String text) {
		// "&" goes first so the "&lt;" made later is not turned into "&amp;lt;"; "\r\n" goes
		// before "\n" so a Windows line end gives one break, not a stray "\r".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\r\n", "<br>").replace("\n", "<br>");
	}
}
