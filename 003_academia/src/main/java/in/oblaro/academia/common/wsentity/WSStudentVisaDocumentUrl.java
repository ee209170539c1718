/*
 * Links one student visa to one document URL record through two WSNameValue references on top of
 * WSBaseDocumentListModel; unlike WSStudentVisaDocument, it has no @XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentVisaDocumentUrl extends WSBaseDocumentListModel
{
	private WSNameValue studentVisa; //Link STUDENT VISA Table
	private WSNameValue documentUrl; //Link DocumentUrl Table

	public WSNameValue getDocumentUrl()
	{
		return documentUrl;
	}

	public void setDocumentUrl(WSNameValue documentUrl)
	{
		this.documentUrl = documentUrl;
	}

	public WSNameValue getStudentVisa()
	{
		return studentVisa;
	}

	public void setStudentVisa(WSNameValue studentVisa)
	{
		this.studentVisa = studentVisa;
	}
}
