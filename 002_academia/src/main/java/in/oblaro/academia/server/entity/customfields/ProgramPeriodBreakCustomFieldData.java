/*
 * Holds custom field values for a ProgramPeriodBreakConfig in prog_period_break_config_cf_data,
 * with Envers revisions in the matching history table. setParent attaches a row to its config, and
 * equals and hashCode rely on a nonzero id, falling back to the base class before one is assigned.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("prog_period_break_config_cf_data_history")
@Entity
@Table(name = "prog_period_break_config_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "prog_period_break_config_cf_data_seq")
public class ProgramPeriodBreakCustomFieldData extends CustomFieldDataBaseEntity {

	private ProgramPeriodBreakConfig programPeriodBreakConfig;

	/**
	 * Lazy many-to-one on periodBreakConfigId; the config is fetched on first access, which needs
	 * an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodBreakConfigId")
	public ProgramPeriodBreakConfig getProgramPeriodBreakConfig() {
		return programPeriodBreakConfig;
	}

	public void setProgramPeriodBreakConfig(ProgramPeriodBreakConfig programBatchPeriodConfig) {
		this.programPeriodBreakConfig = programBatchPeriodConfig;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Requires an exact runtime class match, so a subclass instance never equals this one.
		if (getClass() != obj.getClass()) return false;
		ProgramPeriodBreakCustomFieldData other = (ProgramPeriodBreakCustomFieldData) obj;
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals (other.id)) return false;
		if (id != null && !id.equals(0l)) return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// The hash comes from the id only when it is set and not 0L, so it agrees with equals;
		// otherwise the base class hash is used.
		if (id != null && !id.equals(0l)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}

		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		// An argument of the wrong type throws ClassCastException.
		ProgramPeriodBreakConfig programPeriodBreakConfig = (ProgramPeriodBreakConfig) object;
		setProgramPeriodBreakConfig(programPeriodBreakConfig);
	}
}
