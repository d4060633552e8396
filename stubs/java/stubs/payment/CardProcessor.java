/*
 * Every handler reads the post into a field map, stores it as the last request, runs the shared
 * checks and answers in its processor's format. Unlike a real processor, nothing is sent to a card
 * network. The outcome comes from those checks and the setApprove flag alone, and transaction ids
 * simply count up from 1000.
 */
package stubs.payment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the card processors the payment gateways (garlavan.tools.payment) post to:
 * Authorize.NET, eProcessing Network, Nelix Transax (direct post API) and the Transax SOAP API
 * (Transax2Gateway). A plain HTTP server on 127.0.0.1, one path per processor, as in the real URLs.
 * It reads the posted fields, answers an error when the post is incomplete (no login, no amount,
 * a card number failing the Luhn check, no card/check/stored profile, a void without the
 * transaction id), else declines, unless it was set to approve.
 */
public class CardProcessor {
	public static final String AUTHORIZE_NET = "/gateway/transact.dll";
	public static final String EPROCESSING = "/cgi-bin/tdbe/transact.pl";
	public static final String NELIX = "/api/transact.php";
	public static final String TRANSAX2 = "/roxapi/rox.asmx";

	private static final int APPROVED = 1;
	private static final int DECLINED = 2;
	private static final int ERROR = 3;

	private HttpServer server;
	private volatile boolean approve;
	private volatile Map lastRequest;
	private int nextId = 1000;

	/** Starts the processor on 127.0.0.1:port (0: any free port). */
	public CardProcessor(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(AUTHORIZE_NET, new AuthorizeNET());
		server.createContext(EPROCESSING, new EProcessing());
		server.createContext(NELIX, new Nelix());
		server.createContext(TRANSAX2, new Transax2());
		server.start();
	}

