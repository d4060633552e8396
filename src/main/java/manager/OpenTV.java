/*
 * Sends a login XML request by HTTP POST to a remote servlet, reads the whole response, and prints
 * both the request and the reply to standard output.
 */
package manager;

import java.net.HttpURLConnection;
import java.net.URL;

public class OpenTV {



	public static void main(String[] args) throws Exception {
		
		String login_xml = "<BO_LOGIN PLATFORM_ID=\"1\" PROVIDER_ID=\"30\" LANGUAGE_ID=\"1\" USER_NAME=\"SampleUser\" PASSWORD=\"PASSWORD_PLACEHOLDER\" />";
		
		HttpURLConnection con = (HttpURLConnection) new URL("https://is2.opentvparticipate.com/u1/BOServlet").openConnection();
		
		con.setRequestMethod("POST");

		// Setting output on before writing is required, or getOutputStream cannot send the request
		// body.
		con.setDoOutput(true);
		
		con.getOutputStream().write(login_xml.getBytes());
		int c;
		StringBuffer sb = new StringBuffer();
		// The response is read one byte at a time, and each byte becomes a single char.
		while((c = con.getInputStream().read())!=-1) {
			sb.append((char)c);
		}
		
		System.out.println(login_xml);
		System.out.println(sb.toString());
		
		String g = "<EVENT_INFO PLATFORM_ID=\"1\" LANGUAGE_ID=\"1\" "+
		" CONF_TYPE=\"Sampleuser\" "+
		" OPERATOR_ID=\"OPERATOR_ID_PLACEHOLDER\""+
		" CUSTOM_LOGIC_ID=\"30,31\""+
		" SHOW_ID=\"47180\" DEVICE_ID=\"\" />";
		
		

	}

}
