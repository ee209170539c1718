/*
 * Persists one custom-data row for a Program in program_cd, with Envers recording revisions in
 * program_cd_history. Hibernate writes only non-null columns on insert and only changed columns on
 * update. The Program is joined lazily through programId and can be attached through setParent.
 * Equality and hashing use the id once it is non-null and non-zero.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Program;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * @see Entity to carry the Custom field data.
 */
@Audited
@AuditTable("program_cd_history")
@Entity
@Table(name = "program_cd")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)
@SequenceGenerator(name = "generator", sequenceName = "program_cd_seq")
public class ProgramCustomData extends BaseCustomData {

	private Program program;

	public ProgramCustomData() {
		super();
	}

	/**
	 * Lazy fetch: the Program may be a proxy until it is first read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ProgramCustomData other = (ProgramCustomData) obj;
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
		// Example: id 20 gives 31 * 1 + 20 = 51; a null or zero id uses super.hashCode, in line
		// with equals.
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
		Program program = (Program) object;
		setProgram(program);
	}

}
