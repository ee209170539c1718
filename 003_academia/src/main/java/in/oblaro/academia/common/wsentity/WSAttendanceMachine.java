package in.oblaro.academia.common.wsentity;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAttendanceMachine extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Integer resourceCount;

	private Integer academyLocationCount;

	private Set<WSAttendanceMachineLocation> attendanceMachineLocation;

	public Integer getResourceCount() {
		return resourceCount;
	}

	public void setResourceCount(Integer resourceCount) {
		this.resourceCount = resourceCount;
	}

	public Integer getAcademyLocationCount() {
		return academyLocationCount;
	}

	public void setAcademyLocationCount(Integer academyLocationCount) {
		this.academyLocationCount = academyLocationCount;
	}

	public Set<WSAttendanceMachineLocation> getAttendanceMachineLocation() {
		return attendanceMachineLocation;
	}

	public void setAttendanceMachineLocation(Set<WSAttendanceMachineLocation> attendanceMachineLocation) {
		this.attendanceMachineLocation = attendanceMachineLocation;
	}
}
