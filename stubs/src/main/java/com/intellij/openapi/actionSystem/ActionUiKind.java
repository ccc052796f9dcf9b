// Stand-in for the IDE host: ActionUiKind
package com.intellij.openapi.actionSystem;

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

public class ActionUiKind {
  public static ActionUiKind NONE = null;
  public static final ActionUiKind TOOLBAR = new ActionUiKind();
}
