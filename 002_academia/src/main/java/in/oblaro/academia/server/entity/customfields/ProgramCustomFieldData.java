/*
 * Holds custom field values for a Program in program_cf_data, with Envers revisions kept in
 * program_cf_data_history. Generic code links a row to its Program through setParent, and equals
 * and hashCode treat rows with the same nonzero id as one entity.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.Program;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Program custom field data model
 *
 */
@Audited
@AuditTable("program_cf_data_history")
@Entity
@Table(name = "program_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "program_cf_data_seq") 
public class ProgramCustomFieldData extends CustomFieldDataBaseEntity {
	private Program program;
	
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		ProgramCustomFieldData other = (ProgramCustomFieldData) obj;
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals (other.id)) return false;
		// The ids already match at this point: a nonzero id decides equality, while null or 0L ids
		// defer to the base class.
		if (id != null && !id.equals(0l)) return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0l)) {
			final int prime = 31;
			int result = 1;
			// With an id whose hashCode is 5, this gives 31 * 1 + 5 = 36.
			result = prime * result + id.hashCode();
			return result;
		}
		
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		// Any non-Program argument throws ClassCastException; null clears the link.
		Program program = (Program) object;
		setProgram(program);
	}
}
