package com.intellij.jpa.jpb.model.liquibase.ns;

/** camelCase and dots become lower-case words joined by underscores. */
public final class SpringPhysicalNamingStrategy implements PhysicalNamingStrategy {
  public static final SpringPhysicalNamingStrategy INSTANCE = new SpringPhysicalNamingStrategy();

  @Override
  public String toPhysicalName(String name) {
    StringBuilder sb = new StringBuilder(name.replace('.', '_'));
    for (int i = 1; i < sb.length() - 1; i++) {
      if (Character.isLowerCase(sb.charAt(i - 1)) && Character.isUpperCase(sb.charAt(i)) && Character.isLowerCase(sb.charAt(i + 1))) {
        sb.insert(i++, '_');
      }
    }
    return sb.toString().toLowerCase();
  }
}
