package com.intellij.ide.options.ui;

import com.intellij.ide.activation.ArrowToggle;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

class Factory {
  static void setupPanel(JPanel panel) {
  }
  static JCheckBox getCheckBox(String text) {
    return new JCheckBox(text);
  }
  static JEditorPane createSpace(String html, Font font) {
    JEditorPane pane = new JEditorPane("text/html", html);
    pane.setEditable(false);
    pane.setFont(font);
    return pane;
  }
  static ArrowToggle getArrowToggle(String text, Icon icon, Runnable onClick) {
    ArrowToggle toggle = new ArrowToggle();
    toggle.setText(text);
    toggle.setIcon(icon);
    toggle.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        onClick.run();
      }
    });
    return toggle;
  }
}
