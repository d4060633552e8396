/*
 * Shows value text as a JLabel whose two constructors both call setDefaults, giving black
 * foreground and a plain font style.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class ValueLabel extends JLabel {
  public ValueLabel(String label) {
    super(label);

    setDefaults();
  }

  private void setDefaults() {
    setForeground(Color.black);
    setFont(getFont().deriveFont(Font.PLAIN));
  }

  public ValueLabel(String label, int horizontalAlignment) {
    super(label, horizontalAlignment);

    setDefaults();
  }
}
