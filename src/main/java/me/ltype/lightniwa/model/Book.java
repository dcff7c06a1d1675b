/*
 * Data holder for one book as parsed from the list JSON. Every field is a String, including the
 * id; the volumes list and description have no getter here.
 */
package me.ltype.lightniwa.model;

import java.util.ArrayList;
import java.util.List;

public class Book {

  /**
   * BookListAdapter3 parses this with Long.parseLong for item ids and also sends it as an intent
   * extra, so it must hold only digits.
   */
  private String bookId;

  private String author;

  private String illustrator;

  private String publisher;

  private String name;

  /**
   * Concatenated directly after the book id for the local file path and after the site host for
   * the remote URL.
   */
  private String cover;

  private String description;

  private List volumes = new ArrayList<>();

  public String getBookId() {
    return bookId;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getIllustrator() {
    return illustrator;
  }

  public void setIllustrator(String illustrator) {
    this.illustrator = illustrator;
  }

  public String getPublisher() {
    return publisher;
  }

  public void setPublisher(String publisher) {
    this.publisher = publisher;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
