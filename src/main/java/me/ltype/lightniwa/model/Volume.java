/*
 * Data holder for one volume whose fields match the columns of VolumesTable. All of them are kept
 * as strings, even where the table declares INTEGER.
 */
package me.ltype.lightniwa.model;

public class Volume {

  private String bookId;
  private String volumeId;
  /**
   * Stored in a TEXT column, so rows sorted by it compare as strings: "10" comes before "9".
   */
  private String volumeIndex;
  private String header;
  /**
   * The table declares name NOT NULL, so inserting a volume without a name fails.
   */
  private String name;
  private String cover;
  private String description;

  public String getBookId() {
    return bookId;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public String getVolumeId() {
    return volumeId;
  }

  public void setVolumeId(String volumeId) {
    this.volumeId = volumeId;
  }

  public String getVolumeIndex() {
    return volumeIndex;
  }

  public void setVolumeIndex(String volumeIndex) {
    this.volumeIndex = volumeIndex;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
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

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
