package com.intellij.jpa.jpb.model.liquibase.ns;

/** Maps logical (entity) names to physical (database) names and compares them. */
public interface PhysicalNamingStrategy {
  String toPhysicalName(String name);

  /** Both names are mapped, then compared ignoring case; either side may be the database name. */
  default boolean compare(String name1, String name2) {
    if (name1 == null || name2 == null) return name1 == name2;
    return toPhysicalName(name1).equalsIgnoreCase(toPhysicalName(name2));
  }

  default boolean compareTable(String name1, String name2) {
    return compare(name1, name2);
  }

  default boolean compareSchema(String name1, String name2) {
    return compare(name1, name2);
  }

  default boolean compareColumn(String name1, String name2) {
    return compare(name1, name2);
  }

  /** The strategy a persistence unit names by class, or null for one not known. */
  static PhysicalNamingStrategy fromFqn(String fqn) {
    if (fqn == null) return null;
    switch (fqn) {
      case "org.hibernate.boot.model.naming.PhysicalNamingStrategyStandardImpl":
        return PhysicalNamingStrategyStandardImpl.INSTANCE;
      case "org.springframework.boot.orm.jpa.hibernate.SpringPhysicalNamingStrategy":
      case "org.hibernate.boot.model.naming.CamelCaseToUnderscoresNamingStrategy":
        return SpringPhysicalNamingStrategy.INSTANCE;
      default:
        return null;
    }
  }
}
