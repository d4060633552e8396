package garlavan.tools.payment;

import java.util.Map;

/**
 * Nelix with the customer vault: a transaction may create a stored payment profile
 * (the reply's customer_vault_id) or be charged to one.
 */
public class Nelix2Gateway extends NelixGateway implements CustomerVault {

    public Nelix2Gateway(String url, String login, String password) {
        super(url, login, password);
    }

    protected Map getParameters(Transaction transaction) {
        Map params = super.getParameters(transaction);
        
        if (transaction.getPaymentProfileId() != null && transaction.getCreditCard() == null && transaction.getCheck() == null) {
            params.put("customer_vault_id", transaction.getPaymentProfileId());
        }
        else if (transaction.isCreatePaymentProfile() && transaction.getPaymentProfileId() == null) {
            params.put("customer_vault", "add_customer");
        }
        
        return params;
    }
}
