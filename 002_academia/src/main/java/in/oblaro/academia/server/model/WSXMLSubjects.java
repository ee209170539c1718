package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Acts as the JAXB root element "subjects"; field access binds the list directly, so each
 * XMLSubjectModel entry is read and written as a repeated subject element.
 */
@XmlRootElement(name = "subjects")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLSubjects implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<XMLSubjectModel> subject;

	public List<XMLSubjectModel> getSubject() {
		return subject;
	}

	public void setSubject(List<XMLSubjectModel> subject) {
		this.subject = subject;
	}	
}
