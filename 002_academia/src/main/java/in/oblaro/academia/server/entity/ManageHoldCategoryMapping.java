/*
 * Links one hold category to a program-batch seat configuration and a program-batch period
 * configuration. Envers records each change in manage_hold_category_mapping_history.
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
@AuditTable("manage_hold_category_mapping_history")
@Entity
@Table(name = "manage_hold_category_mapping")
@SequenceGenerator(name = "generator", sequenceName = "manage_hold_category_mapping_seq")
public class ManageHoldCategoryMapping extends BaseEntity {

	private ManageHoldCategory holdCategory;
	private ProgramBatchSeatConfiguration progBatchSeatConfig;
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;

	/**
	 * All three links are lazy many-to-one references whose join columns keep the default nullable
	 * setting, so any of them may be absent. Nothing here requires at least one configuration to
	 * be set, and first access to a link needs an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "holdCategoryId")
	public ManageHoldCategory getHoldCategory() {
		return holdCategory;
	}

	public void setHoldCategory(ManageHoldCategory holdCategory) {
		this.holdCategory = holdCategory;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

}
