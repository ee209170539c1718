/*
 * Maps one default fee stage row for a hostel room type, tying it to a fee plan, a fee plan rule,
 * a stage master and a rule stage, plus a total fee head amount. It is the owning side of
 * HostelRoomType's default stage set: the hostelRoomTypeId column here stores the link. Saves
 * cascade from the room type because that set is declared with cascade ALL. Envers copies every
 * change into its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hostel_room_type_default_stage_history")
@Entity
@Table(name = "hostel_room_type_default_stage")
@SequenceGenerator(name = "generator", sequenceName = "hostel_room_type_default_stage_seq")
public class HostelRoomTypeDefaultStage extends BaseEntity{

	private HostelRoomType hostelRoomType;
	
	private FeePlan feePlan;
	
	private FeePlanRule feePlanRule;
	
	private FeeStageMaster feePlanStage;
	
	private FeePlanRuleStage feePlanRuleStage;
	
	/**
	 * A nullable wrapper, so a missing total is null rather than 0.0.
	 */
	private Double totalFeeHeadAmt;
	
	
	
	/**
	 * No fetch type is given, so JPA's eager default loads the room type with this row. The same
	 * default applies to each of the other four references.
	 */
	@ManyToOne
	@JoinColumn(name = "hostelRoomTypeId")
	public HostelRoomType getHostelRoomType() {
		return hostelRoomType;
	}

	public void setHostelRoomType(HostelRoomType hostelRoomType) {
		this.hostelRoomType = hostelRoomType;
	}

	@ManyToOne
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	@ManyToOne
	@JoinColumn(name = "feePlanRuleId")
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	@ManyToOne
	@JoinColumn(name = "feePlanStageId")
	public FeeStageMaster getFeePlanStage() {
		return feePlanStage;
	}

	public void setFeePlanStage(FeeStageMaster feePlanStage) {
		this.feePlanStage = feePlanStage;
	}

	@ManyToOne
	@JoinColumn(name = "feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	public Double getTotalFeeHeadAmt() {
		return totalFeeHeadAmt;
	}

	public void setTotalFeeHeadAmt(Double totalFeeHeadAmt) {
		this.totalFeeHeadAmt = totalFeeHeadAmt;
	}
	
	
}
