/*
 * Holds the promotion requirement for one program batch period: a required course count, a credit
 * total, and two child collections of detail rows and course rows. Each child owns the
 * periodPromotionCriteriaId foreign key through its periodPromotionCriteria reference, so a caller
 * must set that reference on the child as well as adding the child to the collection here. Saving,
 * merging or deleting the criteria cascades to both collections, and a child removed from either
 * collection is deleted as an orphan.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("period_promotion_criteria_history")
@Entity
@Table(name = "period_promotion_criteria")
@SequenceGenerator(name = "generator", sequenceName = "period_promotion_criteria_seq")
public class PeriodPromotionCriteria extends BaseEntity {
    private ProgramBatchPeriodConfiguration period;
    private Integer numberOfCourses;
    private Float totalCredits;
    /**
     * Starts empty rather than null so callers can add to it straight away. On a managed entity,
     * clear and refill this collection rather than passing a new one to the setter, because
     * Hibernate tracks orphans on the instance it loaded.
     */
    private Set<PeriodPromotionCriteriaDetails> periodPromotionCriteriaDetails = new HashSet<>(0);
    /**
     * A List, unlike the detail Set, so duplicate rows are kept. No ordering column is mapped, so
     * the order is whatever the load returns.
     */
    private List<PeriodPromotionCriteriaCourses> periodPromotionCriteriaCourses = new ArrayList<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
	return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
	this.period = period;
    }

    @Column(name = "numberOfCourses")
    public Integer getNumberOfCourses() {
	return numberOfCourses;
    }

    public void setNumberOfCourses(Integer numberOfCourses) {
	this.numberOfCourses = numberOfCourses;
    }

    @Column(name = "totalCredits")
    public Float getTotalCredits() {
	return totalCredits;
    }

    public void setTotalCredits(Float totalCredits) {
	this.totalCredits = totalCredits;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "periodPromotionCriteria", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<PeriodPromotionCriteriaDetails> getPeriodPromotionCriteriaDetails() {
	return periodPromotionCriteriaDetails;
    }

    public void setPeriodPromotionCriteriaDetails(Set<PeriodPromotionCriteriaDetails> periodPromotionCriteriaDetails) {
	this.periodPromotionCriteriaDetails = periodPromotionCriteriaDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "periodPromotionCriteria", cascade = CascadeType.ALL, orphanRemoval = true)
    public List<PeriodPromotionCriteriaCourses> getPeriodPromotionCriteriaCourses() {
	return periodPromotionCriteriaCourses;
    }

    public void setPeriodPromotionCriteriaCourses(
	    List<PeriodPromotionCriteriaCourses> periodPromotionCriteriaCourses) {
	this.periodPromotionCriteriaCourses = periodPromotionCriteriaCourses;
    }

}
