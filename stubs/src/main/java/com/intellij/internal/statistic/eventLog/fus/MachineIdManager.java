// Stand-in for the IDE host: an anonymized id of this machine for one purpose
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  public String getAnonymizedMachineId(String purpose) {
    try {
      String machine = System.getProperty("user.name") + "@" + System.getProperty("os.name") + "/" + System.getProperty("os.arch");
      byte[] digest = MessageDigest.getInstance("SHA-256").digest((machine + ":" + purpose).getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
