// Stand-in for the IDE host: diagram library, the owner of the node fade animation that is running
package app.routing;

public class FadeHost {
  private Object currentAnimation;

  static void setCurrentAnimation(FadeHost host, Object animation) {
    host.currentAnimation = animation;
  }

  public Object getCurrentAnimation() {
    return currentAnimation;
  }
}
