package com.alverix.common;

/**
 * Ids of the data binding variables of this module.
 */
public class BR {
  /**
   * Zero is the id that stands for all variables at once.
   */
  public static final int _all = 0;

  /**
   * Id 1 names the "vm" variable, as mapped back in InnerBrLookup.
   */
  public static final int vm = 1;
}
