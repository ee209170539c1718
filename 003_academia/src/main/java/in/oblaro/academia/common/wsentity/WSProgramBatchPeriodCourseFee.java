package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CourseFeeType;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XML root element for a course fee row under a program course period.
 */
@XmlRootElement
public class WSProgramBatchPeriodCourseFee extends WSBaseEntity {

  /**
   * The field name is spelled this way, and it also sets the bean property name for XML and JSON.
   * Renaming it changes the wire format.
   */
  private String courseDefinationName;
  private WSNameValue parentFeeHead;
  private CourseFeeType courseFeeType;
  /**
   * No default is set, so an unsent flag stays null rather than false.
   */
  private Boolean isActive;
  /**
   * Being a Set, sub-heads that are equal under WSCourseFeeSubHead's equals are kept once. Order
   * is not defined by this declaration.
   */
  private Set<WSCourseFeeSubHead> courseFeeSubHeads;
  private Long programCoursePeriodId;

  /**
   * @return the courseDefinationName
   */
  public String getCourseDefinationName() {
    return courseDefinationName;
  }

  /**
   * @param courseDefinationName the courseDefinationName to set
   */
  public void setCourseDefinationName(String courseDefinationName) {
    this.courseDefinationName = courseDefinationName;
  }

  /**
   * @return the parentFeeHead
   */
  public WSNameValue getParentFeeHead() {
    return parentFeeHead;
  }

  /**
   * @param parentFeeHead the parentFeeHead to set
   */
  public void setParentFeeHead(WSNameValue parentFeeHead) {
    this.parentFeeHead = parentFeeHead;
  }

  /**
   * @return the courseFeeType
   */
  public CourseFeeType getCourseFeeType() {
    return courseFeeType;
  }

  /**
   * @param courseFeeType the courseFeeType to set
   */
  public void setCourseFeeType(CourseFeeType courseFeeType) {
    this.courseFeeType = courseFeeType;
  }

  /**
   * @return the isActive
   */
  public Boolean getIsActive() {
    return isActive;
  }

  /**
   * @param isActive the isActive to set
   */
  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  /**
   * @return the courseFeeSubHeads
   */
  public Set<WSCourseFeeSubHead> getCourseFeeSubHeads() {
    return courseFeeSubHeads;
  }

  /**
   * @param courseFeeSubHeads the courseFeeSubHeads to set
   */
  public void setCourseFeeSubHeads(Set<WSCourseFeeSubHead> courseFeeSubHeads) {
    // Keeps the caller's set itself, not a copy. Later changes to that set show through this
    // object.
    this.courseFeeSubHeads = courseFeeSubHeads;
  }

  /**
   * @return the programCoursePeriodId
   */
  public Long getProgramCoursePeriodId() {
    return programCoursePeriodId;
  }

  /**
   * @param programCoursePeriodId the programCoursePeriodId to set
   */
  public void setProgramCoursePeriodId(Long programCoursePeriodId) {
    this.programCoursePeriodId = programCoursePeriodId;
  }

}
