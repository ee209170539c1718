/*
 * Holds two references, learningAllowance and learningAllowancesCSM, and serves as the element
 * type of WSLearningAllowance's learningAllowanceCSMMapping set.
 */
package in.oblaro.academia.common.wsentity;

public class WSLearningAllowanceCSMMapping extends WSBaseEntity{

	private WSNameValue learningAllowance;
	private WSNameValue learningAllowancesCSM;
	
	public WSNameValue getLearningAllowance() {
		return learningAllowance;
	}
	public void setLearningAllowance(WSNameValue learningAllowance) {
		this.learningAllowance = learningAllowance;
	}
	public WSNameValue getLearningAllowancesCSM() {
		return learningAllowancesCSM;
	}
	public void setLearningAllowancesCSM(WSNameValue learningAllowancesCSM) {
		this.learningAllowancesCSM = learningAllowancesCSM;
	}

}
