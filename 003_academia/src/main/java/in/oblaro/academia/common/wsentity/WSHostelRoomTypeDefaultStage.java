/*
 * Links one hostel room type to a fee plan, a fee plan rule, a fee stage master and a fee plan
 * rule stage, and holds a Double total amount. Each of these is set and read through a plain
 * accessor.
 */
package in.oblaro.academia.common.wsentity;

public class WSHostelRoomTypeDefaultStage extends WSBaseEntity {

  /**
   * Refers back to a WSHostelRoomType, whose own collections hold objects of this class. Neither
   * setter updates the other side, so whoever builds the objects has to keep both links in step.
   */
  private WSHostelRoomType hostelRoomType;

  private WSFeePlan feePlan;

  private WSFeePlanRule feePlanRule;

  private WSFeeStageMaster feePlanStage;

  private WSFeePlanRuleStage feePlanRuleStage;

  /**
   * A boxed Double, so null means the amount was never set, and sums are subject to floating-point
   * rounding.
   */
  private Double totalFeeHeadAmt;

  public WSHostelRoomType getHostelRoomType() {
    return hostelRoomType;
  }

  public void setHostelRoomType(WSHostelRoomType hostelRoomType) {
    this.hostelRoomType = hostelRoomType;
  }

  public WSFeePlan getFeePlan() {
    return feePlan;
  }

  public void setFeePlan(WSFeePlan feePlan) {
    this.feePlan = feePlan;
  }

  public WSFeePlanRule getFeePlanRule() {
    return feePlanRule;
  }

  public void setFeePlanRule(WSFeePlanRule feePlanRule) {
    this.feePlanRule = feePlanRule;
  }

  public WSFeeStageMaster getFeePlanStage() {
    return feePlanStage;
  }

  public void setFeePlanStage(WSFeeStageMaster feePlanStage) {
    this.feePlanStage = feePlanStage;
  }

  public WSFeePlanRuleStage getFeePlanRuleStage() {
    return feePlanRuleStage;
  }

  public void setFeePlanRuleStage(WSFeePlanRuleStage feePlanRuleStage) {
    this.feePlanRuleStage = feePlanRuleStage;
  }

  public Double getTotalFeeHeadAmt () {
    return totalFeeHeadAmt;
  }

  public void setTotalFeeHeadAmt (Double totalFeeHeadAmt) {
    this.totalFeeHeadAmt = totalFeeHeadAmt;
  }
}
