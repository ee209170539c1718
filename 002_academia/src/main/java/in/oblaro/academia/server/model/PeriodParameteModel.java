/*
 * Holds per-period settings as a mutable bean: period id and name, parameterization and
 * program-course-period ids, yearly and repeatable flags, a year id, a sequence number and a
 * checkbox flag. Setters store values unchecked and getters return them unchanged.
 */
package in.oblaro.academia.server.model;

public class PeriodParameteModel {
    private Long periodId;
    private String periodName;
    private Long parameterizationId;
    private Long progCoursePeriodId;
    /**
     * Only checkbox starts as false, so a fresh instance reports false here but null from
     * getIsOfferedYearly and getCourseRepeatable. Calling setCheckbox(null) still stores null.
     */
    private Boolean checkbox = false;
    private Boolean isOfferedYearly;
    private Long periodYearId;
    private Boolean courseRepeatable;
    /**
     * programPeriodSeq is an Integer here, unlike the Long field of the same name in
     * PeriodLevelMarksheetReportModel.
     */
    private Integer programPeriodSeq;

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Long getParameterizationId() {
        return parameterizationId;
    }

    public void setParameterizationId(Long parameterizationId) {
        this.parameterizationId = parameterizationId;
    }

    public Long getProgCoursePeriodId() {
        return progCoursePeriodId;
    }

    public void setProgCoursePeriodId(Long progCoursePeriodId) {
        this.progCoursePeriodId = progCoursePeriodId;
    }

    public Boolean getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(Boolean checkbox) {
        this.checkbox = checkbox;
    }

    public Boolean getIsOfferedYearly() {
        return isOfferedYearly;
    }

    public void setIsOfferedYearly(Boolean isOfferedYearly) {
        this.isOfferedYearly = isOfferedYearly;
    }

    public Long getPeriodYearId() {
        return periodYearId;
    }

    public void setPeriodYearId(Long periodYearId) {
        this.periodYearId = periodYearId;
    }

    public Boolean getCourseRepeatable() {
        return courseRepeatable;
    }

    public void setCourseRepeatable(Boolean courseRepeatable) {
        this.courseRepeatable = courseRepeatable;
    }

    public Integer getProgramPeriodSeq() {
        return programPeriodSeq;
    }

    public void setProgramPeriodSeq(Integer programPeriodSeq) {
        this.programPeriodSeq = programPeriodSeq;
    }
}
