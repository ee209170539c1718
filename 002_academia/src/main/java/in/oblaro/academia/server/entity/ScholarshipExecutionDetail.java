/*
 * Persists one reviewer action on a scholarship raise request: the request, the reviewing user,
 * the chosen status, a remark and an execution date. Both links are lazy many-to-one joins, so
 * many rows may share one request or one reviewer. Envers copies each change into
 * scholarship_execution_detail_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ScholarshipFlowUpStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "scholarship_execution_detail_history")
@Entity
@Table(name = "scholarship_execution_detail")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_execution_detail_seq")
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Setter
public class ScholarshipExecutionDetail extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The Lombok builder goes through the all-args constructor, so it sets only the five fields
	 * declared here; inherited BaseEntity state has to be set with setters afterwards.
	 */
	private ScholarshipRaiseRequest scholarshipRaiseRequest;
	
	private User raiseRequestReviewer;
		
	private ScholarshipFlowUpStatus reviewerRequestStatus;
	
	private String followUpRemark;
	
	private Date executionDate;

	/**
	 * Lazy proxy: reading its fields after the Hibernate session has closed throws
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipRequestId")
	public ScholarshipRaiseRequest getScholarshipRaiseRequest() {
		return scholarshipRaiseRequest;
	}
	
	public void setScholarshipRaiseRequest(ScholarshipRaiseRequest scholarshipRaiseRequest) {
		this.scholarshipRaiseRequest = scholarshipRaiseRequest;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "raiseRequestReviewerId")
	public User getRaiseRequestReviewer() {
		return raiseRequestReviewer;
	}

	public void setRaiseRequestReviewer(User raiseRequestReviewer) {
		this.raiseRequestReviewer = raiseRequestReviewer;
	}
	
	
	/**
	 * Stored by constant name, not ordinal, so reordering ScholarshipFlowUpStatus is harmless, but
	 * renaming a constant breaks the reading of existing and audited rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "reviewerRequestStatus")
	public ScholarshipFlowUpStatus getReviewerRequestStatus() {
		return reviewerRequestStatus;
	}

	public void setReviewerRequestStatus(ScholarshipFlowUpStatus reviewerRequestStatus) {
		this.reviewerRequestStatus = reviewerRequestStatus;
	}
	
	public String getFollowUpRemark() {
		return followUpRemark;
	}

	public void setFollowUpRemark(String followUpRemark) {
		this.followUpRemark = followUpRemark;
	}

	public Date getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}	
}
