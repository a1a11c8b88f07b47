/*
 * Declares one public int constant, _all, set to zero.
 */
package com.pribenix.streamit;

public class BR {
  public static final int _all = 0;
}
