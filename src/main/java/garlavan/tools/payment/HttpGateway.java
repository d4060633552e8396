/*
 * Runs a transaction as one HTTP POST. getPOSTBody URL-encodes the map from the subclass's
 * getParameters, and perform sends it to getURL with getContentType and an optional SOAPAction
 * header. perform then reads the whole reply as UTF-8 and returns the subclass's parseResponse of
 * it. No state is kept between calls: each perform opens its own connection, and the
 * three-argument overload makes the same request.
 */
package garlavan.tools.payment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * A gateway that POSTs the transaction to the processor's URL and parses the processor's reply.
 */
public abstract class HttpGateway implements Gateway {

    protected abstract String getURL();

    protected abstract GatewayResponse parseResponse(String response) throws GatewayException;

    /**
     * Keys must be Strings, as getPOSTBody casts them; each value is sent via toString, and a null
     * value is sent as an empty one.
     */
    protected abstract Map getParameters(Transaction transaction);

    /** The SOAPAction header to send, null for none. */
    protected String getSOAPAction() {
        return null;
    }

    protected String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    /** The parameters, URL-encoded. */
    protected String getPOSTBody(Transaction transaction) {
        StringBuilder sb = new StringBuilder();
        Map params = getParameters(transaction);
        
        // The pairs follow the map's iteration order, so a HashMap gives no fixed order; e.g.
        // {amount=5, note=a b, cvv=null} may come out as amount=5&note=a+b&cvv= since URLEncoder
        // turns spaces into plus signs.
        for (Iterator i = params.keySet().iterator(); i.hasNext();) {
            String key = (String) i.next();
            Object value = params.get(key);
            
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(key, StandardCharsets.UTF_8));
            sb.append("=");
            sb.append(value != null ? URLEncoder.encode(value.toString(), StandardCharsets.UTF_8) : "");
        }
        return sb.toString();
    }

    public GatewayResponse perform(Transaction transaction) throws GatewayException {
        String body = getPOSTBody(transaction);
        
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getURL()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", getContentType());
            
            if (getSOAPAction() != null) {
                connection.setRequestProperty("SOAPAction", getSOAPAction());
            }
            
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            
            // HttpURLConnection throws IOException here for a 4xx or 5xx status, so parseResponse
            // only receives bodies of successful replies.
            InputStream in = connection.getInputStream();
            String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            in.close();
            
            return parseResponse(response);
        }
        catch (IOException e) {
            throw new GatewayException("Failed to post the transaction to " + getURL(), e);
        }
    }

    /** The HTTP gateways take everything from the transaction: params and options are not used. */
    public GatewayResponse perform(Transaction transaction, Map params, Map options) throws GatewayException {
        return perform(transaction);
    }
}
