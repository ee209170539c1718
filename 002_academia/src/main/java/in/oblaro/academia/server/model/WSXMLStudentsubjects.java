/*
 * Acts as the JAXB root element "studentsubjects"; with field access and no element annotation,
 * each XMLStudentsubjectModel entry is a repeated studentsubject element named after the field,
 * and a null list writes an empty root.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "studentsubjects")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLStudentsubjects implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<XMLStudentsubjectModel> studentsubject;

	public List<XMLStudentsubjectModel> getStudentsubject() {
		return studentsubject;
	}

	public void setStudentsubject(List<XMLStudentsubjectModel> studentsubject) {
		this.studentsubject = studentsubject;
	}	
}
