/*
 * Records that one user is assigned to one question paper bank, as an audited row with two foreign
 * keys. Hibernate reads and writes both keys through the getters and setters below, because the
 * mapping annotations sit on the getters.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("question_paper_bank_assignment_history")
@Entity
@Table(name = "question_paper_bank_assignment")
@SequenceGenerator(name = "generator", sequenceName = "question_paper_bank_assignment_seq")
public class QuestionPaperBankAssignment extends BaseEntity {

	private QuestionPaperBank questionPaperBank;
	private User assignedUser;

	/**
	 * Lazy, so the bank is fetched only on first access inside an open session. Many assignment
	 * rows may point at the same bank.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionPaperBankId")
	public QuestionPaperBank getQuestionPaperBank() {
		return questionPaperBank;
	}

	public void setQuestionPaperBank(QuestionPaperBank questionPaperBank) {
		this.questionPaperBank = questionPaperBank;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "assignedUserId")
	public User getAssignedUser() {
		return assignedUser;
	}

	public void setAssignedUser(User assignedUser) {
		this.assignedUser = assignedUser;
	}

}
