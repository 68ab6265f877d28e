/*
 * Data binding variable ids; DataBinderMapperImpl's name table maps both back.
 */
package com.alverix.beling;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
