/*
 * Maps one audited row linking a period configuration to a status value chosen from a drop-down,
 * stored in period_details_period_status with ids from the sequence
 * period_details_period_status_seq. Hibernate Envers keeps past versions in
 * period_details_period_status_history. Mapping annotations sit on the getters, so the persistence
 * provider reads and writes through them. Equality and hashing depend on the status id alone.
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
@AuditTable(value="period_details_period_status_history")
@Entity
@Table(name="period_details_period_status")
@SequenceGenerator(name = "generator", sequenceName = "period_details_period_status_seq")
public class ProgramBatchPeriodStatusDetails extends BaseEntity {

	private DropDown periodStatus;
	private ProgramBatchPeriodConfiguration programPeriodConfig;

	/**
	 * Both associations are many-to-one with lazy fetch, joined through the named foreign-key
	 * columns, so many status rows may point at one configuration.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodStatusId")
	public DropDown getPeriodStatus() {
		return periodStatus;
	}

	public void setPeriodStatus(DropDown periodStatus) {
		this.periodStatus = periodStatus;
	}	
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigurationId")
	public ProgramBatchPeriodConfiguration getProgramPeriodConfig()
	{
		return programPeriodConfig;
	}

	public void setProgramPeriodConfig(ProgramBatchPeriodConfiguration programPeriodConfig)
	{
		this.programPeriodConfig = programPeriodConfig;
	}

	/**
	 * Two rows are equal when they have the same non-null periodStatus id; a row without
	 * one equals only itself. programPeriodConfig plays no part in the comparison.
	 */
	@Override
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		if (getClass() != object.getClass())
		{
			return false;
		}
		final ProgramBatchPeriodStatusDetails other = (ProgramBatchPeriodStatusDetails) object;
		if (this.periodStatus == null || this.periodStatus.getId() == null || other.periodStatus == null)
		{
			return this == other;
		}
		return this.periodStatus.getId().equals(other.periodStatus.getId());

	}
	@Override
	public int hashCode()
	{
		// Rows sharing a status id get that id's hash, keeping hashCode consistent with equals;
		// e.g. two rows with status id 5 share a hash, while rows without a status id all hash to
		// 0.
		if (this.periodStatus != null && this.periodStatus.getId() != null)
		{
			return this.periodStatus.getId().hashCode();
		}
		else
			return 0;
	}

}
