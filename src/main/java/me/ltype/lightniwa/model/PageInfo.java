/*
 * Paging state kept in three public int fields, all starting at zero.
 */
package me.ltype.lightniwa.model;

public class PageInfo {

  public int current;
  public int total;
  public int offset;
}
