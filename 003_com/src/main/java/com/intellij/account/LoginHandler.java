/*
 * Single-method callback that turns a cache entry and an updated session into a login result, or
 * throws an activation exception.
 */
package com.intellij.account;

import com.intellij.ide.activation.ActivationException;
import com.intellij.ide.activation.CacheEntry;
import com.intellij.ide.activation.remote.LoginResult;
import com.intellij.ide.activation.remote.Session;

@FunctionalInterface
interface LoginHandler {
  LoginResult handle(CacheEntry cache, Session updatedSession) throws ActivationException;
}
