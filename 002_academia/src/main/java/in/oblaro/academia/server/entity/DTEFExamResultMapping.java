/*
 * Stores a response tied to an EvaluationPeriodRank, with its status, text and date, in
 * dtef_exam_result_mapping, with audit history in dtef_exam_result_mapping_history. The relation
 * is many-to-one, so several rows can reference the same rank.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("dtef_exam_result_mapping_history")
@Entity
@Table(name = "dtef_exam_result_mapping")
@SequenceGenerator(name = "generator", sequenceName = "dtef_exam_result_mapping_seq")
public class DTEFExamResultMapping extends BaseEntity{

	private EvaluationPeriodRank 			evaluationPeriodRank;
	private String							responceStatus;
	private String 							responce;
	/**
	 * It has no default value, so it stays null until set, unlike DTEFBills.respDate.
	 */
	private Date							responceDate;
	
	/**
	 * Lazy and optional link through evaluationPeriodRankId.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evaluationPeriodRankId")
	public EvaluationPeriodRank getEvaluationPeriodRank() {
		return evaluationPeriodRank;
	}
	public void setEvaluationPeriodRank(EvaluationPeriodRank evaluationPeriodRank) {
		this.evaluationPeriodRank = evaluationPeriodRank;
	}
	public String getResponceStatus() {
		return responceStatus;
	}
	public void setResponceStatus(String responceStatus) {
		this.responceStatus = responceStatus;
	}
	public String getResponce() {
		return responce;
	}
	public void setResponce(String responce) {
		this.responce = responce;
	}
	public Date getResponceDate() {
		return responceDate;
	}
	public void setResponceDate(Date responceDate) {
		this.responceDate = responceDate;
	}
	
}
