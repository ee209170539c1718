/*
 * Holds promotion criteria for one period: a period reference, a course count, a credit total and
 * two child lists, on top of what WSVersionableEntity provides. numberOfCourses and totalCredits
 * are stored as given, not counted or summed from the lists, and the class is a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPeriodPromotionCriteria extends WSVersionableEntity  {

    private WSNameValue period;
    private Integer numberOfCourses;
    private Float totalCredits;
    /**
     * Both lists start empty through ArrayList<>(0), so their getters return non-null until a
     * setter passes null; setters keep the caller's list itself rather than a copy.
     */
    private List<WSPeriodPromotionCriteriaDetails> periodPromotionCriteriaDetails = new ArrayList<>(0);
    private List<WSPeriodPromotionCriteriaCourses> periodPromotionCriteriaCourses = new ArrayList<>(0);

    public WSNameValue getPeriod() {
        return period;
    }

    public void setPeriod(WSNameValue period) {
        this.period = period;
    }

    public Integer getNumberOfCourses() {
        return numberOfCourses;
    }

    public void setNumberOfCourses(Integer numberOfCourses) {
        this.numberOfCourses = numberOfCourses;
    }

    public Float getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(Float totalCredits) {
        this.totalCredits = totalCredits;
    }

    public List<WSPeriodPromotionCriteriaDetails> getPeriodPromotionCriteriaDetails() {
        return periodPromotionCriteriaDetails;
    }

    public void setPeriodPromotionCriteriaDetails(List<WSPeriodPromotionCriteriaDetails> periodPromotionCriteriaDetails) {
        this.periodPromotionCriteriaDetails = periodPromotionCriteriaDetails;
    }

    public List<WSPeriodPromotionCriteriaCourses> getPeriodPromotionCriteriaCourses() {
        return periodPromotionCriteriaCourses;
    }

    public void setPeriodPromotionCriteriaCourses(List<WSPeriodPromotionCriteriaCourses> periodPromotionCriteriaCourses) {
        this.periodPromotionCriteriaCourses = periodPromotionCriteriaCourses;
    }

}
