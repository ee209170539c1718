/*
 * Links an education history entry to a document through two WSNameValue references, added to what
 * WSBaseDocumentListModel provides; unlike its sibling beans it has no @XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentEducationHistoryDetailDocument extends WSBaseDocumentListModel{
	
	private WSNameValue studentEducationHistoryDetail;
	private WSNameValue document;
	
	public WSNameValue getStudentEducationHistoryDetail() {
		return studentEducationHistoryDetail;
	}
	public void setStudentEducationHistoryDetail(WSNameValue studentEducationHistoryDetail) {
		this.studentEducationHistoryDetail = studentEducationHistoryDetail;
	}
	public WSNameValue getDocument() {
		return document;
	}
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	
	
	

}
