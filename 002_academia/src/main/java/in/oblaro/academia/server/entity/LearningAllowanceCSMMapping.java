/*
 * Joins one LearningAllowance to one LearningAllowancesCSM entry as an audited row, so an
 * allowance can carry many such entries, one per row. Changes are copied by Envers into
 * learning_allowance_csm_mapping_history, and a sequence generator named generator is declared
 * over learning_allowance_csm_mapping_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "learning_allowance_csm_mapping_history")
@Entity
@Table(name = "learning_allowance_csm_mapping")
@SequenceGenerator(name = "generator", sequenceName = "learning_allowance_csm_mapping_seq")
public class LearningAllowanceCSMMapping extends BaseEntity {

	//objects in the learning allowance CSM mapping entity
	private LearningAllowance learningAllowance;
	private LearningAllowancesCSM learningAllowancesCSM;
	
	//many learning allowance mappings - one learning allowance
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "learning_allowance_id")
	public LearningAllowance getLearningAllowance() {
		return learningAllowance;
	}
	public void setLearningAllowance(LearningAllowance learningAllowance) {
		this.learningAllowance = learningAllowance;
	}
	
	//one learning allowance CSM mapping - one learning allowances CSM entity
	@OneToOne()
	@JoinColumn(name = "learning_allowance_CSM_Id")
	public LearningAllowancesCSM getLearningAllowancesCSM() {
		return learningAllowancesCSM;
	}
	public void setLearningAllowancesCSM(LearningAllowancesCSM learningAllowancesCSM) {
		this.learningAllowancesCSM = learningAllowancesCSM;
	}
}
