/*
 * Wraps XMLClassroomModel entries under the JAXB root element "classrooms", binding the list
 * through the field rather than through the getter and setter.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "classrooms")
@XmlAccessorType(XmlAccessType.FIELD)
public class WSXMLClassrooms implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Without this name the element would take the field's own casing, classRoom; with it, each
	 * entry is read and written as a lower-case classroom element.
	 */
	@XmlElement(name="classroom")
	private List<XMLClassroomModel> classRoom;

	public List<XMLClassroomModel> getClassRoom() {
		return classRoom;
	}

	public void setClassRoom(List<XMLClassroomModel> classRoom) {
		this.classRoom = classRoom;
	}	
	
}
