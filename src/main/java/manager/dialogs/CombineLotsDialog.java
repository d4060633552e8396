/*
 * Lets the user enter a set of lot numbers and choose how those lots are combined, then hands the
 * choice back as a map. The static display method builds the dialog, preselects the combo item
 * that matches the lot's current type label, fills the text field and shows the dialog modally, so
 * the call blocks until the dialog is hidden. The Ok listener parses the text and stores the
 * result and the selected item in the two public fields. display then reads those fields back and
 * turns the short combo label into the longer type label.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import manager.AuctionManagerAdapter;
import manager.LotNumbersParser;
import manager.LotNumbersParserException;
import manager.LotNumbersSetList;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.CombinedTypeComboBox;
import manager.widgets.NoticeableJButton;

public class CombineLotsDialog  extends JDialog{
	/**
	 * Stays null unless Ok is pressed with lot numbers that parse; display reads null as a cancel
	 * or a window close.
	 */
	public String combinedType;
	/**
	 * Parsed form of the text field, set only on a successful Ok together with combinedType.
	 */
	public LotNumbersSetList lotNumbersSetList;
	
	
	private JTextField lotNumbersTxf;
	private JComboBox combinedTypeCmb;
	private JButton okBtn,cancelBtn;
	
	private ActionListener buttonsListener = null;
	private WindowListener windowListener = null;
	
	public CombineLotsDialog(JFrame owner) {
		super(owner, "Combine Lots", true);
		
	    createComponents();
	    
	    performLayout();
	    
	    installListeners();
	}

	

	private void createComponents() {
		lotNumbersTxf = new JTextField(20);
		
		combinedTypeCmb = new CombinedTypeComboBox();
		
		okBtn = new NoticeableJButton("Ok");
		cancelBtn = new NoticeableJButton("Cancel");
		
		okBtn.setDefaultCapable(true);
	}

	private void performLayout() {
		GridBagWrapper layout = new GridBagWrapper();
		getContentPane().setLayout(layout.getLayout());
		
		layout.setInsets(5, 5, 0, 5);
		
		layout.setGridRemainder();
		
		
		layout.setWeight(1.0, 1.0);
		
		layout.setHorizontalFill();
		layout.setLeftAnchor();
		
		
		layout.add(getContentPane(), new JLabel("Lot numbers to combine"));
		layout.add(getContentPane(),    lotNumbersTxf);
		
		layout.add(getContentPane(), new JLabel("Combined Type"));
		layout.add(getContentPane(),	combinedTypeCmb);
		
		layout.setInsets(5, 5, 5, 5);
		layout.setGrid(1, 1);
		layout.setRightAnchor();
		layout.resetFill();
		
		layout.add(getContentPane(), okBtn);
		
		layout.setGridRemainder();
		layout.setLeftAnchor();
		layout.add(getContentPane(),  cancelBtn );
		
		
		getRootPane().setDefaultButton(okBtn);
		
		pack();
		
		
		setResizable(false);
	}

	private void installListeners() {
		buttonsListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Cancel skips this branch and goes straight to close, so both public fields stay
				// null.
				if (e.getSource() == okBtn) {
					final String lotNumbers = lotNumbersTxf.getText();
					try {
						// Parsing comes before reading the combo, so a bad entry leaves
						// combinedType null.
						lotNumbersSetList = LotNumbersParser.parse(lotNumbers); 
					} catch (LotNumbersParserException ex) {
						AuctionManagerAdapter.getInstance().error("Invalid Lot Numbers", ex.getMessage());
						// Returning here keeps the modal dialog open so the user can correct the
						// text.
						return;
					}
					combinedType = (String)combinedTypeCmb.getSelectedItem();
				} 
				close();
			}
		};
		
		okBtn.addActionListener(buttonsListener);
		cancelBtn.addActionListener(buttonsListener);
		
		// Closing the window acts like Cancel and also detaches the listeners through close.
		windowListener = new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	close();
	        }
	      };
	    addWindowListener(windowListener);
	}

	private  void removeListeners() {
		okBtn.removeActionListener(buttonsListener);
		
		cancelBtn.removeActionListener(buttonsListener);
		
		removeWindowListener(windowListener);
	}

	
	
	private void close() {
		
		removeListeners();
		
		  // Hiding the modal dialog is what lets display continue past its setVisible(true) call.
		  setVisible(false);
	      dispose();
	}

	/**
	 * type must not be null, because equals is called on it. Any label other than the four known
	 * ones falls back to defaultType. For example, "Combined as Q x P" selects "Quantity x Price".
	 */
	public static HashMap display(JFrame owner, String lotNumbers, String type, String defaultType) {
		
		
		CombineLotsDialog dlg = new CombineLotsDialog(owner);

		if (type.equals("Combined as One Lot")) dlg.combinedTypeCmb.setSelectedItem("One Lot");
		else if (type.equals("Combined as Q x P")) dlg.combinedTypeCmb.setSelectedItem("Quantity x Price");
		else if (type.equals("Combined as Choice")) dlg.combinedTypeCmb.setSelectedItem("Choice");
		else if (type.equals("Combined as Privilege")) dlg.combinedTypeCmb.setSelectedItem("Privilege");
		else dlg.combinedTypeCmb.setSelectedItem(defaultType);
		
		dlg.lotNumbersTxf.setText(lotNumbers);
		
		UITools.center(dlg);
		
		dlg.setVisible(true);

		
		// An empty map means Cancel or a window close. For example, Ok with "Choice" selected
		// yields auctionType "Combined as Choice" plus the parsed lotNumbers. A combo item outside
		// the four labels adds only lotNumbers.
		HashMap data = new HashMap();
		if (dlg.combinedType != null) {
			if (dlg.combinedType.equals("One Lot"))
				data.put("auctionType", "Combined as One Lot");			
			else if (dlg.combinedType.equals("Quantity x Price"))
				data.put("auctionType", "Combined as Q x P");
			else if (dlg.combinedType.equals("Choice"))
				data.put("auctionType", "Combined as Choice");
			else if (dlg.combinedType.equals("Privilege"))
				data.put("auctionType", "Combined as Privilege");
			data.put("lotNumbers", dlg.lotNumbersSetList) ;
		}
		
		return data;
	}
	
}
