/*
 * Stores one titled link belonging to a terms and conditions entry; Envers keeps history in the
 * table named on the class.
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

/**
 * A link (title and URL) attached to a terms and conditions entry.
 */
@Audited
@AuditTable("terms_and_condition_url_history")
@Entity
@Table(name = "terms_and_condition_url")
@SequenceGenerator(name = "generator", sequenceName = "terms_and_condition_url_seq")
public class TermsAndConditionUrl extends BaseEntity {

	/**
	 * The property is termsAndConditionCSM but the column is termsAndConditionId, so JPQL uses the
	 * first name and native SQL the second.
	 */
	private TermsAndConditionCSM termsAndConditionCSM;
	private String linkTitle;
	private String link;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "termsAndConditionId")
	public TermsAndConditionCSM getTermsAndConditionCSM() {
		return this.termsAndConditionCSM;
	}

	public void setTermsAndConditionCSM(final TermsAndConditionCSM termsAndConditionCSM) {
		this.termsAndConditionCSM = termsAndConditionCSM;
	}

	public String getLinkTitle() {
		return this.linkTitle;
	}

	public void setLinkTitle(final String linkTitle) {
		this.linkTitle = linkTitle;
	}

	/**
	 * Kept as plain text with no format check in the entity.
	 */
	public String getLink() {
		return this.link;
	}

	public void setLink(final String link) {
		this.link = link;
	}
}
