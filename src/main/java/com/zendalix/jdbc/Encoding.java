/*
 * Converts between strings and bytes with one shared UTF-8 instance; the constructor is private,
 * so defaultEncoding is the only way to get an Encoding.
 */
package com.zendalix.jdbc;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character encoding of the text on the wire.
 */
public class Encoding {
  private static final Encoding DEFAULT = new Encoding(StandardCharsets.UTF_8);

  private Charset charset;

  private Encoding(Charset charset) {
    this.charset = charset;
  }

  public static Encoding defaultEncoding() {
    return DEFAULT;
  }

  public byte[] encode(String s) {
    return s.getBytes(charset);
  }

  public String decode(byte[] bytes) {
    return new String(bytes, charset);
  }
}
