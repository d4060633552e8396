package garlavan.shared.model;

import java.io.Serializable;

/**
 * <code>InvoiceReport</code> is one report attached to a lot's invoice (see <code>InvoiceReports</code>).
 */
public class InvoiceReport implements Serializable {
}
