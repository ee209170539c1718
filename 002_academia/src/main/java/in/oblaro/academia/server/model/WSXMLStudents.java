/*
 * Acts as the JAXB root element "students"; field access binds the list directly, so each
 * XMLStudentModel entry is read and written as a repeated student element.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "students")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLStudents implements Serializable{
	private static final long serialVersionUID = 1L;

	private List<XMLStudentModel> student;

	public List<XMLStudentModel> getStudent() {
		return student;
	}

	public void setStudent(List<XMLStudentModel> student) {
		this.student = student;
	}
}
