/*
 * Holds one rated entry in an application review: the review it belongs to, the parameter scored,
 * the chosen rating, a willingness flag and free-text remarks. Changes are audited to
 * application_reviewer_detail_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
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
@AuditTable(value = "application_reviewer_detail_history")
@Entity
@Table(name = "application_reviewer_detail")
@SequenceGenerator(name = "generator", sequenceName = "application_reviewer_detail_seq")

public class ApplicationReviewerDetail extends BaseEntity {

	private ApplicationReview applicationReviewer;
	private ReviewParameter reviewParameter;
	private ReviewParameterRating reviewParameterRating;
	private Boolean isWillingSuperwise;
	private String remarks;
	
	/**
	 * Eager one-to-one, so each detail row loads its ApplicationReview, and through that review's
	 * eager mapping, its custom data as well.
	 */
	@OneToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "applicationReviewerId")
	public ApplicationReview getApplicationReviewer() {
		return applicationReviewer;
	}
	public void setApplicationReviewer(ApplicationReview applicationReviewer) {
		this.applicationReviewer = applicationReviewer;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="reviewParameterId")
	public ReviewParameter getReviewParameter() {
		return reviewParameter;
	}
	public void setReviewParameter(ReviewParameter reviewParameter) {
		this.reviewParameter = reviewParameter;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="reviewRatingId")
	public ReviewParameterRating getReviewParameterRating() {
		return reviewParameterRating;
	}
	public void setReviewParameterRating(ReviewParameterRating reviewParameterRating) {
		this.reviewParameterRating = reviewParameterRating;
	}
	
	/**
	 * A boxed Boolean, so the column can hold null as a third state besides true and false.
	 */
	@Column(name="isWillingSuperwise")
	public Boolean getIsWillingSuperwise() {
		return isWillingSuperwise;
	}
	public void setIsWillingSuperwise(Boolean isWillingSuperwise) {
		this.isWillingSuperwise = isWillingSuperwise;
	}
	
	/**
	 * Length 65535 asks for a column wide enough for long review text. The actual column type
	 * depends on the database dialect.
	 */
	@Column(name="reviewRemarks",length=65535)
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
