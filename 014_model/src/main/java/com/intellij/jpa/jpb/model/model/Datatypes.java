package com.intellij.jpa.jpb.model.model;

import org.jetbrains.annotations.Nullable;

/**
 * The basic and collection types an attribute can have.
 */
public final class Datatypes {
  private Datatypes() {
  }

  public enum BasicDatatype implements Datatype {
    STRING("java.lang.String"), INTEGER("java.lang.Integer"), INT("int"), LONG("java.lang.Long"), LONG_PRIMITIVE("long"),
    SHORT("java.lang.Short"), BOOLEAN("java.lang.Boolean"), BOOLEAN_PRIMITIVE("boolean"), DOUBLE("java.lang.Double"),
    DOUBLE_PRIMITIVE("double"), FLOAT("java.lang.Float"), BIG_DECIMAL("java.math.BigDecimal"), UUID("java.util.UUID"),
    LOCAL_DATE("java.time.LocalDate"), LOCAL_DATE_TIME("java.time.LocalDateTime"), INSTANT("java.time.Instant"),
    DATE("java.util.Date"), BYTE_ARRAY("byte[]");

    private final String fqn;

    BasicDatatype(String fqn) {
      this.fqn = fqn;
    }

    @Override
    public String getFqn() {
      return fqn;
    }

    /** The basic type of exactly this name, or null. */
    public static @Nullable BasicDatatype getInstanceStrict(String fqn) {
      for (BasicDatatype type : values()) {
        if (type.fqn.equals(fqn)) return type;
      }
      return null;
    }
  }

  public enum CollectionDatatype implements Datatype {
    COLLECTION("java.util.Collection"), LIST("java.util.List"), SET("java.util.Set"), MAP("java.util.Map");

    private final String fqn;

    CollectionDatatype(String fqn) {
      this.fqn = fqn;
    }

    @Override
    public String getFqn() {
      return fqn;
    }

    public static @Nullable CollectionDatatype getByFqn(String fqn) {
      for (CollectionDatatype type : values()) {
        if (type.fqn.equals(fqn)) return type;
      }
      return null;
    }
  }
}
