package com.jetbrains.codeWithMe.crypto;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import javax.swing.*;
import javax.swing.border.*;
import javax.swing.text.html.StyleSheet;
import java.awt.Color;
import java.awt.Window;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.*;
import java.util.List;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

public class AgreementException extends RuntimeException {
  public AgreementException() {
  }
  public AgreementException(String message) {
    super(message);
  }
  public AgreementException(String message, Throwable cause) {
    super(message, cause);
  }
  public AgreementException(Throwable cause) {
    super(cause);
  }
  public static int modeFlag() {
    return 0;
  }
  public int checkFlag() {
    return 0;
  }
  public static int getMode() {
    return 0;
  }
}
