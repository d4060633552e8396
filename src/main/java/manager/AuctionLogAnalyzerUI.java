/*
 * Swing front end that loads an auction log, reports the dates it contains, then writes CSV
 * analyses of it beside the log. Choosing a file in the chooser panel records the file name and
 * the European date/time flag in the outer object, then `load` builds and runs an
 * `AuctionLogParser`. Only after a load succeeds does the Process button become enabled. `process`
 * then reuses the stored parser to run an `AuctionLogAnalyzer`, either once per date or once for
 * the whole log, and writes each result as a CSV file.
 */
package manager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import manager.UI.GridBagWrapper;
import manager.dialogs.ErrorDialog;

public class AuctionLogAnalyzerUI {
	private MainFrame mFrame;
	private String mAuctionLogFileName;
	private boolean mEuroDateTimes;
	private AuctionLogParser mParser;

	public static void main(String[] args) {
		new AuctionLogAnalyzerUI();
	}
	
	private AuctionLogAnalyzerUI() {
		mFrame = new MainFrame();
		// Closing the window is handled by the window listener added in `init`, which calls
		// `System.exit(0)`.
		mFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mFrame.pack();
		mFrame.setVisible(true);
	}
	
	/**
	 * Called from the chooser panel each time a file is approved, so choosing the same file again
	 * reloads and reparses it.
	 */
	private void auctionLogFileSelected(String fileName, boolean euroDateTimes) {
		if (mAuctionLogFileName != null && !mAuctionLogFileName.equals(fileName)) {
		}
		mAuctionLogFileName = fileName;
		mEuroDateTimes = euroDateTimes;
		load();
	}
	
	/**
	 * On any exception the stack trace is printed and an error dialog is shown, and the Process
	 * button is not enabled by this call.
	 */
	private void load() {
		try {
			mParser = new AuctionLogParser(mAuctionLogFileName, mEuroDateTimes);
			mParser.parse();
			
			// Joins the dates with newlines and no trailing separator, so dates a and b become
			// "a\nb".
			StringBuffer datesString = new StringBuffer();
			Iterator i = mParser.getDates().iterator();
			while (i.hasNext())
			{
				datesString.append((String)i.next());
				if (i.hasNext()) {
					datesString.append("\n");
				}
			}

			JOptionPane.showMessageDialog(mFrame, "Load complete\n\nLoaded " + mParser.getDates().size() + " date(s):\n\n" + datesString.toString());
			
			mFrame.enableProcess();
		} catch (Exception e) {
			e.printStackTrace();
			ErrorDialog.display(mFrame, "Error", e);
		}
	}
	
	/**
	 * Depends on `mAuctionLogFileName` and `mParser` from an earlier `load`, which is why the
	 * Process button starts disabled.
	 */
	private void process(boolean processByDate, boolean euroDateTimes) {
		try {
			StringBuffer csvFileNames = new StringBuffer();
			
			File auctionLogFile = new File(mAuctionLogFileName);
			File folder = auctionLogFile.getParentFile();
			
			List dates;
			if (processByDate) {
				dates = mParser.getDates();
			} else {
				// A single null date processes all log lines into one file
				dates = new ArrayList();
				dates.add(null);
			}
			
			Iterator i = dates.iterator();
			while (i.hasNext()) {
				String date = (String)i.next();
				AuctionLogAnalyzer analyzer = new AuctionLogAnalyzer(mParser, date, euroDateTimes);
				analyzer.analyze();
				
				// For a log named auction.log, date d gives auction.log.d.csv and the null date
				// gives auction.log.csv, placed in the log's own folder.
				String csvFileName = auctionLogFile.getName() + (date != null ? "." + date : "") + ".csv";
				File csvFile = new File(folder, csvFileName);
				// `FileWriter` replaces any existing file of the same name.
				FileWriter writer = new FileWriter(csvFile);
				writer.write(analyzer.toCSV());
				writer.close();
				
				csvFileNames.append(csvFile.getName()).append("\n");
			}
			
			// The count uses the size of `dates`, which equals the number of files written when no
			// exception occurs.
			JOptionPane.showMessageDialog(mFrame, "Processing Completed\n\nCreated " + dates.size() + " files in " + folder.getAbsolutePath() + ":\n\n" + csvFileNames);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorDialog.display(mFrame, "Error", e);
		}
	}

	public class MainFrame extends JFrame {
		private AuctionLogFileChooserPanel mAuctionLogFileChooser;
		private JCheckBox mProcessDates;
		private JButton mProcess;
		
		public MainFrame() {
			super("Auction Log Analyzer");
			init();
		}
		
		public void enableProcess() {
			mProcess.setEnabled(true);
		}
		
		private void init() {
			mAuctionLogFileChooser = new AuctionLogFileChooserPanel();
			
			mProcessDates = new JCheckBox("Process By Date");
			mProcessDates.setSelected(true);

			mProcess = new JButton("Process Selected Auction Log File");
			// Enabled only by `enableProcess`, which `load` calls after a successful parse.
			mProcess.setEnabled(false);

			GridBagWrapper layout = new GridBagWrapper();
			this.getContentPane().setLayout(layout.getLayout());

			layout.setInsets(5, 5, 5, 5);
			layout.setHorizontalFill();
			layout.setWeight(1.0, 0.0);
			layout.setGridRemainder();
			layout.add(this.getContentPane(), new JLabel("Auction Log File:"));
			layout.add(this.getContentPane(), mAuctionLogFileChooser);
			layout.add(this.getContentPane(), mProcessDates);
			
			layout.setInsets(5, 5, 5, 5);
			layout.resetFill();
			layout.setCenterAnchor();
			layout.setWeight(1.0, 0.0);
			layout.setGridRemainder();
			layout.add(this.getContentPane(), mProcess);
			
			layout.setWeight(1.0, 1.0);
			layout.setBothFill();
			layout.add(this.getContentPane(), new JPanel());
			
			mProcess.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Passes the outer object's flag as it was captured at file selection, not the
					// checkbox's current state.
					AuctionLogAnalyzerUI.this.process(mProcessDates.isSelected(), mEuroDateTimes);
				}
			});

			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
		}
	}

	/**
	 * File selection row, with the European date/time checkbox, a read-only path field and a
	 * browse button.
	 */
	public class AuctionLogFileChooserPanel extends JPanel {
		private JTextField mFileName;
		private JButton mBrowse;
		private JCheckBox mEuroDateTime;

		public AuctionLogFileChooserPanel() {
			super();
			construct();
		}

		public String getFileName() {
			return mFileName.getText();
		}

		private void construct() {
			mEuroDateTime = new JCheckBox("European Date/Times");
			
			mFileName = new JTextField(50);
			// The path can be set only through the file chooser, so it is always an absolute path
			// picked by the user.
			mFileName.setEditable(false);

			mBrowse = new JButton(" Select File ");

			GridBagWrapper layout = new GridBagWrapper();
			this.setLayout(layout.getLayout());

			layout.setInsets(0, 0, 0, 5);
			layout.setGrid(1, 1);
			layout.setHorizontalFill();
			layout.setWeight(1.0, 0.0);
			layout.add(this, mEuroDateTime);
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
			// The chooser opens in the process's current working directory.
			JFileChooser fc = new JFileChooser(new File("."));

			int action = fc.showOpenDialog(null);
			if (action == JFileChooser.APPROVE_OPTION) {
				mFileName.setText(fc.getSelectedFile().getAbsolutePath());
				// The checkbox is read at this moment, so toggling it afterwards has no effect
				// until a file is chosen again.
				auctionLogFileSelected(getFileName(), mEuroDateTime.isSelected());
			}
		}
	}
}
