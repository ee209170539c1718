/*
 * Join row linking one hostel application setup to one program-batch seat configuration and one
 * program-batch period configuration. Each link is a lazy many-to-one, so this table holds all
 * three foreign keys. It is the owning side of the set that HostelApplicationSetup exposes as its
 * setup mappings. Revisions go to hostel_application_setup_mapping_history.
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
@AuditTable("hostel_application_setup_mapping_history")
@Entity
@Table(name = "hostel_application_setup_mapping")
@SequenceGenerator(name = "generator", sequenceName = "hostel_application_setup_mapping_seq")
public class HostelApplicationSetupMapping extends BaseEntity {
	
	private HostelApplicationSetup hostelApplicationSetup;
	private ProgramBatchSeatConfiguration progBatchSeatConfig;
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;
	
	/**
	 * To attach a mapping to a setup, set it here and save this row; adding the row to the setup's
	 * set alone writes no key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelApplicationSetupId")
	public HostelApplicationSetup getHostelApplicationSetup() {
		return hostelApplicationSetup;
	}
	public void setHostelApplicationSetup(HostelApplicationSetup hostelApplicationSetup) {
		this.hostelApplicationSetup = hostelApplicationSetup;
	}
	/**
	 * Seat and period configurations are separate nullable links, and nothing here requires both
	 * or checks that they belong to the same batch.
	 */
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
