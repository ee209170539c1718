/*
 * Persists one custom-field value for a ProgramBatchPeriodConfiguration in
 * program_batch_period_cf_data, with Envers keeping revisions in
 * program_batch_period_cf_data_history. It uses the same progBatchPeriodConfigId join column and
 * the same id-based equality as ProgramBatchPeriodCustomData, but has its own table and sequence.
 * setParent accepts the parent as Object and casts it.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * @see <p><i>Entity for Organization Program Batch period</i></p>
 */
@Audited
@AuditTable("program_batch_period_cf_data_history")
@Entity
@Table(name = "program_batch_period_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_period_cf_data_seq")
public class ProgramBatchPeriodCustomFieldData extends CustomFieldDataBaseEntity {

	private ProgramBatchPeriodConfiguration programBatchPeriodConfig;

	public ProgramBatchPeriodCustomFieldData() {
		super();
	}

	/**
	 * Lazy fetch: the configuration is loaded only when it is first read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfig() {
		return programBatchPeriodConfig;
	}

	public void setProgramBatchPeriodConfig(ProgramBatchPeriodConfiguration programBatchPeriodConfig) {
		this.programBatchPeriodConfig = programBatchPeriodConfig;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ProgramBatchPeriodCustomFieldData other = (ProgramBatchPeriodCustomFieldData) obj;
		// Ids are compared first, so two different ids, or one null and one set, give false right
		// away.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// Example: id 3 yields 31 * 1 + 3 = 34, so equal ids hash equally, as equals requires.
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		ProgramBatchPeriodConfiguration programBatchPeriodConfig = (ProgramBatchPeriodConfiguration) object;
		setProgramBatchPeriodConfig(programBatchPeriodConfig);
	}

}
