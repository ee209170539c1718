/*
 * Base of the id format parts that make up an IdDefinition, holding the owning definition and a
 * seqNo that orders the parts. JOINED inheritance puts these common columns in id_format and each
 * subclass's own columns in its own table, joined on the shared id.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("id_format_history")
@Entity
@Table(name = "id_format")
@SequenceGenerator(name = "generator", sequenceName = "id_format_seq")
@Inheritance(strategy = InheritanceType.JOINED)
public class IdFormat extends BaseEntity {


	private IdDefinition idDefinitionId;
	private Integer seqNo;

	/**
	 * Nullable; parts with equal or null seqNo have no fixed order among themselves when
	 * IdDefinition loads them.
	 */
	@Column(name = "seqNo")
	public Integer getSeqNo() {
		return seqNo;
	}
	public void setSeqNo(Integer seqNo) {
		this.seqNo = seqNo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "idDefinitionId")
	public IdDefinition getIdDefinitionId() {
		return idDefinitionId;
	}

	public void setIdDefinitionId(IdDefinition idDefinitionId) {
		this.idDefinitionId = idDefinitionId;
	}
}
