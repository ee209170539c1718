/*
 * Adds one filter taking a Boolean paid flag, which as a wrapper can also be null.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentLeaveType;

import java.util.List;

public interface StudentLeaveTypeService extends GenericService<StudentLeaveType> {

	List<StudentLeaveType> findByLeaveType(Boolean paid);


}
