/*
 * Describes one attendance time slot for a course variant, bounded by two dates, with the lists of
 * student ids and machine ids it covers.
 */
package in.oblaro.academia.common.model;

import java.util.Date;
import java.util.List;

public class AttendanceTimeSlotModel {
	
	private Long courseVariantId;
	
	/**
	 * slotFrom and slotTo are not compared, so a slot ending before it starts is stored as given.
	 */
	private Date slotFrom;
	
	private Date slotTo;
	
	/**
	 * Both lists are null until set and, unlike a Set, keep duplicates and order.
	 */
	private List<Long> studentIds;
	
	private List<Long> machineId;



	public Long getCourseVariantId() {
		return courseVariantId;
	}



	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}



	public Date getSlotFrom() {
		return slotFrom;
	}



	public void setSlotFrom(Date slotFrom) {
		this.slotFrom = slotFrom;
	}



	public Date getSlotTo() {
		return slotTo;
	}



	public void setSlotTo(Date slotTo) {
		this.slotTo = slotTo;
	}



	public List<Long> getStudentIds() {
		return studentIds;
	}



	public void setStudentIds(List<Long> studentIds) {
		this.studentIds = studentIds;
	}



	public List<Long> getMachineId() {
		return machineId;
	}



	public void setMachineId(List<Long> machineId) {
		this.machineId = machineId;
	}
	
}
