// Stand-in for the IDE host: how an action shows (text, description, icon, enabled, visible).
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;

import javax.swing.Icon;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Presentation {
  private String text;
  private String description;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;
  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public <T> T getClientProperty(Key<T> key) {
    return null;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    String old = this.text;
    this.text = text;
    changeSupport.firePropertyChange("text", old, text);
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    String old = this.description;
    this.description = description;
    changeSupport.firePropertyChange("description", old, description);
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    Icon old = this.icon;
    this.icon = icon;
    changeSupport.firePropertyChange("icon", old, icon);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isEnabledAndVisible() {
    return enabled && visible;
  }

  public void setEnabledAndVisible(boolean value) {
    enabled = value;
    visible = value;
  }
}
