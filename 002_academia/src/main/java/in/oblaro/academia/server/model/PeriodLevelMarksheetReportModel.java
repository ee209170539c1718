/*
 * Holds one flat row of a period-level marksheet: student and enrollment identity, program, batch
 * and period placement, one course with its credits and grade figures, one evaluation method's
 * marks, period and cumulative totals, and header and value strings for report columns. Each field
 * is private, is a String or a boxed number, and has a getter and setter that store and return it
 * with no validation and no derived values. A row can be duplicated with clone and the copy then
 * changed field by field without touching the source row.
 */
package in.oblaro.academia.server.model;

/**
 * Declaring Cloneable is what lets Object.clone succeed in clone below. equals and hashCode are
 * inherited from Object, so two rows with equal field values still count as different keys in a
 * HashMap or HashSet.
 */
public class PeriodLevelMarksheetReportModel implements Cloneable {
    /**
     * Identifier fields are Long wrappers that start as null, so unboxing one to a primitive long
     * before its setter has run throws NullPointerException.
     */
    private Long id;
    private String examRollNumber;
    private Long srNo;
    private Long admissionId;
    private Long studentId;
    private Long sId;
    private Long stId;
    private String studentName;
    private String type;
    private String gender;
    private String motherName;
    private String enrollmentNo;
    private String assessmentGroupName;
    private String program;
    private Long programId;
    private Long batchId;
    private String batchName;
    /**
     * programPeriodSeq is a Long here but an Integer in PeriodParameteModel, so copying it between
     * the two needs an explicit intValue or longValue conversion.
     */
    private Long periodId;
    private Long programPeriodSeq;
    private String periodName;
    private String department;
    private Long courseId;
    private Long courseVariantId;
    private String courseCode;
    private String courseName;
    /**
     * Credit fields are Float while grade point fields are Double, and Java widens the float when
     * the two meet in arithmetic. For example, creditsOffered 4.0f times gradePoint 9.0 gives the
     * double 36.0, but a credit of 0.1f widens to 0.10000000149011612 rather than 0.1.
     */
    private Float creditsOffered;
    private Float obtainedCredits;
    private Float earnedCredits;
    private Float totalCredits;
    private String grades;
    private Double gradePoint;
    private Double gradePointValue;
    private Double obtainedGradePointSum;
    private Double courseGraceMarks;
    /**
     * Nothing in this class computes one figure from another: setting gradePointValue or
     * earnedCredits leaves totalGPV, sgpa, cumulativeGPV and cGPA as they were. The code filling a
     * row must set each total itself.
     */
    private Double totalGPV;
    private Double sgpa;
    private Float cumulativeEarnedCredits;
    private Double cumulativeGPV;
    private Double cGPA;
    /**
     * result is free text, and this class checks it against no fixed set of values.
     */
    private String result;
    /**
     * A row holds a single evaluation method's id, name and marks, so a second method for the same
     * course takes another instance.
     */
    private Long evaluationMethodId;
    private String methodName;
    /**
     * The accessor names copy these two field names letter for letter. Property names derived from
     * them are methodRepatedHeaderData and methodRepetedValue, so renaming a field without its
     * accessors breaks any code that looks the property up by name.
     */
    private String methodRepatedHeaderData;
    private String methodRepetedValue;
    private Double effectiveMarks;
    private Double methodMarksObtained;
    /**
     * courseTotal is numeric while courseTotalValue is a String, and neither is derived from the
     * other.
     */
    private Double courseTotal;
    private String courseCustomField;
    /**
     * courseAdmissionPeriodKey is a plain String that is neither parsed nor checked here, so any
     * structure in it comes from whoever builds the value.
     */
    private String courseAdmissionPeriodKey;
    /**
     * Each header string below has a matching HeaderValue string, and both are independent of the
     * numeric fields. Setting creditsOffered, grades or courseGraceMarks does not refresh
     * creditsHeaderValue, gradesHeaderValue or graceMarksHeaderValue.
     */
    private String creditsHeader;
    private String gradesHeader;
    private String gradePointHeader;
    private String gradePointValueHeader;
    private String graceMarksHeader;
    private String creditsHeaderValue;
    private String gradesHeaderValue;
    private String gradePointHeaderValue;
    private String gradePointValueHeaderValue;
    private String graceMarksHeaderValue;

