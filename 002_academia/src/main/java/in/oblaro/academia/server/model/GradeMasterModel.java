/*
 * Holds one grade definition as a mutable bean: its type and name, the range it spans, its grade
 * point, group and course fields, percent bounds and several yes/no switches. There is no logic:
 * setters store values as given, getters return them, and every field stays null until set. That
 * includes the Boolean switches, which therefore have three states.
 */
package in.oblaro.academia.server.model;

/**
 * No constructor, equals or hashCode is declared, so instances are built empty through the
 * implicit no-arg constructor and compared by identity.
 */
public class GradeMasterModel {
  private Long id;
  private String gradeType;
  private String gradeName;
  /**
   * The range bounds are Float while gradePoint is Double; widening a float to double exposes its
   * binary value, so 0.1f reads as 0.10000000149011612 once compared with or added to a double.
   * Nothing checks that gradeRangeFrom does not exceed gradeRangeTo.
   */
  private Float gradeRangeFrom;
  private Float gradeRangeTo;
  private Double gradePoint;
  private Long gradeGroupId;
  private String courseCode;
  private String courseName;
  /**
   * Whole-number percents only; minPercent is not checked against maxPercent, and either may be
   * null.
   */
  private Integer maxPercent;
  private Integer minPercent;
  private String groupName;
  /**
   * Because the getter uses the get prefix on a boxed Boolean, bean introspection names this
   * property isContributeInTheSgpaCgpa. A null value is neither true nor false, so test it with
   * Boolean.TRUE.equals rather than unboxing.
   */
  private Boolean isContributeInTheSgpaCgpa;
  private Boolean isContributeInTheTotalCredits;
  private String gradeDescription;
  private Boolean whetherPromotionalGrade;
  private String courseCustomField;
  private Integer courseSequence;
  /**
   * The mark and grade publish switches are separate, so one can be on while the other is off or
   * null.
   */
  private Boolean publishMarkOnTheStudentPortal;
  private Boolean publishGradeOnTheStudentPortal;
  
  
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getGradeType() {
		return gradeType;
	}
	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public Float getGradeRangeFrom() {
		return gradeRangeFrom;
	}
	public Float getGradeRangeTo() {
		return gradeRangeTo;
	}
	/**
	 * Range setters accept any Float, including null, NaN or a bound on the wrong side of the
	 * other one.
	 */
	public void setGradeRangeFrom(Float gradeRangeFrom) {
		this.gradeRangeFrom = gradeRangeFrom;
	}
	public void setGradeRangeTo(Float gradeRangeTo) {
		this.gradeRangeTo = gradeRangeTo;
	}
	public Double getGradePoint() {
		return gradePoint;
	}
	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getGradeDescription() {
		return gradeDescription;
	}
	public void setGradeDescription(String gradeDescription) {
		this.gradeDescription = gradeDescription;
	}
	public Boolean getWhetherPromotionalGrade() {
		return whetherPromotionalGrade;
	}
	public void setWhetherPromotionalGrade(Boolean whetherPromotionalGrade) {
		this.whetherPromotionalGrade = whetherPromotionalGrade;
	}
	public String getCourseCustomField() {
		return courseCustomField;
	}
	public void setCourseCustomField(String courseCustomField) {
		this.courseCustomField = courseCustomField;
	}
	public Integer getCourseSequence() {
		return courseSequence;
	}
	public void setCourseSequence(Integer courseSequence) {
		this.courseSequence = courseSequence;
	}
	public Long getGradeGroupId() {
		return gradeGroupId;
	}
	public void setGradeGroupId(Long gradeGroupId) {
		this.gradeGroupId = gradeGroupId;
	}
	public Integer getMaxPercent() {
		return maxPercent;
	}
	public void setMaxPercent(Integer maxPercent) {
		this.maxPercent = maxPercent;
	}
	public Integer getMinPercent() {
		return minPercent;
	}
	public void setMinPercent(Integer minPercent) {
		this.minPercent = minPercent;
	}
	
	public Boolean getIsContributeInTheSgpaCgpa() {
		return isContributeInTheSgpaCgpa;
	}
	public void setIsContributeInTheSgpaCgpa(Boolean isContributeInTheSgpaCgpa) {
		this.isContributeInTheSgpaCgpa = isContributeInTheSgpaCgpa;
	}
	public Boolean getIsContributeInTheTotalCredits() {
		return isContributeInTheTotalCredits;
	}
	public void setIsContributeInTheTotalCredits(Boolean isContributeInTheTotalCredits) {
		this.isContributeInTheTotalCredits = isContributeInTheTotalCredits;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public Boolean getPublishMarkOnTheStudentPortal() {
		return publishMarkOnTheStudentPortal;
	}
	public void setPublishMarkOnTheStudentPortal(Boolean publishMarkOnTheStudentPortal) {
		this.publishMarkOnTheStudentPortal = publishMarkOnTheStudentPortal;
	}
	public Boolean getPublishGradeOnTheStudentPortal() {
		return publishGradeOnTheStudentPortal;
	}
	public void setPublishGradeOnTheStudentPortal(Boolean publishGradeOnTheStudentPortal) {
		this.publishGradeOnTheStudentPortal = publishGradeOnTheStudentPortal;
	}
  
  

}
