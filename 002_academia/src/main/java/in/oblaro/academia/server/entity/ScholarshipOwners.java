/*
 * Maps each owner to scholarship_owners as a pair of lazy foreign keys, scholarshipId and ownerId,
 * with changes recorded by Envers in scholarship_owners_history.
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
 * A user who owns (administers) a scholarship.
 */
@Audited
@AuditTable("scholarship_owners_history")
@Entity
@Table(name = "scholarship_owners")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_owners_seq")
public class ScholarshipOwners extends BaseEntity {

	private Scholarship scholarship;
	private User owner;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return this.scholarship;
	}

	public void setScholarship(final Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	/**
	 * The owner joins to User, so a scholarship can have several owner rows and one user can own
	 * several scholarships; nothing here rejects a repeated pair.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ownerId")
	public User getOwner() {
		return this.owner;
	}

	public void setOwner(final User owner) {
		this.owner = owner;
	}
}
