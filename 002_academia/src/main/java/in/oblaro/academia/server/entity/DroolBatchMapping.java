/*
 * Maps a rule record to a batch and keeps a copy of the rule code in its own column. Mappings are
 * audited into drool_batch_mapping_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable(value = "drool_batch_mapping_history")
@Entity
@Table(name = "drool_batch_mapping")
@SequenceGenerator(name = "generator", sequenceName = "drool_batch_mapping_seq")
public class DroolBatchMapping extends BaseEntity {

	private DroolRules drool;
	private Batch batch;
	private String droolCode;

	/**
	 * DroolRules is not audited, so the relation is marked NOT_AUDITED for Envers to accept it. A
	 * historical revision of this mapping therefore resolves the rule to its current row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "droolId")
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public DroolRules getDrool() {
		return drool;
	}

	public void setDrool(DroolRules drool) {
		this.drool = drool;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Nothing in this class keeps this code in step with the linked rule's own droolCode.
	 */
	@Column(name = "droolCode")
	public String getDroolCode() {
		return droolCode;
	}

	public void setDroolCode(String droolCode) {
		this.droolCode = droolCode;
	}	
	
}
