package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A question of the question bank (table question_bank, as the questionBankId join column of
 * QuestionBankBreakUp names it), with its breakdown rows.
 */
@Audited
@AuditTable("question_bank_history")
@Entity
@Table(name = "question_bank")
@SequenceGenerator(name = "generator", sequenceName = "question_bank_seq")
public class QuestionBankQuestion extends BaseEntity {

	private Set<QuestionBankBreakUp> questionBankBreakUps = new HashSet<>(0);

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionBankQuestion")
	public Set<QuestionBankBreakUp> getQuestionBankBreakUps() {
		return this.questionBankBreakUps;
	}

	public void setQuestionBankBreakUps(final Set<QuestionBankBreakUp> questionBankBreakUps) {
		this.questionBankBreakUps = questionBankBreakUps;
	}
}
