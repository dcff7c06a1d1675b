/*
 * Data holder for one chapter, keyed by a string id and linked to its book by bookId and to its
 * volume by volume name rather than by a volume id.
 */
package me.ltype.lightniwa.model;

public class Chapter {

  private String chapterId;
  private String bookId;
  private String volumeName;
  private String name;
  private String url;

  public String getChapterId() {
    return chapterId;
  }

  public void setChapterId(String chapterId) {
    this.chapterId = chapterId;
  }

  public String getName() {
    return name;
  }

  public String getBookId() {
    return bookId;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public String getVolumeName() {
    return volumeName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUrl() {
    return url;
  }

  public void setVolumeName(String volumeName) {
    this.volumeName = volumeName;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
