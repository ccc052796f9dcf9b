// Stand-in for the IDE host: JCEF browser resource response
package org.cef.network;

import java.util.TreeMap;
import java.util.Map;
import org.cef.handler.CefLoadHandler;

public class CefResponse {
  private int status;
  private String mimeType;
  private String statusText;
  private CefLoadHandler.ErrorCode error = CefLoadHandler.ErrorCode.ERR_NONE;
  private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public String getHeaderByName(String name) {
    return headers.get(name);
  }

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }

  public String getStatusText() {
    return statusText;
  }

  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  public CefLoadHandler.ErrorCode getError() {
    return error;
  }

  public void setError(CefLoadHandler.ErrorCode error) {
    this.error = error;
  }

  public void setHeaderMap(Map<String, String> headerMap) {
    headers.clear();
    headers.putAll(headerMap);
  }
}
