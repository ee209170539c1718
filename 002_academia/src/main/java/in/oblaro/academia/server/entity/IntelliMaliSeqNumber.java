/*
 * Holds a single Long, intelliMaliId, in an audited row of intelli_mali_seq_number.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("intelli_mali_seq_number_history")
@Entity
@Table(name = "intelli_mali_seq_number")
@SequenceGenerator(name = "generator", sequenceName = "intelli_mali_seq_number_seq")
public class IntelliMaliSeqNumber extends BaseEntity {

	/**
	 * A plain number column rather than a relation, so no foreign key links it to another entity.
	 */
	private Long intelliMaliId;

	@Column(name = "intelliMaliId")
	public Long getIntelliMaliId() {
		return intelliMaliId;
	}

	public void setIntelliMaliId(Long intelliMaliId) {
		this.intelliMaliId = intelliMaliId;
	}



}
