/*
 * Maps a rating that belongs to one review parameter, as a code-value entry in
 * review_parameter_rating audited into review_parameter_rating_history.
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
@AuditTable(value = "review_parameter_rating_history")
@Entity
@Table(name = "review_parameter_rating")
@SequenceGenerator(name = "generator", sequenceName = "review_parameter_rating_seq")
public class ReviewParameterRating extends CodeValueBaseEntity {
	private ReviewParameter reviewParameter;
	/**
	 * The parent parameter is loaded through reviewParameterId only on first access. Unlike
	 * parameters, ratings declare no uniqueness rule on code.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reviewParameterId")
	public ReviewParameter getReviewParameter() {
		return reviewParameter;
	}
	public void setReviewParameter(ReviewParameter reviewParameter) {
		this.reviewParameter = reviewParameter;
	}
}
