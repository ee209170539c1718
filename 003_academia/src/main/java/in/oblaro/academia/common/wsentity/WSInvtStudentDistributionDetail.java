/*
 * Links one course reading variant to one student distribution, both held as WSNameValue
 * references. Unlike its siblings it does not extend WSBaseEntity, so it has no inherited getId or
 * setId.
 */
package in.oblaro.academia.common.wsentity;

public class WSInvtStudentDistributionDetail {
	private WSNameValue courseReadingVariant;
	private WSNameValue invtStudentDistribution;

	public WSNameValue getCourseReadingVariant() {
		return this.courseReadingVariant;
	}

	public void setCourseReadingVariant(WSNameValue courseReadingVariant) {
		this.courseReadingVariant = courseReadingVariant;
	}

	public WSNameValue getInvtStudentDistribution() {
		return this.invtStudentDistribution;
	}

	public void setInvtStudentDistribution(WSNameValue invtStudentDistribution) {
		this.invtStudentDistribution = invtStudentDistribution;
	}
}
