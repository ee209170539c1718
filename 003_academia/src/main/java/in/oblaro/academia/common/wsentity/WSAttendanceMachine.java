/*
 * Describes an attendance machine by code, name, IP address and description, with an active flag,
 * a BiometricMachineActionEnum action and the set of locations it serves. The resource and
 * location counts are stored fields, not computed from that set, so they can differ from its size.
 * Every accessor is a plain get or set of its field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BiometricMachineActionEnum;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAttendanceMachine extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * An Integer, so it can be null as well as zero.
	 */
	private Integer resourceCount;

	private Integer academyLocationCount;

	/**
	 * As a Set, entries that are equal under WSAttendanceMachineLocation's equals and hashCode
	 * collapse to one; the setter keeps the caller's set by reference.
	 */
	private Set<WSAttendanceMachineLocation> attendanceMachineLocation;

	private String machineCode;

	private String machineName;

	/**
	 * Plain text; no address format is checked here.
	 */
	private String machineIP;

	private String description;

	/**
	 * A Boolean wrapper; unboxing a null value into a boolean throws NullPointerException.
	 */
	private Boolean isActive;

	private BiometricMachineActionEnum action;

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

	public String getMachineCode() {
		return machineCode;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getMachineIP() {
		return machineIP;
	}

	public void setMachineIP(String machineIP) {
		this.machineIP = machineIP;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public BiometricMachineActionEnum getAction() {
		return action;
	}

	public void setAction(BiometricMachineActionEnum action) {
		this.action = action;
	}
}
