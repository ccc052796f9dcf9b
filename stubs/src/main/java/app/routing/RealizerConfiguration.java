// Stand-in for the IDE host: diagram library, one named set of node realizer components
package app.routing;

final class RealizerConfiguration {
  final String name;
  jh jhImpl;
  Nh nhImpl;
  jZ jZImpl;
  e1 e1Impl;
  Ls lsImpl;
  L4 l4Impl;
  jj jjImpl;
  ND ndImpl;
  Uj ujImpl;
  At atImpl;
  L6 l6Impl;
  app.routing.J.O oImpl;
  Nm nmImpl;
  C cImpl;
  uq uqImpl;
  Lj ljImpl;
  La laImpl;

  RealizerConfiguration(String name) {
    this.name = name;
  }
}
