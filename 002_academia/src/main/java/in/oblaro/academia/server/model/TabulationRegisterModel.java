/*
 * Holds one flat row of a tabulation register. The row carries evaluation plan, level and course
 * labels, the student's identity, marks, grade and credit figures, SGPA and CGPA values, and
 * status text, plus a list of TabulationSGPAModel entries with their own period names and ids. It
 * has no logic of its own: each method is a plain getter or setter over one private field, so
 * whatever fills the row decides every value and this class checks nothing. All fields are wrapper
 * types or references that stay null until set, except isCarryforward, which starts as false.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class TabulationRegisterModel extends BaseEntity {

    /**
     * Fields change only through their matching setter, and none is derived from another here. For
     * example, sgpa is not recomputed when obtainedGradePointSumSGPA or creditSumSGPA are set, so
     * the caller must keep related figures consistent.
     */
    private String  evaluationPlanName;
    /**
     * srNo is a boxed Integer, so code that unboxes it for numbering or sorting throws
     * NullPointerException on a row that never had it set.
     */
    private Integer srNo;
    private String  levelName;
    private String  levelOneName;
    private String  levelSortName;
    /**
     * The three level marks fields are Strings while obtainedMarks is a Double, so comparing a
     * student's marks against them means parsing first. A null or non-numeric text fails at that
     * parse, not when it is stored here.
     */
    private String  levelMaxMarks;
    private String  levelMinMarks;
    private String  levelTotalMarks;
    private String  courseCode;
    private String  courseName;
    private Long    personId;
    private String  studentCode;
    private String  studentName;
    private String  fatherName;
    private String  motherName;
    /**
     * obtainedMarks and obtainedGraceMarks are separate Doubles and no combined total is kept, so
     * any sum of the two has to be formed by the caller.
     */
    private Double  obtainedMarks;
    private String  levelObtainedGrade;
    /**
     * Credit figures such as courseCredits and the credit sums are Float, while grade points, SGPA
     * and CGPA are Double. Mixing them in arithmetic widens to double, and unboxing any of them
     * while still null throws NullPointerException.
     */
    private Float   courseCredits;
    private String  statusPassFail;
    private String  detainStatus;
    private Double  gradePoint;
    private String  grade;
    private Double  sgpa;
    /**
     * obtainedCreditSum, obtainedCreditSumCGPA and obtainedCreditSumSGPA are three independent
     * Floats. Setting one leaves the other two unchanged.
     */
    private Float   obtainedCreditSum;
    private Double  cgpa;
    private String  programRankStatus;
    private Long    admissionId;
    private String  periodName;
    /**
     * childCourseName and childCourseCode are held apart from courseName and courseCode, and
     * nothing links or fills one pair from the other.
     */
    private String   childCourseName;
    private String   childCourseCode;
    private Long    periodId;
    private String  periodStatus;
    /**
     * The list reference is stored and returned exactly as given, without copying. Changes made
     * through the getter's result therefore alter this row's list, and the field stays null until
     * setTabulationSGPAModel is called.
     */
    private List<TabulationSGPAModel> tabulationSGPAModel;
    private String  marksOrGrade;

    private String      salutationName;
    /**
     * studentGender holds the Gender enum and gender a free String. They are set separately and
     * nothing here keeps them in step, so a row can carry one without the other.
     */
    private Gender      studentGender;
    private String      gender;
    private Float       obtainedCreditSumCGPA;

    private Double      programPercentage;
    private String      programDivision;

    /**
     * These three SGPA figures sit beside sgpa but are not combined with it here. Whoever computes
     * sgpa must store the matching sums alongside it.
     */
    private Float       creditSumSGPA;
    private Double      obtainedGradePointSumSGPA;
    private Float       obtainedCreditSumSGPA;

    /**
     * studentResultStatus is an enum while statusPassFail and detainStatus are free Strings. All
     * three are set independently, so they can disagree unless the filler keeps them aligned.
     */
    private StudentResultStatusEnum studentResultStatus;

    private Double obtainedGraceMarks;

    private String absentDashStatus;

    private Long methodId;

    private Long courseVariantId;

    private String evaluationGroupCode;

    /**
     * Starts as false rather than null, so a row never given a value reads false. Passing null to
     * setIsCarryforward still makes the getter return null, and unboxing that result throws.
     */
    private Boolean isCarryforward = false;

    /**
     * Each accessor from here on reads or writes its single field directly, with no validation,
     * conversion or defaulting.
     */
    public String getEvaluationPlanName() {
        return evaluationPlanName;
    }

    public void setEvaluationPlanName(String evaluationPlanName) {
        this.evaluationPlanName = evaluationPlanName;
    }

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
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

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelMaxMarks() {
        return levelMaxMarks;
    }

    public void setLevelMaxMarks(String levelMaxMarks) {
        this.levelMaxMarks = levelMaxMarks;
    }

    public String getLevelMinMarks() {
        return levelMinMarks;
    }

    public void setLevelMinMarks(String levelMinMarks) {
        this.levelMinMarks = levelMinMarks;
    }

    public String getLevelTotalMarks() {
        return levelTotalMarks;
    }

    public void setLevelTotalMarks(String levelTotalMarks) {
        this.levelTotalMarks = levelTotalMarks;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public String getStatusPassFail() {
        return statusPassFail;
    }

    public void setStatusPassFail(String statusPassFail) {
        this.statusPassFail = statusPassFail;
    }

    public Double getGradePoint() {
        return gradePoint;
    }

    public void setGradePoint(Double gradePoint) {
        this.gradePoint = gradePoint;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Double getSgpa() {
        return sgpa;
    }

    public void setSgpa(Double sgpa) {
        this.sgpa = sgpa;
    }

    public Float getObtainedCreditSum() {
        return obtainedCreditSum;
    }

    public void setObtainedCreditSum(Float obtainedCreditSum) {
        this.obtainedCreditSum = obtainedCreditSum;
    }

    public Double getCgpa() {
        return cgpa;
    }

    public void setCgpa(Double cgpa) {
        this.cgpa = cgpa;
    }

    public String getProgramRankStatus() {
        return programRankStatus;
    }

    public void setProgramRankStatus(String programRankStatus) {
        this.programRankStatus = programRankStatus;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    /**
     * Returns the same list object held in the field, so callers share it with this row rather
     * than receiving a copy.
     */
    public List<TabulationSGPAModel> getTabulationSGPAModel() {
        return tabulationSGPAModel;
    }

    /**
     * Accepts any list, including null or an empty list. The reference is kept as is, so later
     * changes the caller makes to that list show through this row.
     */
    public void setTabulationSGPAModel(List<TabulationSGPAModel> tabulationSGPAModel) {
        this.tabulationSGPAModel = tabulationSGPAModel;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Double getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(Double obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public String getChildCourseName() {
        return childCourseName;
    }

    public void setChildCourseName(String childCourseName) {
        this.childCourseName = childCourseName;
    }

    public String getChildCourseCode() {
        return childCourseCode;
    }

    public void setChildCourseCode(String childCourseCode) {
        this.childCourseCode = childCourseCode;
    }

    public String getPeriodStatus() {
        return periodStatus;
    }

    public void setPeriodStatus(String periodStatus) {
        this.periodStatus = periodStatus;
    }

    public String getMarksOrGrade() {
        return marksOrGrade;
    }

    public void setMarksOrGrade(String marksOrGrade) {
        this.marksOrGrade = marksOrGrade;
    }

    public String getSalutationName() {
        return salutationName;
    }

    public void setSalutationName(String salutationName) {
        this.salutationName = salutationName;
    }

    public Gender getStudentGender() {
        return studentGender;
    }

    public void setStudentGender(Gender studentGender) {
        this.studentGender = studentGender;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLevelOneName() {
        return levelOneName;
    }

    public void setLevelOneName(String levelOneName) {
        this.levelOneName = levelOneName;
    }

    public String getLevelObtainedGrade() {
        return levelObtainedGrade;
    }

    public void setLevelObtainedGrade(String levelObtainedGrade) {
        this.levelObtainedGrade = levelObtainedGrade;
    }

    public String getLevelSortName() {
        return levelSortName;
    }

    public void setLevelSortName(String levelSortName) {
        this.levelSortName = levelSortName;
    }

    public Float getObtainedCreditSumCGPA() {
        return obtainedCreditSumCGPA;
    }

    public void setObtainedCreditSumCGPA(Float obtainedCreditSumCGPA) {
        this.obtainedCreditSumCGPA = obtainedCreditSumCGPA;
    }

    public Double getProgramPercentage() {
        return programPercentage;
    }

    public void setProgramPercentage(Double programPercentage) {
        this.programPercentage = programPercentage;
    }

    public String getProgramDivision() {
        return programDivision;
    }

    public void setProgramDivision(String programDivision) {
        this.programDivision = programDivision;
    }

    public Float getCreditSumSGPA() {
        return creditSumSGPA;
    }

    public void setCreditSumSGPA(Float creditSumSGPA) {
        this.creditSumSGPA = creditSumSGPA;
    }

    public Double getObtainedGradePointSumSGPA() {
        return obtainedGradePointSumSGPA;
    }

    public void setObtainedGradePointSumSGPA(Double obtainedGradePointSumSGPA) {
        this.obtainedGradePointSumSGPA = obtainedGradePointSumSGPA;
    }

    public Float getObtainedCreditSumSGPA() {
        return obtainedCreditSumSGPA;
    }

    public void setObtainedCreditSumSGPA(Float obtainedCreditSumSGPA) {
        this.obtainedCreditSumSGPA = obtainedCreditSumSGPA;
    }

    public StudentResultStatusEnum getStudentResultStatus() {
        return studentResultStatus;
    }

    public void setStudentResultStatus(StudentResultStatusEnum studentResultStatus) {
        this.studentResultStatus = studentResultStatus;
    }

    public String getDetainStatus() {
        return detainStatus;
    }

    public void setDetainStatus(String detainStatus) {
        this.detainStatus = detainStatus;
    }

    public Double getObtainedGraceMarks() {
        return obtainedGraceMarks;
    }

    public void setObtainedGraceMarks(Double obtainedGraceMarks) {
        this.obtainedGraceMarks = obtainedGraceMarks;
    }

    public String getAbsentDashStatus() {
        return absentDashStatus;
    }

    public void setAbsentDashStatus(String absentDashStatus) {
        this.absentDashStatus = absentDashStatus;
    }

    public String getEvaluationGroupCode() {
        return evaluationGroupCode;
    }

    public void setEvaluationGroupCode(String evaluationGroupCode) {
        this.evaluationGroupCode = evaluationGroupCode;
    }

    /**
     * Returns the Boolean object itself, so callers testing it in a condition should expect null
     * if the setter was given null.
     */
    public Boolean getIsCarryforward() {
        return isCarryforward;
    }

    public void setIsCarryforward(Boolean isCarryforward) {
        this.isCarryforward = isCarryforward;
    }

	/**
	 * Like the other ids here, methodId and courseVariantId are boxed Longs left null until set.
	 * Comparing two of them with == compares references, not values, outside the small cached
	 * range.
	 */
	public Long getMethodId() {
		return methodId;
	}

	public void setMethodId(Long methodId) {
		this.methodId = methodId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
    
}
