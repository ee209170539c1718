/*
 * Holds one row of a CGPA analysis report: names for the location, term, evaluation group,
 * program, batch and period; ids for the group and period; a student count; a serial number; and a
 * list of CGPArange entries. It extends BaseEntity, so it also carries whatever state and
 * behaviour that class declares. The accessors only store and return values. Nothing here totals
 * the ranges or checks them against numberOfStudents.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class CgpaAnalysisReportModel extends BaseEntity {

    private String academyLocationDisplayName;
    private String academicTerm;
    private String evaluationGroupName;
    private String programName;
    private String batchName;
    private String periodName;
    private Long numberOfStudents;
    /**
     * Its accessors are getsNo and setsNo. Under JavaBeans naming they map to a property called
     * sNo, because a name whose first letter is lowercase is left as it is.
     */
    private Long sNo;
    private Long evaluationGroupId;
    private Long periodId;
    /**
     * The field shares its name with its element type. In expressions the simple name CGPArange
     * means this field, so the assignment in setCGPArange writes the field, while inside
     * List<CGPArange> the same name means the type.
     */
    private List<CGPArange> CGPArange;


    public Long getEvaluationGroupId() {
        return evaluationGroupId;
    }

    public void setEvaluationGroupId(Long evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getAcademyLocationDisplayName() {
        return academyLocationDisplayName;
    }

    public void setAcademyLocationDisplayName(String academyLocationDisplayName) {
        this.academyLocationDisplayName = academyLocationDisplayName;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public String getEvaluationGroupName() {
        return evaluationGroupName;
    }

    public void setEvaluationGroupName(String evaluationGroupName) {
        this.evaluationGroupName = evaluationGroupName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Long getNumberOfStudents() {
        return numberOfStudents;
    }

    public void setNumberOfStudents(Long numberOfStudents) {
        this.numberOfStudents = numberOfStudents;
    }

    public List<CGPArange> getCGPArange() {
        return CGPArange;
    }

    public void setCGPArange(List<CGPArange> cGPArange) {
        CGPArange = cGPArange;
    }

    public Long getsNo() {
        return sNo;
    }

    public void setsNo(Long sNo) {
        this.sNo = sNo;
    }
}
