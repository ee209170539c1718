/*
 * JPA entity holding custom field values for a Batch in table batches_cf_data, joined through
 * column batchId, with Envers recording each version in batches_cf_data_history and sequence
 * batches_cf_data_seq declared under the name generator.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "batches_cf_data_history")
@Entity
@Table(name = "batches_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "batches_cf_data_seq")
public class BatchCustomFieldData extends CustomFieldDataBaseEntity {

	private Batch batch;

	/**
	 * Lazy many-to-one: many rows may point at one batch, which is fetched only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		BatchCustomFieldData batchCustomFieldData = (BatchCustomFieldData) obj;
		// A null id matches only another null id; mismatched ids return false before any other
		// check.
		if (id == null) {
			if (batchCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(batchCustomFieldData.id)) {
			return false;
		}
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {

		// Same condition as equals, so two rows equal by id also share this hash; for id 7 it is
		// 38.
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
		Batch batch = (Batch) object;
		this.setBatch(batch);
	}

}
