// Stand-in for the IDE host: diagram library, base of the view's input modes
package app.routing;

public abstract class InputModeBase implements InputHandler {
  private boolean enabled = true;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void cancel() {
  }
}
