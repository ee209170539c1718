/*
 * Persists one follow-up step on a scholarship raise request: the requesting user, the reviewer,
 * separate request and reviewer statuses, whether the declaration was accepted, a remark and an
 * execution date. The raise request link is mandatory and many-to-one, so one request can gather
 * several follow-up rows, while the two user links are lazy one-to-one joins. Envers keeps every
 * change in the matching history table, and Lombok supplies the builder and both constructors.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "scholarship_fallow_up_details_history")
@Entity
@Table(name = "scholarship_fallow_up_details")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_fallow_up_details_seq")
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Setter
public class ScholarshipFollowUpDetails extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The builder sets only the eight fields declared here, through the all-args constructor; the
	 * id and any other BaseEntity state are left to setters.
	 */
	private ScholarshipRaiseRequest scholarshipRaiseRequest;
	
	/**
	 * Holds the whole User entity; the raiseRequestorUserId join column stores its key.
	 */
	private User raiseRequestorUserId;
	
	private User reviewerUserId;
	
	private ScholarshipFlowUpStatus requestStatus;
	
	private ScholarshipFlowUpStatus reviewerStatus;
	
	private Boolean declerationAcceptance;
	
	private String followUpRemark;
	
	private Date executionDate;

	/**
	 * Declared not null: a follow-up row cannot be saved without its raise request.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipRaiseRequestId", nullable = false)
	public ScholarshipRaiseRequest getScholarshipRaiseRequest() {
		return scholarshipRaiseRequest;
	}
	
	public void setScholarshipRaiseRequest(ScholarshipRaiseRequest scholarshipRaiseRequest) {
		this.scholarshipRaiseRequest = scholarshipRaiseRequest;
	}

	/**
	 * Lazy: the User stays a proxy until it is first read inside an open session.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "raiseRequestorUserId")
	public User getRaiseRequestorUserId() {
		return raiseRequestorUserId;
	}

	public void setRaiseRequestorUserId(User raiseRequestorUserId) {
		this.raiseRequestorUserId = raiseRequestorUserId;
	}
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reviewerUserId")
	public User getReviewerUserId() {
		return reviewerUserId;
	}

	public void setReviewerUserId(User reviewerUserId) {
		this.reviewerUserId = reviewerUserId;
	}

	/**
	 * requestStatus and reviewerStatus share the ScholarshipFlowUpStatus type and are both stored
	 * by constant name, so one row can hold different values for the two sides.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "requestStatus")
	public ScholarshipFlowUpStatus getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(ScholarshipFlowUpStatus requestStatus) {
		this.requestStatus = requestStatus;
	}

	/**
	 * A Boolean wrapper, so null is possible as well as true and false.
	 */
	@Column(name = "declerationAcceptance")
	public Boolean getDeclerationAcceptance() {
		return declerationAcceptance;
	}

	public void setDeclerationAcceptance(Boolean declerationAcceptance) {
		this.declerationAcceptance = declerationAcceptance;
	}
	
	@Column(name = "followUpRemark")
	public String getFollowUpRemark() {
		return followUpRemark;
	}

	public void setFollowUpRemark(String followUpRemark) {
		this.followUpRemark = followUpRemark;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "reviewerStatus")
	public ScholarshipFlowUpStatus getReviewerStatus() {
		return reviewerStatus;
	}

	public void setReviewerStatus(ScholarshipFlowUpStatus reviewerStatus) {
		this.reviewerStatus = reviewerStatus;
	}
	
	@Column(name = "executionDate")
	public Date getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}
}
