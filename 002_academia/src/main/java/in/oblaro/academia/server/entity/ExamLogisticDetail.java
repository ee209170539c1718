/*
 * Maps one row of exam_logistics_details. Each row records, for a user under a parent exam
 * logistic, which question paper was handled, how many copies were issued, returned and used, and
 * a remark. It owns the logisticId foreign key that the detail set on ExamLogistic mirrors, and
 * Envers keeps its change history in exam_logistics_details_history.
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

@Audited
@AuditTable(value = "exam_logistics_details_history")
@Entity
@Table(name = "exam_logistics_details")
@SequenceGenerator(name = "generator", sequenceName = "exam_logistics_details_seq")
public class ExamLogisticDetail extends BaseEntity {

	private User			user;
	private ExamLogistic 	examLogistic;
	private String			evalQuestionPaper;
	private Integer			noOfQpapersIssued;
	private Integer			noOfQuestionPaperReturned;
	private Integer			noOfQuestionPapersUsed;
	private String 			remark;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	/**
	 * Owning side of the link. Setting this property, not adding the row to the parent's set, is
	 * what writes logisticId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "logisticId")
	public ExamLogistic getExamLogistic() {
		return examLogistic;
	}

	public void setExamLogistic(ExamLogistic examLogistic) {
		this.examLogistic = examLogistic;
	}

	/**
	 * Declared NOT NULL with a length of 6, so a value must be set before saving and must fit in 6
	 * characters.
	 */
	@Column(name = "evalQuestionPaper", nullable = false, length = 6)
	public String getEvalQuestionPaper() {
		return evalQuestionPaper;
	}

	public void setEvalQuestionPaper(String evalQuestionPaper) {
		this.evalQuestionPaper = evalQuestionPaper;
	}

	/**
	 * Only the issued count is required. The returned and used counts below are nullable, so a row
	 * can be saved before any papers come back.
	 */
	@Column(name = "noOfQPapersIssued", nullable = false)
	public Integer getNoOfQpapersIssued() {
		return noOfQpapersIssued;
	}

	public void setNoOfQpapersIssued(Integer noOfQpapersIssued) {
		this.noOfQpapersIssued = noOfQpapersIssued;
	}

	@Column(name = "noOfQuestionPaperReturned")
	public Integer getNoOfQuestionPaperReturned() {
		return noOfQuestionPaperReturned;
	}

	public void setNoOfQuestionPaperReturned(Integer noOfQuestionPaperReturned) {
		this.noOfQuestionPaperReturned = noOfQuestionPaperReturned;
	}

	@Column(name = "NoOfQuestionPapersUsed")
	public Integer getNoOfQuestionPapersUsed() {
		return noOfQuestionPapersUsed;
	}

	public void setNoOfQuestionPapersUsed(Integer noOfQuestionPapersUsed) {
		this.noOfQuestionPapersUsed = noOfQuestionPapersUsed;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
