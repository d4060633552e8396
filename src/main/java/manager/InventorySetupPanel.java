/*
 * Swing component whose constructor builds its children, lays them out and then installs
 * listeners, in that order; close removes those listeners again.
 */
package manager;

import javax.swing.JComponent;

public class InventorySetupPanel extends JComponent {

  public InventorySetupPanel() {
    super();

    createComponents();
    performLayout();
    installListeners();
  }

  private void createComponents() {

  }

  private void performLayout() {
  }

  private void installListeners() {
  }

  private void removeListeners() {
  }

  public void close() {
    removeListeners();
  }

}
