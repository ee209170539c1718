/*
 * Persists one custom-data row for a ProgramBatchSeatConfiguration in program_batch_seat_type_cd,
 * with Envers recording revisions in program_batch_seat_type_cd_history. Dynamic insert and update
 * limit the SQL to non-null and changed columns. The configuration is joined lazily through
 * progBatchSeatConfigId and can be set directly or through setParent. Equality and hashing key on
 * a non-null, non-zero id and defer to the superclass otherwise.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;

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
 *
 * @see <p><i>Entity for Organization Program Batch
 *      Seat type Custom field data</i></p>
 *
 */
@Audited
@AuditTable("program_batch_seat_type_cd_history")
@Entity
@Table(name = "program_batch_seat_type_cd")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_seat_type_cd_seq")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)
public class ProgramBatchSeatTypeCustomData extends BaseCustomData {

	public ProgramBatchSeatTypeCustomData() {
		super();
	}

	/**
	 * Declared after the constructor; Hibernate maps it through the annotated getter, so its
	 * position in the class has no effect.
	 */
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ProgramBatchSeatTypeCustomData other = (ProgramBatchSeatTypeCustomData) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		// Rows with the same non-zero id are equal regardless of their other fields; when both ids
		// are null or both are zero, super.equals decides.
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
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
		// Throws ClassCastException for other types; a null argument clears the link.
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = (ProgramBatchSeatConfiguration) object;
		setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
	}

}
