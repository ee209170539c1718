/*
 * JPA entity holding custom data for a Batch in table batches_cd, linked through column batchId
 * and audited by Envers into batches_cd_history. Dynamic insert and update make Hibernate write
 * only non-null columns on insert and only changed columns on update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Batch;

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

@Audited
@AuditTable(value = "batches_cd_history")
@Entity
@Table(name = "batches_cd")
@SequenceGenerator(name = "generator", sequenceName = "batches_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class BatchCustomData extends BaseCustomData {

	private Batch batch;

	/**
	 * Lazy: the batch is loaded only when first read through this getter.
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
		BatchCustomData batchCustomFieldData = (BatchCustomData) obj;
		if (id == null) {
			if (batchCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(batchCustomFieldData.id)) {
			return false;
		}
		// Both ids already match here; a non-null id other than 0L settles equality, otherwise the
		// inherited equals decides.
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {

		// For id 5 this gives 31 * 1 + 5 = 36.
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
		// Throws ClassCastException if the object is not a Batch.
		Batch batch = (Batch) object;
		this.setBatch(batch);
	}

}
