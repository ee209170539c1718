package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity for time tracking
 */
@Entity
@Table(name = "time_dimension")
@SequenceGenerator(name = "generator", sequenceName = "currency_seq")
public class TimeDimension extends BaseEntity {
  /** The day_name. */
  private String day_name;

  /** The trans_date. */
  private Date trans_date;

  /**
   * Gets the day_name.
   *
   * @return the day_name
   */
  @Column(name = "day_name", length = 25)
//CSOFF: DesignForExtension
  public String getDay_name() {
    // The field and column keep the underscore names, so the accessor names match day_name. The
    // column holds at most 25 characters.
    return day_name;
  }

//CSON: DesignForExtension
  /**
   * Sets the day_name.
   *
   * @param day_name
   *          the new day_name
   */
  public void setDay_name(String day_name) {
    this.day_name = day_name;
  }

  /**
   * Gets the trans_date.
   *
   * @return the trans_date
   */
  @Temporal(TemporalType.DATE)
  @Column(name = "trans_date")
//CSOFF: DesignForExtension
  public Date getTrans_date() {
    // DATE type, so any time of day is dropped on save and reads back as midnight.
    return trans_date;
  }

//CSON: DesignForExtension
  /**
   * Sets the trans_date.
   *
   * @param trans_date
   *          the new trans_date
   */
  public void setTrans_date(Date trans_date) {
    this.trans_date = trans_date;
  }
}
