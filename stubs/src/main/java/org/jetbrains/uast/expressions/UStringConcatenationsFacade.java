// Stand-in for the IDE host: unified syntax tree: a string built from concatenated parts.
package org.jetbrains.uast.expressions;

import org.jetbrains.uast.UExpression;

public final class UStringConcatenationsFacade {
  private final UExpression myExpression;

  private UStringConcatenationsFacade(UExpression expression) {
    myExpression = expression;
  }

  public static UStringConcatenationsFacade createFromTopConcatenation(UExpression expression) {
    return new UStringConcatenationsFacade(expression);
  }

  public PartiallyKnownString asPartiallyKnownString() {
    Object value = myExpression.evaluate();
    return new PartiallyKnownString(value instanceof String s ? s : null);
  }

  public static final class PartiallyKnownString {
    private final String myValue;

    PartiallyKnownString(String value) {
      myValue = value;
    }

    public String getValueIfKnown() {
      return myValue;
    }
  }
}
