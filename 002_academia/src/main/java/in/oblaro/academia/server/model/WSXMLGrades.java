/*
 * Acts as the JAXB root element "grades"; field access binds the list directly, so each
 * XMLGradeModel entry is read and written as a repeated grade element.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "grades")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLGrades implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<XMLGradeModel> grade;

	public List<XMLGradeModel> getGrade() {
		return grade;
	}

	public void setGrade(List<XMLGradeModel> grade) {
		this.grade = grade;
	}
	
	
}
