/*
 * Links an alumni committee to an academy location, program and batch, each held as a WSNameValue.
 * It gives the link value equality, a hash code and a string form over those four fields alone,
 * ignoring inherited WSBaseEntity fields, and it carries no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

public class WSAlumniCommitteeAcademyLocation extends WSBaseEntity {
	private WSNameValue alumniCommittee;
	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;

	public WSNameValue getAlumniCommittee() {
		return alumniCommittee;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setAlumniCommittee(WSNameValue alumniCommittee) {
		this.alumniCommittee = alumniCommittee;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	/**
	 * Equal only when committee, location, program and batch all match under WSNameValue.equals,
	 * with two nulls in the same slot counting as a match.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof WSAlumniCommitteeAcademyLocation)) return false;
		WSAlumniCommitteeAcademyLocation other = (WSAlumniCommitteeAcademyLocation) o;
		// Calling canEqual on the other object keeps the test symmetric should a subclass narrow
		// what it will equal.
		if (!other.canEqual(this)) return false;
		Object this$alumniCommittee = this.getAlumniCommittee(), other$alumniCommittee = other.getAlumniCommittee();
		if (this$alumniCommittee == null ? other$alumniCommittee != null : !this$alumniCommittee.equals(other$alumniCommittee)) return false;
		Object this$academyLocation = this.getAcademyLocation(), other$academyLocation = other.getAcademyLocation();
		if (this$academyLocation == null ? other$academyLocation != null : !this$academyLocation.equals(other$academyLocation)) return false;
		Object this$program = this.getProgram(), other$program = other.getProgram();
		if (this$program == null ? other$program != null : !this$program.equals(other$program)) return false;
		Object this$batch = this.getBatch(), other$batch = other.getBatch();
		return this$batch == null ? other$batch == null : this$batch.equals(other$batch);
	}
	protected boolean canEqual(Object other) {
		return other instanceof WSAlumniCommitteeAcademyLocation;
	}
	/**
	 * Mirrors equals field by field: the result starts at 1, and for each field it is multiplied
	 * by 59 and the field's hash is added, or 43 for null. For example, with only batch set and
	 * hashing to 7, the three nulls give 102, 6061 and 357642, then 357642*59+7 = 21100885.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $alumniCommittee = this.getAlumniCommittee();
		result = result * 59 + ($alumniCommittee == null ? 43 : $alumniCommittee.hashCode());
		Object $academyLocation = this.getAcademyLocation();
		result = result * 59 + ($academyLocation == null ? 43 : $academyLocation.hashCode());
		Object $program = this.getProgram();
		result = result * 59 + ($program == null ? 43 : $program.hashCode());
		Object $batch = this.getBatch();
		result = result * 59 + ($batch == null ? 43 : $batch.hashCode());
		return result;
	}
	/**
	 * Each WSNameValue is rendered by its own toString.
	 */
	@Override
	public String toString() {
		return "WSAlumniCommitteeAcademyLocation(alumniCommittee=" + this.getAlumniCommittee() + ", academyLocation=" + this.getAcademyLocation() + ", program=" + this.getProgram() + ", batch=" + this.getBatch() + ")";
	}
}
