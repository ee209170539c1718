/*
 * Links an evaluation group, an admission and a bill header in one row of eval_group_bill_details,
 * with a free-text status for that billing, and Envers copies each change into
 * eval_group_bill_details_history. All three references are lazy many-to-one joins and none is
 * declared non-null, so a row may carry any subset of them.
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

@Entity
@Audited
@Table(name = "eval_group_bill_details")
@AuditTable(value = "eval_group_bill_details_history")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_bill_details_seq")
public class AssessmentGroupBillDetails extends BaseEntity {


    private EvaluationGroup evaluationGroup;
    private Admission admission;
    private BillHeader billHeader;

    /**
     * A plain string with no length or value constraint, so any status text, or null, is stored as
     * given.
     */
    private String evaluationGroupBillStatus;


    /**
     * Lazy fetch hands back a proxy, and reading its fields after the session has closed fails
     * with a lazy-initialization error; the other two references behave the same way.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationGroupId")
    public EvaluationGroup getEvaluationGroup() {
        return evaluationGroup;
    }

    public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
        this.evaluationGroup = evaluationGroup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billHeaderId")
    public BillHeader getBillHeader() {
        return billHeader;
    }

    public void setBillHeader(BillHeader billHeader) {
        this.billHeader = billHeader;
    }

    public String getEvaluationGroupBillStatus() {
        return evaluationGroupBillStatus;
    }

    public void setEvaluationGroupBillStatus(String evaluationGroupBillStatus) {
        this.evaluationGroupBillStatus = evaluationGroupBillStatus;
    }
}
