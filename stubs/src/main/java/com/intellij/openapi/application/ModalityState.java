// Stand-in for the IDE host: the modality a runnable may run in (the stand-in has no modal dialogs of its own).
package com.intellij.openapi.application;

public class ModalityState {
  public static final ModalityState NON_MODAL = new ModalityState("NON_MODAL");
  private static final ModalityState ANY = new ModalityState("ANY");

  private final String name;

  private ModalityState(String name) {
    this.name = name;
  }

  public static ModalityState any() {
    return ANY;
  }

  public static ModalityState nonModal() {
    return NON_MODAL;
  }

  public static ModalityState defaultModalityState() {
    return NON_MODAL;
  }

  public static ModalityState current() {
    return NON_MODAL;
  }

  /** The stand-in shows no modal dialogs of its own, so every modality is accepted. */
  public boolean accepts(ModalityState requested) {
    return true;
  }

  @Override
  public String toString() {
    return name;
  }
}
