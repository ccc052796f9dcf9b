package com.intellij.login.util;

import java.util.Date;

/**
 * Converts a raw long time value into a java.util.Date.
 */
public interface DateConverter {

  /**
   * Creates a Date object from the given time value.
   * @param dateUnix the time value
   * @return a date object corresponding to the time value
   */
  Date toDate(long dateUnix);
}
