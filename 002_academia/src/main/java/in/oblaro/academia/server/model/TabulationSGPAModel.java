/*
 * Holds one set of period result figures for an admission: the period name, id and sequence
 * number, SGPA and CGPA, credit and grade-point sums for the period, and their accumulated
 * counterparts. It also carries status and hall ticket text plus the student's name, code and
 * admission code. It is a plain holder whose accessors each read or write one field without
 * checks. TabulationRegisterModel carries a list of these objects, so one register row can hold
 * several such entries.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class TabulationSGPAModel extends BaseEntity {

    /**
     * Every field starts null, and nothing here computes sgpa or cgpa from the sums beside them.
     * Whoever fills the object must store values that agree with one another.
     */
    private String periodName;
    private Double sgpa;
    private Float obtainedCreditSumSGPA;
    private Double cgpa;
    private Float obtainedCreditSumCGPA;
    private Long admissionId;
    private Long periodId;
    /**
     * programPeriodSeq is a boxed Integer, so ordering entries by it with natural ordering throws
     * NullPointerException if any entry leaves it unset.
     */
    private Integer programPeriodSeq;

    /**
     * Credit sums are Float and grade-point sums are Double. Multiplying or dividing one by the
     * other widens to double, while adding Float values together keeps only float precision of
     * about seven significant digits.
     */
    private Float creditSum;
    private Double obtainedGradePointSum;
    /**
     * Each accumulated field sits beside a per-period counterpart, such as creditSum with
     * accumulatedCreditSum or obtainedGradePointSum with accumulatedPeriodObtGradePointSum. The
     * two are set separately, and updating one never updates the other.
     */
    private Float accumulatedPeriodObtCreditSum;
    private Float accumulatedCreditSum;
    private Double accumulatedPeriodObtGradePointSum;
    private Double accumulatedCGPA;
    /**
     * status and hallTickets are free Strings with no fixed set of values enforced here.
     */
    private String status;
    private String hallTickets;

    /**
     * creditGradePointSum and accumulatedCreditGradePointSum are Doubles kept apart from
     * obtainedGradePointSum and its accumulated form. Code reading them must pick the pair it
     * means, since they are not reconciled here.
     */
    private Double creditGradePointSum;
    private Double accumulatedCreditGradePointSum;

    /**
     * periodMarksObtained is a marks figure stored separately from the grade-point and credit
     * sums, and none of them is derived from it.
     */
    private Double periodMarksObtained;

    /**
     * Student name and code repeat identity data that TabulationRegisterModel also holds. The two
     * copies are filled independently and are not linked.
     */
    private String studentName;
    private String studentCode;
    private String admissionCode;

    
    /**
     * Each accessor below reads or writes its one field directly, with no validation or copying.
     */
    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Double getSgpa() {
        return sgpa;
    }

    public void setSgpa(Double sgpa) {
        this.sgpa = sgpa;
    }

    public Float getObtainedCreditSumSGPA() {
        return obtainedCreditSumSGPA;
    }

    public void setObtainedCreditSumSGPA(Float obtainedCreditSumSGPA) {
        this.obtainedCreditSumSGPA = obtainedCreditSumSGPA;
    }

    public Double getCgpa() {
        return cgpa;
    }

    public void setCgpa(Double cgpa) {
        this.cgpa = cgpa;
    }

    public Float getObtainedCreditSumCGPA() {
        return obtainedCreditSumCGPA;
    }

    public void setObtainedCreditSumCGPA(Float obtainedCreditSumCGPA) {
        this.obtainedCreditSumCGPA = obtainedCreditSumCGPA;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Integer getProgramPeriodSeq() {
        return programPeriodSeq;
    }

    public void setProgramPeriodSeq(Integer programPeriodSeq) {
        this.programPeriodSeq = programPeriodSeq;
    }

    public Float getCreditSum() {
        return creditSum;
    }

    public void setCreditSum(Float creditSum) {
        this.creditSum = creditSum;
    }

    public Double getObtainedGradePointSum() {
        return obtainedGradePointSum;
    }

    public void setObtainedGradePointSum(Double obtainedGradePointSum) {
        this.obtainedGradePointSum = obtainedGradePointSum;
    }

    public Float getAccumulatedPeriodObtCreditSum() {
        return accumulatedPeriodObtCreditSum;
    }

    public void setAccumulatedPeriodObtCreditSum(Float accumulatedPeriodObtCreditSum) {
        this.accumulatedPeriodObtCreditSum = accumulatedPeriodObtCreditSum;
    }

    public Float getAccumulatedCreditSum() {
        return accumulatedCreditSum;
    }

    public void setAccumulatedCreditSum(Float accumulatedCreditSum) {
        this.accumulatedCreditSum = accumulatedCreditSum;
    }

    public Double getAccumulatedPeriodObtGradePointSum() {
        return accumulatedPeriodObtGradePointSum;
    }

    public void setAccumulatedPeriodObtGradePointSum(Double accumulatedPeriodObtGradePointSum) {
        this.accumulatedPeriodObtGradePointSum = accumulatedPeriodObtGradePointSum;
    }

    public Double getAccumulatedCGPA() {
        return accumulatedCGPA;
    }

    public void setAccumulatedCGPA(Double accumulatedCGPA) {
        this.accumulatedCGPA = accumulatedCGPA;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHallTickets() {
        return hallTickets;
    }

    public void setHallTickets(String hallTickets) {
        this.hallTickets = hallTickets;
    }

    public Double getCreditGradePointSum() {
        return creditGradePointSum;
    }

    public void setCreditGradePointSum(Double creditGradePointSum) {
        this.creditGradePointSum = creditGradePointSum;
    }

    public Double getAccumulatedCreditGradePointSum() {
        return accumulatedCreditGradePointSum;
    }

    public void setAccumulatedCreditGradePointSum(Double accumulatedCreditGradePointSum) {
        this.accumulatedCreditGradePointSum = accumulatedCreditGradePointSum;
    }

    public Double getPeriodMarksObtained() {
        return periodMarksObtained;
    }

    public void setPeriodMarksObtained(Double periodMarksObtained) {
        this.periodMarksObtained = periodMarksObtained;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

}
