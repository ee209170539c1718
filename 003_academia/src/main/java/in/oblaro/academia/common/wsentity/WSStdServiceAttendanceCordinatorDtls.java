/*
 * Links a student service attendance record to a coordinator, each held as a name-value reference,
 * on top of the versioned state inherited from WSVersionableEntity. It is marked as a JAXB root
 * element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStdServiceAttendanceCordinatorDtls extends WSVersionableEntity {
	private WSNameValue studentServiceAttendance;
	private WSNameValue coordinator;
	
	public WSNameValue getStudentServiceAttendance() {
		return studentServiceAttendance;
	}
	public void setStudentServiceAttendance(WSNameValue studentServiceAttendance) {
		this.studentServiceAttendance = studentServiceAttendance;
	}
	public WSNameValue getCoordinator() {
		return coordinator;
	}
	public void setCoordinator(WSNameValue coordinator) {
		this.coordinator = coordinator;
	}
	
	
}
