/*
 * Holds a hostel room type's name, status, fee plan rule stage id and default-stage flag, plus two
 * collections of WSHostelRoomTypeDefaultStage objects. Getters and setters only read or replace a
 * field. @XmlRootElement lets JAXB marshal an instance as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelRoomType extends WSBaseEntity {

  private String roomType;

  private Long feePlanRuleStageId;

  private Status status;

  private Boolean isDefaultStageApplicable;

  /**
   * Starts as an empty ArrayList that is separate from the set below, so adding to one never
   * changes the other. The getter returns this same list, so changes a caller makes to it change
   * this object.
   */
  private List<WSHostelRoomTypeDefaultStage> wsHostelRoomTypeDefaultStageList = new ArrayList<>();

  /**
   * Also starts empty rather than null, so a caller can iterate it at once without a null check.
   */
  private Set<WSHostelRoomTypeDefaultStage> hostelRoomTypeDefaultStage = new HashSet<>();


  public String getRoomType() {
    return roomType;
  }

  public void setRoomType(String roomType) {
    this.roomType = roomType;
  }

  public Long getFeePlanRuleStageId () {
    return feePlanRuleStageId;
  }

  public void setFeePlanRuleStageId (Long feePlanRuleStageId) {
    this.feePlanRuleStageId = feePlanRuleStageId;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public Boolean getIsDefaultStageApplicable () {
    return isDefaultStageApplicable;
  }

  public void setIsDefaultStageApplicable (Boolean defaultStageApplicable) {
    isDefaultStageApplicable = defaultStageApplicable;
  }

  public List<WSHostelRoomTypeDefaultStage> getWsHostelRoomTypeDefaultStageList () {
    return wsHostelRoomTypeDefaultStageList;
  }

  public void setWsHostelRoomTypeDefaultStageList (List<WSHostelRoomTypeDefaultStage> wsHostelRoomTypeDefaultStageList) {
    this.wsHostelRoomTypeDefaultStageList = wsHostelRoomTypeDefaultStageList;
  }

  public Set<WSHostelRoomTypeDefaultStage> getHostelRoomTypeDefaultStage () {
    return hostelRoomTypeDefaultStage;
  }

  /**
   * Stores the given reference as it is, so passing null drops the empty default and later
   * getHostelRoomTypeDefaultStage calls return null.
   */
  public void setHostelRoomTypeDefaultStage (Set<WSHostelRoomTypeDefaultStage> hostelRoomTypeDefaultStage) {
    this.hostelRoomTypeDefaultStage = hostelRoomTypeDefaultStage;
  }
}
