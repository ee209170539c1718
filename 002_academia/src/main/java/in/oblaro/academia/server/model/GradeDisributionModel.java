/*
 * Describes one band of a grade distribution as a mutable bean: the grade and its type, the mark
 * and rank ranges it covers, its grade point, the student count and share, and status text. Values
 * go in through setters and come back unchanged through getters; nothing here works out counts,
 * shares or which band a mark falls into. Except for distributionPoint and whetherPassingGrade,
 * which start with defaults, every field is null until set.
 */
package in.oblaro.academia.server.model;

public class GradeDisributionModel {

	private Long gradeTypeId;
	private String gradeType;
	private Long gradeId;
	private String grade;
	/**
	 * The from/to pairs are stored as given; nothing checks from ≤ to or that the mark range and
	 * rank range describe the same band.
	 */
	private Double markRangeFrom;
	private Double markRangeTo;
	private Integer rankFrom;
	private Integer rankTo;
	private Double gradePoint;
	private Long evaluationSequenceId;
	/**
	 * No link to studentCount is kept, so a caller that changes the count must recompute and set
	 * this share itself.
	 */
	private Float percentageOfStudents;
	private Integer studentCount;
	private String courseCutOff;
	/**
	 * Starts at 0.0 rather than null, so unboxing getDistributionPoint() on a fresh object yields
	 * 0.0 instead of throwing; setDistributionPoint(null) still replaces it with null.
	 */
	private Double distributionPoint = 0.0;
	/**
	 * Defaults to false, so a band is reported as not passing until a caller sets it.
	 */
	private Boolean whetherPassingGrade = false;
	private String distributionStatus;
	private String maxMarksOrGrade;
	
	
    /**
     * Only delegates to Object; the field initialisers run right after this super() call, so both
     * defaults are in place when the constructor returns.
     */
    public GradeDisributionModel() {
		super();
	}
	
	public Long getGradeTypeId() {
		return gradeTypeId;
	}
	public void setGradeTypeId(Long gradeTypeId) {
		this.gradeTypeId = gradeTypeId;
	}
	public String getGradeType() {
		return gradeType;
	}
	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}
	public Long getGradeId() {
		return gradeId;
	}
	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public Double getMarkRangeFrom() {
		return markRangeFrom;
	}
	public void setMarkRangeFrom(Double markRangeFrom) {
		this.markRangeFrom = markRangeFrom;
	}
	public Double getMarkRangeTo() {
		return markRangeTo;
	}
	public void setMarkRangeTo(Double markRangeTo) {
		this.markRangeTo = markRangeTo;
	}
	public Integer getRankFrom() {
		return rankFrom;
	}
	public void setRankFrom(Integer rankFrom) {
		this.rankFrom = rankFrom;
	}
	public Integer getRankTo() {
		return rankTo;
	}
	public void setRankTo(Integer rankTo) {
		this.rankTo = rankTo;
	}
	
	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}
	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	public Float getPercentageOfStudents() {
		return percentageOfStudents;
	}

	public void setPercentageOfStudents(Float percentageOfStudents) {
		this.percentageOfStudents = percentageOfStudents;
	}

	public Integer getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(Integer studentCount) {
		this.studentCount = studentCount;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getCourseCutOff() {
		return courseCutOff;
	}

	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}

	public Double getDistributionPoint() {
		return distributionPoint;
	}

	public void setDistributionPoint(Double distributionPoint) {
		this.distributionPoint = distributionPoint;
	}

	public Boolean getWhetherPassingGrade() {
		return whetherPassingGrade;
	}

	public void setWhetherPassingGrade(Boolean whetherPassingGrade) {
		this.whetherPassingGrade = whetherPassingGrade;
	}

	public String getDistributionStatus() {
		return distributionStatus;
	}

	public void setDistributionStatus(String distributionStatus) {
		this.distributionStatus = distributionStatus;
	}

	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	
	
}
