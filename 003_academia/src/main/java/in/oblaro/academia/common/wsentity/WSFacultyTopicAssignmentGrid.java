/*
 * JAXB root bean forming one grid row: a topic as a WSNameValue, a session count and a list of
 * faculty detail entries. Unlike the sibling beans it does not extend WSBaseEntity, so it carries
 * only these three fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFacultyTopicAssignmentGrid {

	private WSNameValue topic;
	/**
	 * Boxed count, null when unset; nothing ties it to the size of the faculty list.
	 */
	private Integer noOfSessions;
	/**
	 * List reference is stored and returned as passed, so the caller and this bean share one list
	 * instance.
	 */
	private List<WSFacultyTopicAssignmenFacultyDetails> faculty;

	//Getters
	public WSNameValue getTopic() {
		return topic;
	}
	public Integer getNoOfSessions() {
		return noOfSessions;
	}
	public List<WSFacultyTopicAssignmenFacultyDetails> getFaculty() {
		return faculty;
	}

	//Setters
	public void setTopic(WSNameValue topic) {
		this.topic = topic;
	}
	public void setNoOfSessions(Integer noOfSessions) {
		this.noOfSessions = noOfSessions;
	}
	public void setFaculty(List<WSFacultyTopicAssignmenFacultyDetails> faculty) {
		this.faculty = faculty;
	}
}
