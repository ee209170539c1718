/*
 * Plain mutable holder that links a period, a course and a course fee definition, along with a
 * billing date and two boolean flags. Each field has a plain getter and setter with no checks, so
 * every field stays null until it is set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.CourseFeeType;

import java.util.Date;

public class ProgramCoursePeriodModel {

    private Long id;
    private Long periodId;
    private Long courseFeeDefinationId;
    /**
     * This is a boxed Boolean, so callers testing it must handle null, which is distinct from
     * false.
     */
    private Boolean weatherEnable;
    /**
     * The Date is stored and returned as the same reference with no copy, so a caller changing it
     * through either the setter's argument or the getter's result changes this object too.
     */
    private Date billingDate;
    private Boolean weatherBillingDone;
    /**
     * The fee type is kept as an enum value, so only constants of CourseFeeType or null can be
     * held.
     */
    private CourseFeeType courseFeeType;
    private Long courseId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getCourseFeeDefinationId() {
        return courseFeeDefinationId;
    }

    public void setCourseFeeDefinationId(Long courseFeeDefinationId) {
        this.courseFeeDefinationId = courseFeeDefinationId;
    }

    public Boolean getWeatherEnable() {
        return weatherEnable;
    }

    public void setWeatherEnable(Boolean weatherEnable) {
        this.weatherEnable = weatherEnable;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public Boolean getWeatherBillingDone() {
        return weatherBillingDone;
    }

    public void setWeatherBillingDone(Boolean weatherBillingDone) {
        this.weatherBillingDone = weatherBillingDone;
    }

    public CourseFeeType getCourseFeeType() {
        return courseFeeType;
    }

    public void setCourseFeeType(CourseFeeType courseFeeType) {
        this.courseFeeType = courseFeeType;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }
}
