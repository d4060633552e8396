/*
 * Swing front end: the user picks a log file, which is parsed at once, and a successful parse
 * unlocks the Process button. Processing runs the analyzer over the already parsed events and
 * writes the summary CSV beside the log file. Both steps report failures by printing a stack trace
 * and showing an error dialog.
 */
package manager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import manager.UI.GridBagWrapper;
import manager.dialogs.ErrorDialog;

public class WowzaLogAnalyzerUI {

	/**
	 * Created as a field initializer, so the window exists before the constructor packs and shows
	 * it.
	 */
	private MainFrame mFrame = new MainFrame();
	private String mWowzaLogFileName;
	/**
	 * Set by load and reused by process; the Process button starts disabled and is enabled only
	 * after a parse succeeds.
	 */
	private WowzaLogParser mParser;
 	
	public static void main(String args[]) {
		new WowzaLogAnalyzerUI();
	}

	private WowzaLogAnalyzerUI() {
		// Closing is handled by the window listener added in init, which exits the JVM.
		mFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mFrame.pack();
		mFrame.setVisible(true);
	}

	private void wowzaLogFileSelected(String fileName) {
		if (mWowzaLogFileName != null && mWowzaLogFileName.equals(fileName)) {}
		mWowzaLogFileName = fileName;
		load();
	}

	/**
	 * Builds a new parser for each selection, so choosing a file again rereads it; if parse fails,
	 * mParser still refers to the new, partly filled parser and the button keeps its earlier
	 * state.
	 */
	private void load() {
		try {
			mParser = new WowzaLogParser(mWowzaLogFileName);
			mParser.parse();
			mFrame.enableProcess();
		}
		catch (Exception e) {
			e.printStackTrace();
			ErrorDialog.display(mFrame, "Error", e);
		}
	}
	
	/**
	 * A new analyzer is built on each press, so pressing Process twice writes the same figures
	 * rather than doubled ones.
	 */
	private void process() {
		try {
			File wowzaLogFile = new File(mWowzaLogFileName);
			File folder = wowzaLogFile.getParentFile();
			WowzaLogAnalyzer analyzer = new WowzaLogAnalyzer(mParser);
			analyzer.analyze();
			// The output name is the input name plus ".csv", in the same folder, so "foo.log"
			// becomes "foo.log.csv" and an existing file of that name is overwritten.
			String csvFileName = wowzaLogFile.getName() + ".csv";
		    File csvFile = new File(folder, csvFileName);
		    FileWriter writer = new FileWriter(csvFile);
		    writer.write(analyzer.toCSV());
		    writer.close();
		    JOptionPane.showMessageDialog(mFrame, "Processing Completed");		
		}
		catch (Exception e) {
			e.printStackTrace();
			ErrorDialog.display(mFrame, "Error", e);
		}
	}

	public class MainFrame extends JFrame {

		private WowzaLogFileChooserPanel mWowzaLogFileChooser;
		private JButton mProcess;

		public MainFrame() {
			super("Wowza Log Analyzer");
			init();
		}

		public void enableProcess() {
			mProcess.setEnabled(true);
		}
		
		private void init() {
			mWowzaLogFileChooser = new WowzaLogFileChooserPanel();
			mProcess = new JButton("Process Selected Wowza Log File");
			mProcess.setEnabled(false);
			
			// panel
			GridBagWrapper layout = new GridBagWrapper(); 
			getContentPane().setLayout(layout.getLayout());

			// log file
			layout.setInsets(5, 5, 5, 5);
			layout.setHorizontalFill();
			layout.setWeight(1, 0);
			layout.setGridRemainder();

			layout.add(getContentPane(), new JLabel("Wowza Log File:"));
			layout.add(getContentPane(), mWowzaLogFileChooser);

			// process button
			layout.setInsets(5, 5, 5, 5);
			layout.resetFill();
			layout.setCenterAnchor();
			layout.setWeight(1, 0);
			layout.setGridRemainder();

			layout.add(getContentPane(), mProcess);

			// The empty panel gets weight on both axes, so spare window space goes to it rather
			// than to the controls above.
			layout.setWeight(1, 1);
			layout.setBothFill();
			layout.add(getContentPane(), new JPanel());

			mProcess.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					process();
				}
			});

			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
		}
	}
	
	public class WowzaLogFileChooserPanel extends JPanel {

		public WowzaLogFileChooserPanel() {
			construct();
		}

		private JTextField mFileName;
		private JButton mBrowse;

		/**
		 * Holds the absolute path chosen last; the field is not editable, so only the file chooser
		 * changes it.
		 */
		public String getFileName() {
			return mFileName.getText();
		}

		private void construct() {
			mFileName = new JTextField(50);
			mFileName.setEditable(false);
			mBrowse = new JButton(" Select File ");

			GridBagWrapper layout = new GridBagWrapper();
			setLayout(layout.getLayout());
			layout.setInsets(0, 0, 0, 5);
			layout.setGrid(1, 1);
			layout.setHorizontalFill();
			layout.setWeight(1, 0);
			layout.add(this, mFileName);

			layout.setInsets(0, 0, 0, 0);
			layout.resetWeight();
			layout.setGridRemainder();

			layout.add(this, mBrowse);

			mBrowse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectFile();
				}
			});
		}

		private void selectFile() {
			// Opens in the working directory; cancelling leaves the previous selection and parser
			// untouched.
			JFileChooser fc = new JFileChooser(new File("."));
			int action = fc.showOpenDialog(null);
			if (action == JFileChooser.APPROVE_OPTION) {
				mFileName.setText(fc.getSelectedFile().getAbsolutePath());
				wowzaLogFileSelected(getFileName());
			}
		}
	}
}