    /**
     * Reads a field declared further down. Java resolves fields anywhere in the class body for use
     * inside methods, so moving these declarations changes nothing.
     */
    public String getCourseTotalHeader() {
        return courseTotalHeader;
    }

    public void setCourseTotalHeader(String courseTotalHeader) {
        this.courseTotalHeader = courseTotalHeader;
    }

    public String getCourseTotalValue() {
        return courseTotalValue;
    }

    public void setCourseTotalValue(String courseTotalValue) {
        this.courseTotalValue = courseTotalValue;
    }

    private String courseTotalHeader;
    private String courseTotalValue;

    /**
     * absentDashStatus is a String with no allowed values checked here, and setting it does not
     * alter effectiveMarks or methodMarksObtained.
     */
    private String absentDashStatus;
    public String getExamRollNumber() {
        return examRollNumber;
    }

    public void setExamRollNumber(String examRollNumber) {
        this.examRollNumber = examRollNumber;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getAssessmentGroupName() {
        return assessmentGroupName;
    }

    public void setAssessmentGroupName(String assessmentGroupName) {
        this.assessmentGroupName = assessmentGroupName;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getProgramPeriodSeq() {
        return programPeriodSeq;
    }

    public void setProgramPeriodSeq(Long programPeriodSeq) {
        this.programPeriodSeq = programPeriodSeq;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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

    public Float getCreditsOffered() {
        return creditsOffered;
    }

    public void setCreditsOffered(Float creditsOffered) {
        this.creditsOffered = creditsOffered;
    }

    public Float getObtainedCredits() {
        return obtainedCredits;
    }

    public void setObtainedCredits(Float obtainedCredits) {
        this.obtainedCredits = obtainedCredits;
    }

    public Float getEarnedCredits() {
        return earnedCredits;
    }

    public void setEarnedCredits(Float earnedCredits) {
        this.earnedCredits = earnedCredits;
    }

    public Float getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(Float totalCredits) {
        this.totalCredits = totalCredits;
    }

    public String getGrades() {
        return grades;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public Double getGradePoint() {
        return gradePoint;
    }

    public void setGradePoint(Double gradePoint) {
        this.gradePoint = gradePoint;
    }

    public Double getObtainedGradePointSum() {
        return obtainedGradePointSum;
    }

    public void setObtainedGradePointSum(Double obtainedGradePointSum) {
        this.obtainedGradePointSum = obtainedGradePointSum;
    }

    public Double getCourseGraceMarks() {
        return courseGraceMarks;
    }

    public void setCourseGraceMarks(Double courseGraceMarks) {
        this.courseGraceMarks = courseGraceMarks;
    }

    public Double getTotalGPV() {
        return totalGPV;
    }

    public void setTotalGPV(Double totalGPV) {
        this.totalGPV = totalGPV;
    }

    public Double getSgpa() {
        return sgpa;
    }

    public void setSgpa(Double sgpa) {
        this.sgpa = sgpa;
    }

    public Float getCumulativeEarnedCredits() {
        return cumulativeEarnedCredits;
    }

    public void setCumulativeEarnedCredits(Float cumulativeEarnedCredits) {
        this.cumulativeEarnedCredits = cumulativeEarnedCredits;
    }

    public Double getCumulativeGPV() {
        return cumulativeGPV;
    }

    public void setCumulativeGPV(Double cumulativeGPV) {
        this.cumulativeGPV = cumulativeGPV;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getEvaluationMethodId() {
        return evaluationMethodId;
    }

    public void setEvaluationMethodId(Long evaluationMethodId) {
        this.evaluationMethodId = evaluationMethodId;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public Double getMethodMarksObtained() {
        return methodMarksObtained;
    }

    public void setMethodMarksObtained(Double methodMarksObtained) {
        this.methodMarksObtained = methodMarksObtained;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Double getGradePointValue() {
        return gradePointValue;
    }

    public void setGradePointValue(Double gradePointValue) {
        this.gradePointValue = gradePointValue;
    }

    public Double getCourseTotal() {
        return courseTotal;
    }

    public void setCourseTotal(Double courseTotal) {
        this.courseTotal = courseTotal;
    }

    public Long getSrNo() {
        return srNo;
    }

    public void setSrNo(Long srNo) {
        this.srNo = srNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * getcGPA and setcGPA keep the field's lowercase first letter, so property names derived from
     * them keep that spelling too. Renaming means changing the field, both accessors and every
     * caller together.
     */
    public Double getcGPA() {
        return cGPA;
    }

    public void setcGPA(Double cGPA) {
        this.cGPA = cGPA;
    }

    public String getMethodRepatedHeaderData() {
        return methodRepatedHeaderData;
    }

    public void setMethodRepatedHeaderData(String methodRepatedHeaderData) {
        this.methodRepatedHeaderData = methodRepatedHeaderData;
    }

    public String getMethodRepetedValue() {
        return methodRepetedValue;
    }

    public void setMethodRepetedValue(String methodRepetedValue) {
        this.methodRepetedValue = methodRepetedValue;
    }

    /**
     * Object.clone makes a field-by-field shallow copy of the same runtime class. Each field is a
     * String or a boxed number, all immutable, so any field of the clone can be reassigned without
     * the original changing. CloneNotSupportedException is not thrown here because the class
     * implements Cloneable, but callers must still catch or declare it and cast the Object result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    /**
     * Uses the same lowercase-first spelling as getcGPA. sId, stId and studentId are three
     * separate fields, and nothing here links them.
     */
    public Long getsId() {
        return sId;
    }

    public void setsId(Long sId) {
        this.sId = sId;
    }

    public String getCreditsHeader() {
        return creditsHeader;
    }

    public void setCreditsHeader(String creditsHeader) {
        this.creditsHeader = creditsHeader;
    }

    public String getGradesHeader() {
        return gradesHeader;
    }

    public void setGradesHeader(String gradesHeader) {
        this.gradesHeader = gradesHeader;
    }

    public String getGradePointHeader() {
        return gradePointHeader;
    }

    public void setGradePointHeader(String gradePointHeader) {
        this.gradePointHeader = gradePointHeader;
    }

    public String getGradePointValueHeader() {
        return gradePointValueHeader;
    }

    public void setGradePointValueHeader(String gradePointValueHeader) {
        this.gradePointValueHeader = gradePointValueHeader;
    }

    public String getGraceMarksHeader() {
        return graceMarksHeader;
    }

    public void setGraceMarksHeader(String graceMarksHeader) {
        this.graceMarksHeader = graceMarksHeader;
    }

    public String getCreditsHeaderValue() {
        return creditsHeaderValue;
    }

    public void setCreditsHeaderValue(String creditsHeaderValue) {
        this.creditsHeaderValue = creditsHeaderValue;
    }

    public String getGradesHeaderValue() {
        return gradesHeaderValue;
    }

    public void setGradesHeaderValue(String gradesHeaderValue) {
        this.gradesHeaderValue = gradesHeaderValue;
    }

    public String getGradePointHeaderValue() {
        return gradePointHeaderValue;
    }

    public void setGradePointHeaderValue(String gradePointHeaderValue) {
        this.gradePointHeaderValue = gradePointHeaderValue;
    }

    public String getGradePointValueHeaderValue() {
        return gradePointValueHeaderValue;
    }

    public void setGradePointValueHeaderValue(String gradePointValueHeaderValue) {
        this.gradePointValueHeaderValue = gradePointValueHeaderValue;
    }

    public String getGraceMarksHeaderValue() {
        return graceMarksHeaderValue;
    }

    public void setGraceMarksHeaderValue(String graceMarksHeaderValue) {
        this.graceMarksHeaderValue = graceMarksHeaderValue;
    }

    public String getCourseAdmissionPeriodKey() {
        return courseAdmissionPeriodKey;
    }

    public void setCourseAdmissionPeriodKey(String courseAdmissionPeriodKey) {
        this.courseAdmissionPeriodKey = courseAdmissionPeriodKey;
    }

    /**
     * id is stored apart from srNo, studentId and admissionId, and no setter checks uniqueness.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStId() {
        return stId;
    }

    public void setStId(Long stId) {
        this.stId = stId;
    }

    public String getCourseCustomField() {
        return courseCustomField;
    }

    public void setCourseCustomField(String courseCustomField) {
        this.courseCustomField = courseCustomField;
    }

    public String getAbsentDashStatus() {
        return absentDashStatus;
    }

    public void setAbsentDashStatus(String absentDashStatus) {
        this.absentDashStatus = absentDashStatus;
    }
}
