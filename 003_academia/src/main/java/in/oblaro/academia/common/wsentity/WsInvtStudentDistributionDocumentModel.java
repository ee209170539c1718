/*
 * Adds one name-value reference, invtStudentDistribution, to the document-list fields inherited
 * from WSBaseDocumentListModel, with a plain getter and setter.
 */
package in.oblaro.academia.common.wsentity;

public class WsInvtStudentDistributionDocumentModel extends WSBaseDocumentListModel{
	
	private WSNameValue	invtStudentDistribution;

	public WSNameValue getInvtStudentDistribution() {
		return invtStudentDistribution;
	}

	public void setInvtStudentDistribution(WSNameValue invtStudentDistribution) {
		this.invtStudentDistribution = invtStudentDistribution;
	}
	

}
