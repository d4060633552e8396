/*
 * Asks the user to confirm or adjust the price for the current lot, starting from the winning bid.
 * display shows the modal dialog and, once it is hidden, returns the accepted price. The Ok
 * listener runs validatePrice, which checks the entered amount against the current lot's lowest
 * allowed bid. It also asks for confirmation when the amount is above the winning bid. Only an
 * accepted, non-blank entry is copied into price, and only that closes the dialog.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import manager.AuctionManagerAdapter;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.AmountTextField;
import manager.widgets.NoticeableJButton;

public class ConfirmPriceDialog  extends JDialog{
	
	private double winningBid=0;
	/**
	 * Last accepted value, seeded with the winning bid; a rejected entry is reset to this value.
	 */
	private double price=0;
	
	private AmountTextField priceTxf=null;
	private JButton okBtn=null;
	private JButton cancelBtn=null;
	private ActionListener buttonsListener = null;
	private WindowListener windowListener = null;
	
	public ConfirmPriceDialog(JFrame owner, double winningBid) {
		super(owner, "Confirm price", true);
		
		this.winningBid=winningBid;
		this.price=winningBid;
		
	    createComponents();
	    
	    performLayout();
	    
	    installListeners();
	}

	public double getPrice() {
		return price;
	}



	private void createComponents() {
		priceTxf=new AmountTextField(10);
		priceTxf.setHorizontalAlignment(JTextField.CENTER);
		priceTxf.setDouble(price);
		
		
		okBtn=new NoticeableJButton("Ok");
		cancelBtn = new NoticeableJButton("Cancel");
		okBtn.setDefaultCapable(true);
	}

	private void performLayout() {
		GridBagWrapper layout = new GridBagWrapper();
		getContentPane().setLayout(layout.getLayout());
		
		layout.setInsets(5, 5, 5, 5);
		layout.setCenterAnchor();
		
		layout.setGridRemainder();
		layout.add(getContentPane(), new JLabel("Confirm winning bid"));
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
				// Only Ok is handled, so Cancel events do nothing. Because the window close button
				// is disabled below, a successful Ok is the only path in this class that closes
				// the dialog.
				if (e.getSource() == okBtn) {
					// validatePrice runs before the blank check, so its messages can appear before
					// a blank field is rejected.
					if (validatePrice() && !priceTxf.getText().trim().equals("")) {
						price=priceTxf.getDouble();
						close();
					}					
				}
			}
		};
		
		okBtn.addActionListener(buttonsListener);
		cancelBtn.addActionListener(buttonsListener);
		

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

	}

	private  void removeListeners() {
		okBtn.removeActionListener(buttonsListener);
		cancelBtn.removeActionListener(buttonsListener);
	}

	
	
	private void close() {
		
		removeListeners();
		
		  setVisible(false);
	      dispose();
	}


	/**
	 * The price cannot be less than the lowest bid allowed
	 * A price above the winning bid must be confirmed
	 */
	private boolean validatePrice(){
		priceTxf.setNewValue();
		// Example: lowest bid 80, winning bid 100. Entering 70 shows the error and resets the
		// field to 100. Entering 120 asks for confirmation, and answering No also resets the field
		// to 100.
		double priceS=priceTxf.getDouble();

		if (priceS < AuctionManagerAdapter.getInstance().currentLot().getLowestBid()) {
			JOptionPane.showMessageDialog(this, 
					"The price cannot be less than the lowest bid allowed",
			    	 "Error", JOptionPane.ERROR_MESSAGE);
			priceTxf.setDouble(price);
			return false;
		}

		
		if (priceS>winningBid) {
			int yes=JOptionPane.showConfirmDialog(this, "The price is greater than the winning bid, Continue?", "Price", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
			// Any answer other than Yes counts as a refusal, including closing the prompt.
			if (yes!=JOptionPane.YES_OPTION) {
				priceTxf.setDouble(price);
				return false;
			}
		}
		return true;
	}
	
	public static double display(JFrame owner, double winnningBid) {
		ConfirmPriceDialog dlg = new ConfirmPriceDialog(owner, winnningBid);
		
		UITools.center(dlg);
		
		dlg.setVisible(true);
		
		// Returns the price stored by the successful Ok, or the winning bid if it was never
		// changed.
		return dlg.getPrice();
	}
	
}