	public String getURL(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void setApprove(boolean approve) {
		this.approve = approve;
	}

	/** The fields of the last post, by name. */
	public Map getLastRequest() {
		return lastRequest;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String newId() {
		return String.valueOf(nextId++);
	}

	private static boolean luhn(String number) {
		// The card check is format and mod-10 only. It needs 12 to 19 digits, doubles every second
		// digit from the right and subtracts 9 from any result above 9, and requires a sum
		// divisible by 10. A real processor also checks that the card exists.
		if (number == null || !number.matches("[0-9]{12,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int d = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d = (d * 2 > 9) ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	private static boolean empty(Object value) {
		return value == null || value.toString().length() == 0;
	}

	private static Map readForm(String body) {
		Map fields = new HashMap();
		String[] pairs = body.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pairs[i].substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pairs[i].substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** One processor: its field names, how it reads a post and how it answers. */
	private abstract class Processor implements HttpHandler {
		String login, key, amount, card, account, vault, type, voidType, id;

		Processor(String login, String key, String amount, String card, String account, String vault,
				String type, String voidType, String id) {
			this.login = login;
			this.key = key;
			this.amount = amount;
			this.card = card;
			this.account = account;
			this.vault = vault;
			this.type = type;
			this.voidType = voidType;
			this.id = id;
		}

		abstract Map read(HttpExchange exchange, String body) throws Exception;

		abstract String reply(int outcome, String message, String transId, String authCode, Map fields);

		String check(Map f) {
			if (empty(f.get(login)) || empty(f.get(key))) {
				return "Missing login";
			}
			// A void passes the checks with any non-empty id, even one never issued, where a real
			// processor would refuse an unknown transaction.
			if (voidType.equals(f.get(type))) {
				return empty(f.get(id)) ? "Missing transaction id to void" : null;
			}
			try {
				if (Double.parseDouble((String) f.get(amount)) <= 0) {
					return "Invalid amount";
				}
			}
			catch (Exception e) {
				return "Invalid amount";
			}
			if (!empty(f.get(card))) {
				return luhn((String) f.get(card)) ? null : "Invalid credit card number";
			}
			if ((account != null && !empty(f.get(account))) || (vault != null && !empty(f.get(vault)))) {
				return null;
			}
			return "No payment information";
		}

		public void handle(HttpExchange exchange) throws IOException {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String answer;
			try {
				Map fields = read(exchange, body);
				lastRequest = fields;
				String error = check(fields);
				int outcome = (error != null) ? ERROR : (approve ? APPROVED : DECLINED);
				String transId = voidType.equals(fields.get(type)) ? (String) fields.get(id) : newId();
				// Authorization codes are the letter A before the id. The address and card-code
				// results in every reply are fixed strings whatever the post holds, unlike a real
				// processor's checks.
				String authCode = (outcome == APPROVED) ? "A" + transId : "";
				answer = reply(outcome, error, transId, authCode, fields);
				System.out.println("POST " + exchange.getRequestURI() + ": "
						+ (outcome == APPROVED ? "approved" : outcome == DECLINED ? "declined" : "error, " + error));
			}
			catch (Exception e) {
				answer = reply(ERROR, "Request not understood: " + e.getMessage(), "", "", new HashMap());
			}
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	/** x_ fields; reply: code|subcode|reason|text|authcode|avs|transid|invoice|description|amount. */
	private class AuthorizeNET extends Processor {
		AuthorizeNET() {
			super("x_login", "x_tran_key", "x_amount", "x_card_num", "x_bank_acct_num", null, "x_type", "VOID", "x_trans_id");
		}

		Map read(HttpExchange exchange, String body) {
			return readForm(body);
		}

		String reply(int outcome, String message, String transId, String authCode, Map f) {
			String reason = (outcome == APPROVED) ? "1|This transaction has been approved."
					: (outcome == DECLINED) ? "2|This transaction has been declined." : "6|" + message;
			String d = (String) f.get("x_delim_char");
			return (outcome + "|1|" + reason + "|" + authCode + "|P|" + transId + "|" + f.get("x_invoice_num") + "|"
					+ f.get("x_description") + "|" + f.get("x_amount")).replace("|", empty(d) ? "|" : d);
		}
	}

	/** ePNAccount, CardNo, Total...; reply: "Y|N|U message","AVS","CVV2","invoice","transid". */
	private class EProcessing extends Processor {
		EProcessing() {
			super("ePNAccount", "RestrictKey", "Total", "CardNo", null, null, "TranType", "AuthDel", "TransID");
		}

		Map read(HttpExchange exchange, String body) {
			return readForm(body);
		}

		String reply(int outcome, String message, String transId, String authCode, Map f) {
			if (outcome == ERROR) {
				return "\"U" + message + "\"";
			}
			String result = (outcome == APPROVED) ? "YAUTH/TKT " + authCode : "NDECLINED";
			return "\"" + result + "\",\"AVS Match (X)\",\"CVV2 Match (M)\",\"" + f.get("Inv") + "\",\"" + transId + "\"";
		}
	}

	/** username, ccnumber, amount...; reply: response=1|2|3&responsetext=...&authcode=...&transactionid=... */
	private class Nelix extends Processor {
		Nelix() {
			super("username", "password", "amount", "ccnumber", "checkaccount", "customer_vault_id", "type", "void", "transactionid");
		}

		Map read(HttpExchange exchange, String body) {
			return readForm(body);
		}

		String reply(int outcome, String message, String transId, String authCode, Map f) {
			String text = (outcome == APPROVED) ? "SUCCESS" : (outcome == DECLINED) ? "DECLINE" : message;
			String reply = "response=" + outcome + "&responsetext=" + URLEncoder.encode(text, StandardCharsets.UTF_8)
					+ "&authcode=" + authCode + "&transactionid=" + transId + "&avsresponse=&cvvresponse="
					+ "&orderid=" + URLEncoder.encode(String.valueOf(f.get("orderid")), StandardCharsets.UTF_8)
					+ "&type=" + f.get("type") + "&response_code=" + (outcome * 100);
			if (outcome == APPROVED && "add_customer".equals(f.get("customer_vault"))) {
				reply += "&customer_vault_id=V" + transId;
			}
			return reply;
		}
	}

	/** SOAP ProcessTransaction with the fields under objparameters; reply: ProcessTransactionResult fields. */
	private class Transax2 extends Processor {
		Transax2() {
			super("GatewayUserName", "GatewayPassword", "Amount", "CCNumber", "CheckAccount", "SAFE_ID", "TransactionType", "void", "TransactionID");
		}

		Map read(HttpExchange exchange, String body) throws Exception {
			if (exchange.getRequestHeaders().getFirst("SOAPAction") == null) {
				throw new Exception("no SOAPAction");
			}
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
			NodeList nl = doc.getElementsByTagName("objparameters").item(0).getChildNodes();
			Map fields = new HashMap();
			for (int i = 0; i < nl.getLength(); i++) {
				Node n = nl.item(i);
				fields.put(n.getNodeName(), n.getTextContent());
			}
			return fields;
		}

		String reply(int outcome, String message, String transId, String authCode, Map f) {
			String text = (outcome == APPROVED) ? "Approved" : (outcome == DECLINED) ? "Declined" : message;
			String safeId = (outcome == APPROVED && "add_safe".equals(f.get("SAFE_Action"))) ? "S" + transId : "";
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<ProcessTransactionResponse xmlns=\"https://secure.transaxgateway.com/roxapi/\"><ProcessTransactionResult>"
					+ "<STATUS_CODE>" + outcome + "</STATUS_CODE><STATUS_MSG>" + text + "</STATUS_MSG>"
					+ "<TRANS_ID>" + transId + "</TRANS_ID><AUTH_CODE>" + authCode + "</AUTH_CODE><SAFE_ID>" + safeId + "</SAFE_ID>"
					+ "</ProcessTransactionResult></ProcessTransactionResponse></soap:Body></soap:Envelope>";
		}
	}

	/**
	 * Runs the processor: args[0] the port (default 8090). It declines; only a test's own
	 * setApprove(true) makes it approve.
	 */
	public static void main(String[] args) throws IOException {
		CardProcessor processor = new CardProcessor(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Card processor stand-in: " + processor.getURL(AUTHORIZE_NET) + ", " + processor.getURL(EPROCESSING)
				+ ", " + processor.getURL(NELIX) + ", " + processor.getURL(TRANSAX2) + " (declining)");
	}
}
