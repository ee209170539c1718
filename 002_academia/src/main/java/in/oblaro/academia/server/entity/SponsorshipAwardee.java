/*
 * Maps a student's sponsorship award: the student, the sponsor and the set of awarded items that
 * hang off it. The items own the foreign key, and cascading carries persist, merge and remove from
 * the awardee to them.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A student awarded a sponsorship, with the awarded items.
 */
@Audited
@AuditTable("sponsorship_awardee_history")
@Entity
@Table(name = "sponsorship_awardee")
@SequenceGenerator(name = "generator", sequenceName = "sponsorship_awardee_seq")
public class SponsorshipAwardee extends VersionableEntity {

	private Student student;
	/**
	 * The set starts empty, so the getter returns no null before a setter runs.
	 * setSponsorshipAwardedItems replaces the whole reference.
	 */
	private Set<SponsorshipAwardedItem> sponsorshipAwardedItems = new HashSet<>(0);
	private Sponsor sponsor;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(final Student student) {
		this.student = student;
	}

	/**
	 * This is the inverse side, mapped by sponsorshipAwardee, so adding an item to this set stores
	 * the link only if the item's own sponsorshipAwardee field points here. CascadeType.ALL
	 * deletes the items along with the awardee. Removing an item from the set alone does not
	 * delete it, because no orphan removal is set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsorshipAwardee", cascade = CascadeType.ALL)
	public Set<SponsorshipAwardedItem> getSponsorshipAwardedItems() {
		return this.sponsorshipAwardedItems;
	}

	public void setSponsorshipAwardedItems(final Set<SponsorshipAwardedItem> sponsorshipAwardedItems) {
		this.sponsorshipAwardedItems = sponsorshipAwardedItems;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorId")
	public Sponsor getSponsor() {
		return this.sponsor;
	}

	public void setSponsor(final Sponsor sponsor) {
		this.sponsor = sponsor;
	}
}
