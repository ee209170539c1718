package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Acts as the JAXB root element "teachers"; field access binds the list directly, so each
 * XMLTeacherModel entry is read and written as a repeated teacher element.
 */
@XmlRootElement(name = "teachers")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLTeachers implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<XMLTeacherModel> teacher;

	public List<XMLTeacherModel> getTeacher() {
		return teacher;
	}

	public void setTeacher(List<XMLTeacherModel> teacher) {
		this.teacher = teacher;
	}	
}
