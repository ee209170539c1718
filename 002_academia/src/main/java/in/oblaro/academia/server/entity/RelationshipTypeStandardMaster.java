package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A single setting row (table relationship_type): its code flag tells whether relationships of applicants are to be checked.
 */
@Audited
@AuditTable("relationship_type_history")
@Entity
@Table(name = "relationship_type")
@SequenceGenerator(name = "generator", sequenceName = "relationship_type_seq")
public class RelationshipTypeStandardMaster extends BaseEntity {

	private Boolean code;

	public Boolean getCode() {
		return this.code;
	}

	public void setCode(final Boolean code) {
		this.code = code;
	}
}
