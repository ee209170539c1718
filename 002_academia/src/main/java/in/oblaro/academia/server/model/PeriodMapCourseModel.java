/*
 * Carries four nullable values: an id, a period id, a fee-applicable flag and a count of course
 * fee definitions. Each starts as null, so a null isFeeApplicable or count is distinct from false
 * or zero.
 */
package in.oblaro.academia.server.model;

public class PeriodMapCourseModel {
    private Long id;
    private Boolean isFeeApplicable;
    private Long periodId;
    private Long courseFeeDefinitionCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsFeeApplicable() {
        return isFeeApplicable;
    }

    public void setIsFeeApplicable(Boolean isFeeApplicable) {
        this.isFeeApplicable = isFeeApplicable;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getCourseFeeDefinitionCount() {
        return courseFeeDefinitionCount;
    }

    public void setCourseFeeDefinitionCount(Long courseFeeDefinitionCount) {
        this.courseFeeDefinitionCount = courseFeeDefinitionCount;
    }
}
