// The project's own reflective helper, kept in the stubs module because every part that reaches it
// (003, 004, 006, 022) already depends on stubs. The parts call it under several names
// (ModelAccess, k, Reflect, ReflectiveCalls, ReflectionHelper, ReflectionTable, InvocationTable, MemberHandles);
// their callers point here. The key table behind the numeric keys is hidden and is not rebuilt:
// argument packing does its plain work, member resolution throws, naming the key.
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ModelAccess {
  private ModelAccess() {
  }

  // argument packing

  public static Object[] args(Object... values) {
    return values;
  }

  public static Object[] pack(Object... values) {
    return values;
  }

  public static Object[] packArgs(Object... values) {
    return values;
  }

  public static Object[] toArgs(Object... values) {
    return values;
  }

  public static Object[] toArguments(Object... values) {
    return values;
  }

  public static Object[] arguments(Object... values) {
    return values;
  }

  public static Object[] invocationArguments(Object... values) {
    return values;
  }

  public static Object[] elementArguments(Object... values) {
    return values;
  }

  public static Object[] nodeListArguments(Object... values) {
    return values;
  }

  public static Object[] a(Object... values) {
    return values;
  }

  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Object[] emptyArgs() {
    return new Object[0];
  }

  public static Object[] noArguments() {
    return new Object[0];
  }

  public static Object[] d() {
    return new Object[0];
  }

  // member resolution through the hidden key table

  public static Method method(long key, Object... salt) {
    throw unresolved("method", key);
  }

  public static Method lookupMethod(long key, Object... salt) {
    throw unresolved("method", key);
  }

  public static Method findMethod(long key, Object... salt) {
    throw unresolved("method", key);
  }

  public static Method resolveMethod(long key, Object... salt) {
    throw unresolved("method", key);
  }

  public static Method resolve(long key, Object... salt) {
    throw unresolved("method", key);
  }

  public static Method lookup(long key, Object... salt) {
    throw unresolved("method", key);
  }

  public static Method d(long key, Object... salt) {
    throw unresolved("method", key);
  }

  public static Field field(long key, Object... salt) {
    throw unresolved("field", key);
  }

  public static Field lookupField(long key, Object... salt) {
    throw unresolved("field", key);
  }

  public static Field findField(long key, Object... salt) {
    throw unresolved("field", key);
  }

  public static Field resolveField(long key, Object... salt) {
    throw unresolved("field", key);
  }

  public static Field c(long key, Object... salt) {
    throw unresolved("field", key);
  }

  private static IllegalStateException unresolved(String kind, long key) {
    return new IllegalStateException("hidden " + kind + " key " + key + ": the key table is not in the sources");
  }
}
