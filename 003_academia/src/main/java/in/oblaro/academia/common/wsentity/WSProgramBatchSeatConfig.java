/*
 * Describes one seat allocation for a batch: seat type, capacity, filled count, enquiry seat type
 * and a selection-process note with start and end dates. It has no superclass, so its own id field
 * is the only identifier it holds. @XmlRootElement lets JAXB marshal it as a top-level element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramBatchSeatConfig {
  private WSNameValue seatType;
  private Long id;
  private Character enqSeatType;
  /**
   * Capacity and filled count are independent boxed Integers; nothing here keeps seatsFilled
   * within seatCapacity, and a null is stored as given.
   */
  private Integer seatCapacity;
  private Integer seatsFilled;
  private String selProcessNote;
  /**
   * Start and end dates are set separately, with no ordering check between them.
   */
  private Date selProcessStartDate;
  private Date selProcessEndDate;

  public WSNameValue getSeatType() {
    return seatType;
  }

  public void setSeatType(WSNameValue seatType) {
    this.seatType = seatType;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Character getEnqSeatType() {
    return enqSeatType;
  }

  public void setEnqSeatType(Character enqSeatType) {
    this.enqSeatType = enqSeatType;
  }

  public Integer getSeatCapacity() {
    return seatCapacity;
  }

  public void setSeatCapacity(Integer seatCapacity) {
    this.seatCapacity = seatCapacity;
  }

  public Integer getSeatsFilled() {
    return seatsFilled;
  }

  public void setSeatsFilled(Integer seatsFilled) {
    this.seatsFilled = seatsFilled;
  }

  public String getSelProcessNote() {
    return selProcessNote;
  }

  public void setSelProcessNote(String selProcessNote) {
    this.selProcessNote = selProcessNote;
  }

  public Date getSelProcessStartDate() {
    return selProcessStartDate;
  }

  public void setSelProcessStartDate(Date selProcessStartDate) {
    this.selProcessStartDate = selProcessStartDate;
  }

  public Date getSelProcessEndDate() {
    return selProcessEndDate;
  }

  public void setSelProcessEndDate(Date selProcessEndDate) {
    this.selProcessEndDate = selProcessEndDate;
  }
}
