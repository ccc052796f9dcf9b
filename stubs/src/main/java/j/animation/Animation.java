// Stand-in for the IDE host: diagram library, an animation that a player starts, advances by fraction and finishes
package j.animation;

public interface Animation {
  void start();

  void animate(double fraction);

  void finish();

  long getDuration();
}
