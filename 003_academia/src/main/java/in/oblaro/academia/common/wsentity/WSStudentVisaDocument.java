/*
 * Links one student visa to one stored document through two WSNameValue references. These are
 * added to the list model fields inherited from WSBaseDocumentListModel, and the class is
 * published as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentVisaDocument extends WSBaseDocumentListModel
{
	private WSNameValue studentVisa; //Link STUDENT VISA Table
	private WSNameValue document; //Link Document Table

	public WSNameValue getDocument()
	{
		return document;
	}

	public void setDocument(WSNameValue document)
	{
		this.document = document;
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
