// Stand-in for the IDE host: a language, known by its id.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
  private static final Map<String, Language> registered = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("");

  private final String id;

  protected Language(String id) {
    this.id = id;
    registered.putIfAbsent(id, this);
  }

  public String getID() {
    return id;
  }

  public static Language findLanguageByID(String id) {
    return registered.get(id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends Language> T findInstance(Class<T> klass) {
    for (Language language : registered.values()) {
      if (klass.isInstance(language)) return (T)language;
    }
    try {
      var constructor = klass.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}
