/*
 * Child row of a promotion criteria that holds only a period reference. It owns the
 * periodPromotionCriteriaId foreign key that the parent's detail set is mapped by, so it is saved
 * and deleted through that parent's cascade and orphan removal.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("period_promotion_criteria_details_history")
@Entity
@Table(name = "period_promotion_criteria_details")
@SequenceGenerator(name = "generator", sequenceName = "period_promotion_criteria_details_seq")
public class PeriodPromotionCriteriaDetails extends BaseEntity {

    private PeriodPromotionCriteria periodPromotionCriteria;
    private ProgramBatchPeriodConfiguration period;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodPromotionCriteriaId")
    public PeriodPromotionCriteria getPeriodPromotionCriteria() {
	return periodPromotionCriteria;
    }

    public void setPeriodPromotionCriteria(PeriodPromotionCriteria periodPromotionCriteria) {
	this.periodPromotionCriteria = periodPromotionCriteria;
    }

    /**
     * Separate from the parent criteria's own period, and nothing here checks that the two agree.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
	return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
	this.period = period;
    }

}
