package com.intellij.jpa;

/**
 * A JPA implementation.
 */
public class JpaImplementationProvider {
}
