/*
 * Records a participant's membership in an alumni committee over a date range. It holds the full
 * WSAlumniCommittee object, a WSUser participant, a WSAlumniUser participant, and from and to
 * dates. Equality, hashing and the string form use these five fields and nothing inherited. The
 * class does not require exactly one participant field to be set, nor the dates to be in order.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSAlumniCommitteeParticipant extends WSBaseEntity {

	/**
	 * The whole committee object is held, so equals, hashCode and toString here walk into
	 * WSAlumniCommittee's own nine-field versions.
	 */
	private WSAlumniCommittee alumniCommittee;
	private WSUser participant;
	/**
	 * Held beside participant; both, one or neither may be set, and equality compares each one
	 * separately.
	 */
	private WSAlumniUser alumniParticipant;
	private Date fromDate;
	private Date toDate;

	public WSAlumniCommittee getAlumniCommittee() {
		return alumniCommittee;
	}

	public WSUser getParticipant() {
		return participant;
	}

	public WSAlumniUser getAlumniParticipant() {
		return alumniParticipant;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setAlumniCommittee(WSAlumniCommittee alumniCommittee) {
		this.alumniCommittee = alumniCommittee;
	}

	public void setParticipant(WSUser participant) {
		this.participant = participant;
	}

	public void setAlumniParticipant(WSAlumniUser alumniParticipant) {
		this.alumniParticipant = alumniParticipant;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/**
	 * Two participations match only when the committee, both participant fields and both dates all
	 * match, with nulls counting as equal to nulls; dates compare to the millisecond.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof WSAlumniCommitteeParticipant)) return false;
		WSAlumniCommitteeParticipant other = (WSAlumniCommitteeParticipant) o;
		if (!other.canEqual(this)) return false;
		Object this$alumniCommittee = this.getAlumniCommittee(), other$alumniCommittee = other.getAlumniCommittee();
		if (this$alumniCommittee == null ? other$alumniCommittee != null : !this$alumniCommittee.equals(other$alumniCommittee)) return false;
		Object this$participant = this.getParticipant(), other$participant = other.getParticipant();
		if (this$participant == null ? other$participant != null : !this$participant.equals(other$participant)) return false;
		Object this$alumniParticipant = this.getAlumniParticipant(), other$alumniParticipant = other.getAlumniParticipant();
		if (this$alumniParticipant == null ? other$alumniParticipant != null : !this$alumniParticipant.equals(other$alumniParticipant)) return false;
		Object this$fromDate = this.getFromDate(), other$fromDate = other.getFromDate();
		if (this$fromDate == null ? other$fromDate != null : !this$fromDate.equals(other$fromDate)) return false;
		Object this$toDate = this.getToDate(), other$toDate = other.getToDate();
		return this$toDate == null ? other$toDate == null : this$toDate.equals(other$toDate);
	}
	protected boolean canEqual(Object other) {
		return other instanceof WSAlumniCommitteeParticipant;
	}
	/**
	 * Uses the same five fields as equals, with the 59 multiplier and 43 for null. The committee
	 * term costs a full hash of the committee's nine fields on every call, since nothing is
	 * cached.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $alumniCommittee = this.getAlumniCommittee();
		result = result * 59 + ($alumniCommittee == null ? 43 : $alumniCommittee.hashCode());
		Object $participant = this.getParticipant();
		result = result * 59 + ($participant == null ? 43 : $participant.hashCode());
		Object $alumniParticipant = this.getAlumniParticipant();
		result = result * 59 + ($alumniParticipant == null ? 43 : $alumniParticipant.hashCode());
		Object $fromDate = this.getFromDate();
		result = result * 59 + ($fromDate == null ? 43 : $fromDate.hashCode());
		Object $toDate = this.getToDate();
		result = result * 59 + ($toDate == null ? 43 : $toDate.hashCode());
		return result;
	}
	/**
	 * The committee's full string is embedded, so one participant line includes every committee
	 * field.
	 */
	@Override
	public String toString() {
		return "WSAlumniCommitteeParticipant(alumniCommittee=" + this.getAlumniCommittee() + ", participant=" + this.getParticipant() + ", alumniParticipant=" + this.getAlumniParticipant() + ", fromDate=" + this.getFromDate() + ", toDate=" + this.getToDate() + ")";
	}
}
