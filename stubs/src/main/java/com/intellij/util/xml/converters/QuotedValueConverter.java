// Stand-in for the IDE host: quoting helpers of the XML model support.
package com.intellij.util.xml.converters;

public final class QuotedValueConverter {
  private static boolean isQuote(char c) {
    return c == '"' || c == '\'';
  }

  /** The text without its quotes; the same instance when it has none. */
  public static String unquote(String str) {
    if (str == null || str.isEmpty() || !isQuote(str.charAt(0))) return str;
    if (quotationIsNotClosed(str)) return str.substring(1);
    return str.substring(1, str.length() - 1);
  }

  public static boolean quotationIsNotClosed(String str) {
    return str != null && !str.isEmpty() && isQuote(str.charAt(0)) && (str.length() == 1 || str.charAt(str.length() - 1) != str.charAt(0));
  }
}
