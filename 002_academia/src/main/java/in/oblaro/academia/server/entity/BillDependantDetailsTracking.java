/*
 * Stores the tracking copy of a bill's dependant fee line, with history in
 * bill_dependant_details_tracking_history. It mirrors BillDependantDetails but links to the
 * tracking variants of the bill header and fee plan rule stage. It carries only the plain fee
 * amount, without currency conversions or transient fields. All three references load lazily.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bill_dependant_details_tracking_history")
@Entity
@Table(name = "bill_dependant_details_tracking")
@SequenceGenerator(name = "generator", sequenceName = "bill_dependant_details_tracking_seq")
public class BillDependantDetailsTracking extends BaseEntity {

    /**
     * This field is typed BillHeaderTracking, not BillHeader, even though the join column keeps
     * the name billId.
     */
    private BillHeaderTracking billHeader;

    private BillFeePlanRuleStageTracking billFeePlanRuleStage;
    
    /**
     * Unlike the header and stage, this field points to the same FeeDependantHeadConfig type as
     * the non-tracking line.
     */
    private FeeDependantHeadConfig feeDependantHeadConfig;

    private Double feeAmount;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billId")
    public BillHeaderTracking getBillHeader() {
	return billHeader;
    }

    public void setBillHeader(BillHeaderTracking billHeader) {
	this.billHeader = billHeader;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billFeePlanRuleStageId")
    public BillFeePlanRuleStageTracking getBillFeePlanRuleStage() {
	return billFeePlanRuleStage;
    }
    
    public void setBillFeePlanRuleStage(BillFeePlanRuleStageTracking billFeePlanRuleStage) {
	this.billFeePlanRuleStage = billFeePlanRuleStage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dependantFeeHeadId")
    public FeeDependantHeadConfig getFeeDependantHeadConfig() {
	return feeDependantHeadConfig;
    }

    public void setFeeDependantHeadConfig(FeeDependantHeadConfig feeDependantHeadConfig) {
	this.feeDependantHeadConfig = feeDependantHeadConfig;
    }

    @Column(name = "feeAmount")
    public Double getFeeAmount() {
	return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
	this.feeAmount = feeAmount;
    }
}
