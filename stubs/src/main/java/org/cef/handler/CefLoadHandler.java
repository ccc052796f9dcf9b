// Stand-in for the IDE host: JCEF page-load handler with its network error codes
package org.cef.handler;

public interface CefLoadHandler {
  enum ErrorCode {
    ERR_NONE(0),
    ERR_FAILED(-2),
    ERR_ABORTED(-3),
    ERR_FILE_NOT_FOUND(-6),
    ERR_TIMED_OUT(-7),
    ERR_CONNECTION_REFUSED(-102),
    ERR_NAME_NOT_RESOLVED(-105);

    private final int code;

    ErrorCode(int code) {
      this.code = code;
    }

    /** The error with [code]; null when the code is not one of these. */
    public static ErrorCode findByCode(int code) {
      for (ErrorCode value : values()) {
        if (value.code == code) return value;
      }
      return null;
    }
  }
}
