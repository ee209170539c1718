/*
 * Links one stored document to one question paper bank, with each link kept as its own audited
 * row. A bank with three documents therefore has three rows, all carrying the same bank id.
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
@AuditTable("question_paper_bank_documents_history")
@Entity
@Table(name = "question_paper_bank_documents")
@SequenceGenerator(name = "generator", sequenceName = "question_paper_bank_documents_seq")
public class QuestionPaperBankDocument extends BaseEntity {

	private QuestionPaperBank questionPaperBank;
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionPaperBankId")
	public QuestionPaperBank getQuestionPaperBank() {
		return questionPaperBank;
	}

	public void setQuestionPaperBank(QuestionPaperBank questionPaperBank) {
		this.questionPaperBank = questionPaperBank;
	}

	/**
	 * The document side is many-to-one as well, so one document can be linked to several banks
	 * through separate rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
