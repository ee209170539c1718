/*
 * Holds one period's course and credit limits on top of BaseEntity: minimum and maximum course
 * counts, minimum and maximum credits, and separate credit caps for regular and ABR courses. The
 * values are only stored and returned, and no setter checks that a minimum stays at or below its
 * maximum.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class ProgBatchPeriodConfigCourseCreditModel extends BaseEntity {

    /**
     * Course limits are whole Long counts, while credit limits are Double, so a credit bound may
     * be fractional, such as 3.5.
     */
    private Long periodMinCourses;
    private Long periodMaxCourses;
    private Double periodMinCredits;
    private Double periodMaxCredits;
    /**
     * The regular and ABR caps are stored apart from periodMaxCredits, and nothing here requires
     * them to sum to that maximum or stay within it.
     */
    private Double maxCreditForRegularCourses;
    private Double maxCreditForABRCourses;

    public Long getPeriodMinCourses() {
        return periodMinCourses;
    }

    public void setPeriodMinCourses(Long periodMinCourses) {
        this.periodMinCourses = periodMinCourses;
    }

    public Long getPeriodMaxCourses() {
        return periodMaxCourses;
    }

    public void setPeriodMaxCourses(Long periodMaxCourses) {
        this.periodMaxCourses = periodMaxCourses;
    }

    public Double getPeriodMinCredits() {
        return periodMinCredits;
    }

    public void setPeriodMinCredits(Double periodMinCredits) {
        this.periodMinCredits = periodMinCredits;
    }

    public Double getPeriodMaxCredits() {
        return periodMaxCredits;
    }

    public void setPeriodMaxCredits(Double periodMaxCredits) {
        this.periodMaxCredits = periodMaxCredits;
    }

    public Double getMaxCreditForRegularCourses() {
        return maxCreditForRegularCourses;
    }

    public void setMaxCreditForRegularCourses(Double maxCreditForRegularCourses) {
        this.maxCreditForRegularCourses = maxCreditForRegularCourses;
    }

    public Double getMaxCreditForABRCourses() {
        return maxCreditForABRCourses;
    }

    public void setMaxCreditForABRCourses(Double maxCreditForABRCourses) {
        this.maxCreditForABRCourses = maxCreditForABRCourses;
    }
}
