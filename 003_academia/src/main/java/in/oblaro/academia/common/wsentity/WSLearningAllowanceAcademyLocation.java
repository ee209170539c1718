/*
 * Links a learning allowance to an academy location by holding a reference to each, and serves as
 * the element type of WSLearningAllowance's appliesTo set.
 */
package in.oblaro.academia.common.wsentity;

public class WSLearningAllowanceAcademyLocation extends WSBaseEntity {

	private WSNameValue learningAllowance;
	private WSNameValue lAAcademyLocation;

	public WSNameValue getLearningAllowance() {
		return learningAllowance;
	}

	public void setLearningAllowance(WSNameValue learningAllowance) {
		this.learningAllowance = learningAllowance;
	}

	public WSNameValue getlAAcademyLocation() {
		return lAAcademyLocation;
	}

	public void setlAAcademyLocation(WSNameValue lAAcademyLocation) {
		this.lAAcademyLocation = lAAcademyLocation;
	}

}
