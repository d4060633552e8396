/*
 * Modal dialog that asks for a whole-number quantity and hands it back through the static display
 * methods. display builds the dialog, may pre-fill the field, centers it and blocks in
 * setVisible(true) until close() hides and disposes it, then reads the stored quantity. OK stores
 * a parsed value before closing; Cancel closes and leaves the last stored value.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import manager.AuctionManagerAdapter;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.NoticeableJButton;

public class EnterQuantityDialog  extends JDialog{
	
	
	/**
	 * Selects the title and the label wording only; the input handling is the same either way.
	 */
	private boolean chooseQuantity;
	
	/**
	 * Starts at 0, so a dialog that was never pre-filled returns 0 when cancelled.
	 */
	private int quantity=0;
	
	private JTextField quantityTxf=null;
	
	private JButton okBtn=null;
	private JButton cancelBtn=null;
	private ActionListener buttonsListener = null;
	private WindowListener windowListener = null;
	
	public EnterQuantityDialog(JFrame owner, boolean chooseQuantity) {
		super(owner, chooseQuantity?"Choose quantity":"Enter quantity", true);
		
		this.chooseQuantity=chooseQuantity;
		
	    createComponents();
	    
	    performLayout();
	    
	    installListeners();
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
		this.quantityTxf.setText(String.valueOf(quantity));
	}



	private void createComponents() {
		quantityTxf=new JTextField(10);
		quantityTxf.setHorizontalAlignment(JTextField.CENTER);
		
		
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
		layout.add(getContentPane(), new JLabel(chooseQuantity?"Enter quantity chosen":"Enter available quantity"));
		layout.add(getContentPane(), quantityTxf);
		
		layout.setGridRemainder();
		layout.setWeight(1.0, 1.0);
		layout.setCenterAnchor();
		layout.add(getContentPane(), okBtn);
		layout.add(getContentPane(), cancelBtn);
		
		
	    getRootPane().setDefaultButton(okBtn);
		
		pack();
		
		
		setResizable(false);
	}



	private void installListeners() {
		buttonsListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				
				if (e.getSource() == okBtn) {
					// A blank or whitespace-only field makes OK do nothing, and the dialog stays
					// open.
					if (!quantityTxf.getText().trim().equals("")) {
						try {
							quantity=Integer.parseInt(quantityTxf.getText().trim());
							close();
						}catch(Exception ex){
							// Input such as "2.5" or "abc" makes parseInt throw; the field reverts
							// to the last stored value and the dialog stays open for another try.
							quantityTxf.setText(String.valueOf(quantity));
							AuctionManagerAdapter.getInstance().error("error", "Quantity must be a whole number");
						}
					}					
				}else {
					close();
				}
			}
		};
		
		okBtn.addActionListener(buttonsListener);
		cancelBtn.addActionListener(buttonsListener);
		

		// The window's close button is ignored, so only OK or Cancel can end the modal wait.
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



	
	public static int display(JFrame owner, boolean chooseQuantity) {
		return display(owner, chooseQuantity, 1);
	}
	public static int display(JFrame owner, boolean chooseQuantity, int quantity) {
		EnterQuantityDialog dlg = new EnterQuantityDialog(owner, chooseQuantity);
		
		// A value of 1 counts as no pre-fill: the field stays empty and the stored quantity stays
		// 0, so cancelling returns 0 rather than 1.
		if (quantity!=1)
			dlg.setQuantity(quantity);
		UITools.center(dlg);
		
		// Because the dialog is modal, this call returns only after close() runs.
		dlg.setVisible(true);
		
		return dlg.getQuantity();
	}
	
}
