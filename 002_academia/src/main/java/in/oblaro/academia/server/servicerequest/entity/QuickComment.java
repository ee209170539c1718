/*
 * Persists one comment made on a service request, with an optional attached document, the user who
 * wrote it, when it was written, and whether the assignee, approver and requester have read it.
 * Many comments can point to one ServiceRequest through serviceRequestId, and Envers copies each
 * change into quick_comment_history. It extends BaseEntity directly rather than the request detail
 * base, so each comment is a standalone row linked to its request only by that foreign key.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("quick_comment_history")
@Entity
@Table(name = "quick_comment")
@SequenceGenerator(name = "generator", sequenceName = "quick_comment_seq")
public class QuickComment extends BaseEntity{

	private ServiceRequest serviceRequest;
	private Document document;
	private String comments;
	/**
	 * The three read flags have no default, so a new comment holds null in each until it is set.
	 * Test them with Boolean.TRUE.equals, since unboxing null throws.
	 */
	private Boolean isReadByAssignee;
	private Boolean isReadByApproval;
	private Boolean isReadByRequester;
	private Date commentDate;
	private User commentedBy;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}
	
	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}
	
	/**
	 * OneToOne through documentId; the join column is nullable by default, so a comment can exist
	 * without an attachment.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}
	
	public void setDocument(Document document) {
		this.document = document;
	}
	
	public String getComments() {
		return comments;
	}
	
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public Boolean getIsReadByAssignee() {
		return isReadByAssignee;
	}
	
	public void setIsReadByAssignee(Boolean isReadByAssignee) {
		this.isReadByAssignee = isReadByAssignee;
	}
	
	public Boolean getIsReadByApproval() {
		return isReadByApproval;
	}
	
	public void setIsReadByApproval(Boolean isReadByApproval) {
		this.isReadByApproval = isReadByApproval;
	}
	
	public Boolean getIsReadByRequester() {
		return isReadByRequester;
	}
	
	public void setIsReadByRequester(Boolean isReadByRequester) {
		this.isReadByRequester = isReadByRequester;
	}
	
	/**
	 * TIMESTAMP keeps the time of day as well as the date. The column is declared not-null, so the
	 * date must be set before the comment is saved.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "commentDate", nullable = false)
	public Date getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(Date commentDate) {
		this.commentDate = commentDate;
	}

	/**
	 * ManyToOne, so one user can author many comments; the foreign key is commentedBy in this
	 * table.
	 */
	@JoinColumn(name = "commentedBy")
	@ManyToOne(fetch = FetchType.LAZY)
	public User getCommentedBy() {
		return commentedBy;
	}

	public void setCommentedBy(User commentedBy) {
		this.commentedBy = commentedBy;
	}
	
	
}
