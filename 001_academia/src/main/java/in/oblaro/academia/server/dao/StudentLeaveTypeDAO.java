/*
 * Declares StudentLeaveType persistence with Long keys and lists leave types by a Boolean paid
 * flag.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentLeaveType;

import java.util.List;

public interface StudentLeaveTypeDAO extends GenericDAO<StudentLeaveType, Long> {
	List<StudentLeaveType> findByLeaveType(Boolean isPaidLeave);
}
