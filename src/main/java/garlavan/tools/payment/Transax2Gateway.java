/*
 * Turns a Transaction into a SOAP request for a card-processing gateway and turns the XML reply
 * into a GatewayResponse. getPOSTBody asks getParameters for a flat map of field names to values,
 * renders it with getXML and escapeXml, and wraps it in a fixed SOAP envelope. parseResponse reads
 * the result fields from the reply and sets the approval, error and identifier values. The URL,
 * login and password given to the constructor are the only state, and every request carries the
 * login and password.
 */
package garlavan.tools.payment;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import garlavan.tools.GarlavanUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Transax2Gateway extends HttpGateway {

	private String mUrl;
	private String mLogin;
	private String mPassword;
	
	/**
	 * The login and password are stored as given and placed in every request body as
	 * GatewayUserName and GatewayPassword.
	 */
	public Transax2Gateway(String url, String login, String password) {
		this.mUrl = url;
		this.mLogin = login;
		this.mPassword = password;
	}
	
	public String getName() {
		return "Nelix";
	}
	
	public boolean isCheckSupported() {
		return false;
	}

	protected String getURL() {
		return mUrl;
	}

	protected String getSOAPAction() {
		// The action URI is wrapped in literal double quotes, the quoted form used for a SOAP 1.1
		// SOAPAction header.
		return "\"https://secure.transaxgateway.com/roxapi/ProcessTransaction\"";
	}

	protected String getContentType() {
		return "text/xml; charset=utf-8";
	}

	protected String getPOSTBody(Transaction transaction) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
		sb.append("<soap:Body>");
		sb.append("<ProcessTransaction xmlns=\"https://secure.transaxgateway.com/roxapi/\">");
		sb.append("<objparameters>");
		// Each map entry becomes one child element, so the body holds exactly the fields
		// getParameters chose to include.
		sb.append(getXML(getParameters(transaction)));
		sb.append("</objparameters>");
		sb.append("</ProcessTransaction>");
		sb.append("</soap:Body>");
		sb.append("</soap:Envelope>");
		return sb.toString();
	}

	private String CDATA(String value) {
    	return new StringBuilder("<![CDATA[").append(value).append("]]>").toString();
    }

	@SuppressWarnings("unchecked")
	protected Map<String, String> getParameters(Transaction transaction) {
		Map params = new HashMap();
		if (transaction.getId() != null)
			params.put("TransactionID", transaction.getId());
		params.put("GatewayUserName", this.mLogin);
		params.put("GatewayPassword", this.mPassword);
		params.put("Amount", String.valueOf(transaction.getAmount()));
		params.put("OrderDescription", transaction.getDescription());
		if(transaction.getInvoiceNumber() != null)
			params.put("OrderID", transaction.getInvoiceNumber());
		// Payer details are only sent when no stored payment profile is used
		if (transaction.getPayer() != null && GarlavanUtilities.empty(transaction.getPaymentProfileId())) {
			params.put("FirstName", transaction.getPayer().getFirstName());
			params.put("LastName", transaction.getPayer().getLastName());
			params.put("Company", transaction.getPayer().getCompany());
			params.put("Address1", transaction.getPayer().getAddress());
			if (transaction.getPayer().getAddress2() != null)
				params.put("Address2", transaction.getPayer().getAddress2());
			params.put("City", transaction.getPayer().getCity());
			params.put("Zip", transaction.getPayer().getZip());
			params.put("State", transaction.getPayer().getState());
			if (transaction.getPayer().getCountry() != null)
				params.put("Country", transaction.getPayer().getCountry());
			if (transaction.getPayer().getShippingAddress() != null) {
				params.put("ShippingAddress1", transaction.getPayer().getShippingAddress());
				if (transaction.getPayer().getShippingAddress2() != null)
					params.put("ShippingAddress2", transaction.getPayer().getShippingAddress2());
				params.put("ShippingCity", transaction.getPayer().getShippingCity());
				params.put("ShippingZip", transaction.getPayer().getShippingZip());
				params.put("ShippingState", transaction.getPayer().getShippingState());
				if (transaction.getPayer().getShippingCountry() != null)
					params.put("ShippingCountry", transaction.getPayer().getShippingCountry());
			}
			if (transaction.getPayer().getPhone() != null)
				params.put("Phone", transaction.getPayer().getPhone());
			if (transaction.getPayer().getEmail() != null)
				params.put("EMail", transaction.getPayer().getEmail());
			if (transaction.getPayer().getIPAddress() != null)
				params.put("IPAddress", transaction.getPayer().getIPAddress());
		}
		// Only three types are mapped: auth stays auth, authcapture becomes sale and release
		// becomes void; any other type sends no TransactionType.
		if ("auth".equals(transaction.getType())) {
			params.put("TransactionType", "auth");
		} else if ("authcapture".equals(transaction.getType())) {
			params.put("TransactionType", "sale");
		} else if ("release".equals(transaction.getType())) {
			params.put("TransactionType", "void");
		}
		// Payment source is picked in order: a card wins over a check, and a stored profile id is
		// sent as SAFE_ID only when neither is present.
		if (transaction.getCreditCard() != null) {
			params.put("PaymentType", "creditcard");
			params.put("CCNumber", transaction.getCreditCard().getNumber());
			params.put("CCExpDate", transaction.getCreditCard().getExpirationDate());
			params.put("CVV", transaction.getCreditCard().getVerificationCode());
		} else if (transaction.getCheck() != null) {
			params.put("PaymentType", "check");
			params.put("CheckABA", transaction.getCheck().getABARoutingNumber());
			params.put("CheckAccount", transaction.getCheck().getAccountNumber());
			params.put("AccountType", transaction.getCheck().getAccountType());
			params.put("CheckName", transaction.getCheck().getName());
		} else if (transaction.getPaymentProfileId() != null) {
			params.put("SAFE_ID", transaction.getPaymentProfileId());
		}
		// Storing a new profile is requested only when the caller asks for it and no profile id is
		// already set, so an existing profile is never added twice.
		if (transaction.isCreatePaymentProfile() && GarlavanUtilities.empty(transaction.getPaymentProfileId()))
			params.put("SAFE_Action", "add_safe");
		return params;
	}

	/**
	 * Elements follow HashMap iteration order, which is unspecified, so field order can vary. For
	 * example, Amount "10.5" becomes <Amount>10.5</Amount>.
	 */
	private String getXML(Map map) {
		StringBuilder xml = new StringBuilder();
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			String value = (String) map.get(key);
			xml.append("<").append(key).append(">");
			xml.append(escapeXml(value));
			xml.append("</").append(key).append(">");
		}
		return xml.toString();
	}

	/**
	 * A null value becomes an empty string, so the element is still written but empty. For
	 * example, A&B <x> becomes A&amp;B &lt;x&gt;.
	 */
	private String escapeXml(String value) {
		String text = value == null ? "" : value;
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	protected GatewayResponse parseResponse(String response) throws GatewayException {
		GatewayResponse gatewayResponse = new GatewayResponse();
		String xml = response;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With this feature a reply containing a DOCTYPE fails to parse, and the exception
			// becomes a GatewayException below.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    DocumentBuilder builder = factory.newDocumentBuilder(); 
		    InputSource is = new InputSource(new StringReader(xml));
		    Document doc = builder.parse(is); 
		    // Result fields sit four levels below the document's first node
		    NodeList nl = doc.getFirstChild().getFirstChild().getFirstChild().getFirstChild().getChildNodes();
		    for (int i = 0; i < nl.getLength(); ++i) {
		        Node n = nl.item(i);
		        String name = n.getNodeName();
		        String value = n.getTextContent(); 
		        if("STATUS_CODE".equalsIgnoreCase(name)) {
		        	gatewayResponse.setStatusCode(value);
		        	// Code 1 means approved; code 2 is neither approved nor an error; any other
		        	// value, such as 3, marks an error.
		        	if("1".equals(value)) {
		        		gatewayResponse.setApproved(true);
		        	} 
		        	else if(!"1".equals(value) && !"2".equals(value)) {
		        		gatewayResponse.setError(true);
		        	}
		        }
		        else if("STATUS_MSG".equalsIgnoreCase(name))
		        	gatewayResponse.setResponseDescription(value);
		        else if("TRANS_ID".equalsIgnoreCase(name))
		        	gatewayResponse.setTransactionId(value);
		        else if("AUTH_CODE".equalsIgnoreCase(name))
		        	gatewayResponse.setApprovalCode(value);
		        else if("SAFE_ID".equalsIgnoreCase(name) && !GarlavanUtilities.empty(value))
		        	gatewayResponse.setPaymentProfileId(value);
		    }
			return gatewayResponse;
		}
		catch (Exception ex) {
			// Every failure, from parser setup to a missing node, reaches the caller as a
			// GatewayException wrapping the cause.
			throw new GatewayException(ex);
		}
	}

}
