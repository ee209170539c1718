/*
 * Pairs a student distribution with a document through two WSNameValue references, on top of what
 * WSBaseEntity provides, including its id accessors. It has no logic of its own.
 */
package in.oblaro.academia.common.wsentity;

public class WSInvtStudentDistributionDocument extends WSBaseEntity {
	private WSNameValue invtStudentDistribution;
	private WSNameValue document;
	
	public WSNameValue getDocument() {
		return this.document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

	public WSNameValue getInvtStudentDistribution() {
		return this.invtStudentDistribution;
	}

	public void setInvtStudentDistribution(WSNameValue invtStudentDistribution) {
		this.invtStudentDistribution = invtStudentDistribution;
	}
}
