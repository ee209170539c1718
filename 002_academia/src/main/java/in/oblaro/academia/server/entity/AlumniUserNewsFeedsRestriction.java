/*
 * Pairs one alumni user with one news-and-feeds mapping, one row per pairing, with no other data
 * of its own. Both links are lazy many-to-one joins, and nothing here stops the same pair being
 * stored twice. Envers audits each change into alumni_user_news_feeds_restriction_history.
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
@AuditTable("alumni_user_news_feeds_restriction_history")
@Entity
@Table(name = "alumni_user_news_feeds_restriction")
@SequenceGenerator(name = "generator", sequenceName = "alumni_user_news_feeds_restriction_seq")
public class AlumniUserNewsFeedsRestriction extends BaseEntity {
	
	private AlumniUser alumniUser;
	private AlumniNewsAndFeedsMapping alumniNewsAndFeedsMapping;
	
	
	/**
	 * The user column is declared NOT NULL, so a row must name a user before it is flushed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniUserId", referencedColumnName = "id", nullable = false)
	public AlumniUser getAlumniUser() {
		return alumniUser;
	}
	
	public void setAlumniUser(AlumniUser alumniUser) {
		this.alumniUser = alumniUser;
	}
	/**
	 * Unlike the user, the mapping column allows null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniNewsAndFeedsMappingId", referencedColumnName = "id")
	public AlumniNewsAndFeedsMapping getAlumniNewsAndFeedsMapping() {
		return alumniNewsAndFeedsMapping;
	}
	
	public void setAlumniNewsAndFeedsMapping(AlumniNewsAndFeedsMapping alumniNewsAndFeedsMapping) {
		this.alumniNewsAndFeedsMapping = alumniNewsAndFeedsMapping;
	}

}
