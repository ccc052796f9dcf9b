// Stand-in for the IDE host: ActionUtil
package com.intellij.openapi.actionSystem.ex;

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

public class ActionUtil {
  public static void updateAction(com.intellij.openapi.actionSystem.AnAction a0, com.intellij.openapi.actionSystem.AnActionEvent a1) {
  }
  public static Object performAction(com.intellij.openapi.actionSystem.AnAction a0, com.intellij.openapi.actionSystem.AnActionEvent a1) {
    return null;
  }
}
