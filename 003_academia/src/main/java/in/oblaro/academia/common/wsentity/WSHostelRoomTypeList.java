/*
 * Flattens a hostel room type into one row for listing. It holds the room type and status, the fee
 * plan, rule and stage names as strings, and the matching fee plan, rule and rule stage ids as
 * Longs. No field has an initial value, so every getter returns null until its setter runs.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Status;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelRoomTypeList extends WSBaseEntity {

  private String roomType;

  private Status status;

  private String feePlanName;

  /**
   * Holds text, unlike the WSFeePlanRule object kept under the same name in
   * WSHostelRoomTypeDefaultStage. The rule's id is carried separately in feePlanRuleId.
   */
  private String feePlanRule;

  private String feePlanStage;

  private Long feePlanRuleStageId;

  private Long feePlanId;

  private Long feePlanRuleId;

  public String getRoomType() {
    return roomType;
  }

  public void setRoomType(String roomType) {
    this.roomType = roomType;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public String getFeePlanRule() {
    return feePlanRule;
  }

  public void setFeePlanRule(String feePlanRule) {
    this.feePlanRule = feePlanRule;
  }

  public String getFeePlanName() {
    return feePlanName;
  }

  public void setFeePlanName(String feePlanName) {
    this.feePlanName = feePlanName;
  }

  public String getFeePlanStage () {
    return feePlanStage;
  }

  public void setFeePlanStage (String feePlanStage) {
    this.feePlanStage = feePlanStage;
  }

  public Long getFeePlanRuleStageId () {
    return feePlanRuleStageId;
  }

  public void setFeePlanRuleStageId (Long feePlanRuleStageId) {
    this.feePlanRuleStageId = feePlanRuleStageId;
  }

  public Long getFeePlanId () {
    return feePlanId;
  }

  public void setFeePlanId (Long feePlanId) {
    this.feePlanId = feePlanId;
  }

  public Long getFeePlanRuleId () {
    return feePlanRuleId;
  }

  public void setFeePlanRuleId (Long feePlanRuleId) {
    this.feePlanRuleId = feePlanRuleId;
  }

}
