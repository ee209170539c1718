/*
 * Pairs a student with an attendance group as two name-value references on top of the shared base
 * entity. @XmlRootElement lets JAXB marshal an instance as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentAttendanceGroup extends WSBaseEntity {

	private WSNameValue student;

	private WSNameValue attendanceGroup;

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getAttendanceGroup() {
		return attendanceGroup;
	}

	public void setAttendanceGroup(WSNameValue attendanceGroup) {
		this.attendanceGroup = attendanceGroup;
	}

}
