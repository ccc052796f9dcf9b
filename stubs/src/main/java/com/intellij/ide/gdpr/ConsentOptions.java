// Stand-in for the IDE host: the user's data-sharing consents (none recorded here)
package com.intellij.ide.gdpr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import com.intellij.openapi.util.Pair;

public class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  /** The consents that match, and whether any of them still waits for the user's answer. */
  public Pair<Collection<Consent>, Boolean> getConsents(Predicate<? super Consent> filter) {
    List<Consent> matching = new ArrayList<>();
    for (Consent consent : consents) if (filter.test(consent)) matching.add(consent);
    return Pair.create(matching, false);
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> false;
  }
}
