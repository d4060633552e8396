/*
 * Makes the user confirm or edit the starting bid in a modal dialog that only its Ok button can
 * close. display seeds the amount field with the given bid and blocks while the dialog is shown.
 * It then returns the value stored by the Ok listener.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.AmountTextField;
import manager.widgets.NoticeableJButton;

public class ConfirmStartingBidDialog  extends JDialog{
	
	private double startingBid=0;
	
	private AmountTextField priceTxf=null;
	private JButton okBtn=null;
	private ActionListener buttonsListener = null;
	
	public ConfirmStartingBidDialog(JFrame owner, double startingBid) {
		super(owner, "Confirm starting bid", true);
		
		this.startingBid=startingBid;
		
	    createComponents();
	    
	    performLayout();
	    
	    installListeners();
	}

	public double getStartingBid() {
		return startingBid;
	}



	private void createComponents() {
		priceTxf=new AmountTextField(10);
		priceTxf.setHorizontalAlignment(JTextField.CENTER);
		priceTxf.setDouble(startingBid);
		
		
		okBtn=new NoticeableJButton("Ok");
		okBtn.setDefaultCapable(true);
	}

	private void performLayout() {
		GridBagWrapper layout = new GridBagWrapper();
		getContentPane().setLayout(layout.getLayout());
		
		layout.setInsets(5, 5, 5, 5);
		layout.setCenterAnchor();
		
		layout.setGridRemainder();
		layout.add(getContentPane(), new JLabel("Confirm starting bid"));
		layout.add(getContentPane(), priceTxf);
		
		layout.setGridRemainder();
		layout.setWeight(1.0, 1.0);
		layout.setCenterAnchor();
		layout.add(getContentPane(), okBtn);
		
		
		getRootPane().setDefaultButton(okBtn);
		
		pack();
		
		
		setResizable(false);
	}


	private void installListeners() {
		buttonsListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				if (e.getSource() == okBtn) {
					
					// A blank field is ignored and the dialog stays open.
					if (!priceTxf.getText().trim().equals("")) {
						priceTxf.setNewValue();
						startingBid=priceTxf.getDouble();
						// Zero is refused: the dialog stays open, but startingBid now holds 0
						// until a nonzero amount is entered. Example: entering 0 keeps the dialog
						// up; entering 25 writes 25 back to the field and closes.
						if (startingBid!=0) {
							priceTxf.setDouble(startingBid);
							close();
						}
					}					
				}
			}
		};
		
		okBtn.addActionListener(buttonsListener);

		// With the close button disabled and no Cancel button, entering a nonzero amount is the
		// only way out.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

	}

	private  void removeListeners() {
		okBtn.removeActionListener(buttonsListener);
	}

	
	
	private void close() {
		
		removeListeners();
		
		  setVisible(false);
	      dispose();
	}
	
	public static double display(JFrame owner, double startingBid) {
		ConfirmStartingBidDialog dlg = new ConfirmStartingBidDialog(owner, startingBid);
		
		UITools.center(dlg);
		
		dlg.setVisible(true);
		
		return dlg.getStartingBid();
	}
	
}
