package com.jetbrains.ls.requests;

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

public class ObtainTicketRequest {
  public ObtainTicketRequest(long a0, java.lang.String a1, int a2, int a3, boolean a4, java.lang.String a5, java.lang.String a6, java.lang.String a7, java.lang.String a8) {
  }
  public void setBuildNumber(java.lang.String a0) {
  }
}
