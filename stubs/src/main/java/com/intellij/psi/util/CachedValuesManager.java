// Stand-in for the IDE host: caches values on an element per provider (call site) until what they depend
// on changes.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedValuesManager {
  private static final Key<Map<Class<?>, Object[]>> CACHE = Key.create("CachedValues");
  private static final CachedValuesManager instance = new CachedValuesManager();

  public static CachedValuesManager getManager(Project project) {
    return instance;
  }

  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) {
    return instance.getCachedValue((UserDataHolder)element, provider);
  }

  @SuppressWarnings("unchecked")
  public <T> T getCachedValue(UserDataHolder holder, CachedValueProvider<T> provider) {
    Map<Class<?>, Object[]> cache;
    synchronized (CACHE) {
      cache = holder.getUserData(CACHE);
      if (cache == null) {
        cache = new ConcurrentHashMap<>();
        holder.putUserData(CACHE, cache);
      }
    }
    long stamp = PsiModificationTracker.getInstance(null).getModificationCount();
    Object[] cached = cache.get(provider.getClass());
    if (cached != null && (Long)cached[1] == stamp) return (T)cached[0];
    CachedValueProvider.Result<T> result = provider.compute();
    T value = result == null ? null : result.getValue();
    cache.put(provider.getClass(), new Object[]{value, stamp});
    return value;
  }
}
