/*
 * Stores custom data for an ApplicationReview in application_reviewer_cd, and Envers records each
 * change in application_reviewer_cd_history. Dynamic insert and update make Hibernate write only
 * the non-null columns on insert and only the modified columns on update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicationReview;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("application_reviewer_cd_history")
@Entity
@Table(name = "application_reviewer_cd")
@DynamicInsert(true)
@DynamicUpdate(true)
@SequenceGenerator(name = "generator", sequenceName = "application_reviewer_cd_seq")
public class ApplicationReviewCustomData extends BaseCustomData {

	private ApplicationReview applicationReview;

	public ApplicationReviewCustomData() {
	}

	/**
	 * Eager, joined on applicationreviewerId, so the review is loaded with every row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicationreviewerId")
	public ApplicationReview getApplicationReview() {
		return applicationReview;
	}

	public void setApplicationReview(ApplicationReview applicationReview) {
		this.applicationReview = applicationReview;
	}

	/**
	 * Owner hook for shared code; the cast throws ClassCastException unless it is given an
	 * ApplicationReview.
	 */
	@Override
	public void setParent(Object object) {
		ApplicationReview applicationReview = (ApplicationReview) object;
		setApplicationReview(applicationReview);

	}

}
