/*
 * Holds the socket to the listener and the buffered streams that messages are read from and
 * written to. establishSSL can replace the plain socket with an SSL socket that wraps it, after
 * which the streams are rebuilt on the new socket.
 */
package com.zendalix.jdbc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.SQLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The TCP connection to the xDBC listener. Callers lock on it around a request and its reply.
 */
public class FMStream {
  public FMStream(String host, int port, int connectTimeout, int socketTimeout) throws IOException {
    this.host = host;
    this.port = port;
    socket = new Socket();
    // Both timeouts are given in seconds and converted to milliseconds, so 15 becomes 15000; for
    // both, zero means no limit. A read that waits longer than the socket timeout throws
    // SocketTimeoutException.
    socket.connect(new InetSocketAddress(host, port), connectTimeout * 1000);
    socket.setSoTimeout(socketTimeout * 1000);
    openStreams();
  }

  private void openStreams() throws IOException {
    in = new BufferedInputStream(socket.getInputStream());
    out = new BufferedOutputStream(socket.getOutputStream());
  }

  public boolean getIsLocalListener() {
    return socket.getInetAddress().isLoopbackAddress();
  }

  /**
   * Turns the connection into an SSL one after the listener accepted the establish SSL request.
   */
  public void establishSSL(boolean localSSL, int verificationLevel, int failureType) throws SQLException {
    try {
      // Wraps the socket that is already connected; the true flag makes closing the SSL socket
      // close the plain socket as well.
      SSLSocket ssl = (SSLSocket)((SSLSocketFactory)SSLSocketFactory.getDefault())
        .createSocket(socket, host, port, true);
      // At level 2 and above, the handshake also checks that the server certificate matches the
      // host name.
      if (verificationLevel >= 2) {
        SSLParameters params = ssl.getSSLParameters();
        params.setEndpointIdentificationAlgorithm("HTTPS");
        ssl.setSSLParameters(params);
      }
      ssl.startHandshake();
      socket = ssl;
      // The streams must be reopened, because the old ones sit on the plain socket and would
      // bypass encryption.
      openStreams();
    } catch (IOException x) {
      throw new FMSQLException("SSL connection failed: " + x.getMessage(), "08001", 27087);
    }
  }

  public InputStream getInputStream() {
    return in;
  }

  public OutputStream getOutputStream() {
    return out;
  }

  public void close() throws IOException {
    socket.close();
  }

  private String host;
  private int port;
  private Socket socket;
  private InputStream in;
  private OutputStream out;
}
