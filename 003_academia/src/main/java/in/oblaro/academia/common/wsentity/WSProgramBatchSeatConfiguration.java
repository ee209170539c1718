/*
 * Holds the setup of one seat category for a batch: capacity, filled count, seat type, process
 * stage, the owning batch id, links to other seat configurations by id, an enquiry flag and
 * subsidy settings. It extends WSCustomDataVersionableEntity, so it also carries whatever that
 * base adds. Each field is a plain boxed value read and written by one getter and one setter, with
 * no validation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

public class WSProgramBatchSeatConfiguration extends WSCustomDataVersionableEntity {
  private Integer seatCapacity;
  private Integer seatsFilled;
  private WSNameValue seatType;
  private WSNameValue processStage;
  private Long batchId;
  /**
   * Refers to another seat configuration only by its Long id, as retainSeatConfig does; resolving
   * the id is left to callers.
   */
  private Long succeedingSeatConfig;
  private Boolean whetherEnableEnquiry;
  private Long retainSeatConfig;
  /**
   * Starts as false rather than null, so a fresh object reads false until it is set; the setter
   * still accepts null.
   */
  private Boolean governmentSubsidyApplicable = false;
  /**
   * Set independently of governmentSubsidyApplicable; this class neither clears it nor requires it
   * based on that flag.
   */
  private Float subsidyPercentage;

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

  public WSNameValue getSeatType() {
    return seatType;
  }

  public void setSeatType(WSNameValue seatType) {
    this.seatType = seatType;
  }

  public WSNameValue getProcessStage() {
    return processStage;
  }

  public void setProcessStage(WSNameValue processStage) {
    this.processStage = processStage;
  }

  public Long getBatchId() {
    return batchId;
  }

  public void setBatchId(Long batchId) {
    this.batchId = batchId;
  }

  public Long getSucceedingSeatConfig() {
    return succeedingSeatConfig;
  }

  public void setSucceedingSeatConfig(Long succeedingSeatConfig) {
    this.succeedingSeatConfig = succeedingSeatConfig;
  }

  public Boolean getWhetherEnableEnquiry() {
    return whetherEnableEnquiry;
  }

  public void setWhetherEnableEnquiry(Boolean whetherEnableEnquiry) {
    this.whetherEnableEnquiry = whetherEnableEnquiry;
  }

  public Long getRetainSeatConfig() {
    return retainSeatConfig;
  }

  public void setRetainSeatConfig(Long retainSeatConfig) {
    this.retainSeatConfig = retainSeatConfig;
  }

  public Boolean getGovernmentSubsidyApplicable() {
    return governmentSubsidyApplicable;
  }

  public void setGovernmentSubsidyApplicable(Boolean governmentSubsidyApplicable) {
    this.governmentSubsidyApplicable = governmentSubsidyApplicable;
  }

  public Float getSubsidyPercentage() {
    return subsidyPercentage;
  }

  public void setSubsidyPercentage(Float subsidyPercentage) {
    this.subsidyPercentage = subsidyPercentage;
  }

}
