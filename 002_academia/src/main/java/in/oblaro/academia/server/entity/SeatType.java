/*
 * Maps a seat type to seat_types, with Envers history: a code, a name in up to three language
 * variants, and a description. Its two collections are inverse one-to-many sides. The seatType
 * property on ProgramBatchSeatConfiguration and on SelectionOverride holds the foreign key, so
 * links are saved from those entities. Neither collection cascades, so removing a seat type does
 * not delete its configurations or overrides.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "seat_types_history")
@Entity
@Table(name = "seat_types")
@SequenceGenerator(name = "generator", sequenceName = "seat_types_seq")
public class SeatType extends VersionableEntity {

  private String seatCode;
  private String seatName;
  private String seatDescription;
  private Set<ProgramBatchSeatConfiguration> programBatchSeatConfigurations;
  private Set<SelectionOverride> selectionOverrides;
  private String seatNameOtherLanguage;
  private String seatNameOtherLanguage2;

  /**
   * Starts both collections empty so a new seat type can be iterated or added to before it is ever
   * loaded. The initial capacity of zero only defers allocation.
   */
  public SeatType() {
    this.programBatchSeatConfigurations = new HashSet<ProgramBatchSeatConfiguration>(0);
    this.selectionOverrides = new HashSet<SelectionOverride>(0);
  }

  /**
   * The code and the names are nullable columns of at most 30 characters, so longer values do not
   * fit.
   */
  @Column(name = "seatCode", length = 30)
  public String getSeatCode() {
    return this.seatCode;
  }

  public void setSeatCode(String seatCode) {
    this.seatCode = seatCode;
  }

  @Column(name = "seatName", length = 30)
  public String getSeatName() {
    return this.seatName;
  }

  public void setSeatName(String seatName) {
    this.seatName = seatName;
  }

  @Column(name = "seatDescription", length = 200)
  public String getSeatDescription() {
    return this.seatDescription;
  }

  public void setSeatDescription(String seatDescription) {
    this.seatDescription = seatDescription;
  }

  @OneToMany(fetch = FetchType.LAZY, mappedBy = "seatType")
  public Set<ProgramBatchSeatConfiguration> getProgramBatchSeatConfigurations() {
    return this.programBatchSeatConfigurations;
  }

  public void setProgramBatchSeatConfigurations(Set<ProgramBatchSeatConfiguration> programBatchSeatConfigurations) {
    this.programBatchSeatConfigurations = programBatchSeatConfigurations;
  }

  @OneToMany(fetch = FetchType.LAZY, mappedBy = "seatType")
  public Set<SelectionOverride> getSelectionOverrides() {
    return this.selectionOverrides;
  }

  public void setSelectionOverrides(Set<SelectionOverride> selectionOverrides) {
    this.selectionOverrides = selectionOverrides;
  }

  @Column(name = "seatNameOtherLanguage", length = 30)
  public String getSeatNameOtherLanguage() {
    return seatNameOtherLanguage;
  }

  public void setSeatNameOtherLanguage(String seatNameOtherLanguage) {
    this.seatNameOtherLanguage = seatNameOtherLanguage;
  }

  public String getSeatNameOtherLanguage2() {
    return seatNameOtherLanguage2;
  }

  public void setSeatNameOtherLanguage2(String seatNameOtherLanguage2) {
    this.seatNameOtherLanguage2 = seatNameOtherLanguage2;
  }

}
