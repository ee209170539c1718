/*
 * Describes one course line within a degree classification period: course identity, type, result
 * status, credits, grade text, term and attempt count, plus leaf and treeNode fields. Values are
 * stored as given through getters and setters, and only leaf has a default.
 */
package in.oblaro.academia.server.model;

public class DegreeClassificationPeriodModel {

    private Long courseId;
    private String courseCode;
    private String courseName;
    private String courseType;
    private String resultStatus;
    /**
     * Float credits stored as given; no sum or check against other rows happens here.
     */
    private Float credits;
    private String obtainedMarkGrade;
    private String academicTerm;
    /**
     * Unlike the Byte and Long attempt counts on DegreeClassificationExportReportModel, this count
     * is a String, so the caller must convert when copying between the two.
     */
    private String noOfExamAttempt;
    /**
     * Defaults to true, so every instance counts as a leaf unless setLeaf is called with false.
     * setLeaf(null) leaves it null, and a caller that unboxes that value gets a
     * NullPointerException.
     */
    private Boolean leaf = true;
    private String treeNode;
    private String periodName;
    private Integer programPeriodSeq;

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

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getObtainedMarkGrade() {
        return obtainedMarkGrade;
    }

    public void setObtainedMarkGrade(String obtainedMarkGrade) {
        this.obtainedMarkGrade = obtainedMarkGrade;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public String getNoOfExamAttempt() {
        return noOfExamAttempt;
    }

    public void setNoOfExamAttempt(String noOfExamAttempt) {
        this.noOfExamAttempt = noOfExamAttempt;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public Float getCredits() {
        return credits;
    }

    public void setCredits(Float credits) {
        this.credits = credits;
    }

    public String getTreeNode() {
        return treeNode;
    }

    public void setTreeNode(String treeNode) {
        this.treeNode = treeNode;
    }
    
    public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}
}
