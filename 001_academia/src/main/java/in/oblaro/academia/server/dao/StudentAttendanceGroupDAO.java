/*
 * Adds to the Long-keyed generic DAO for StudentAttendanceGroup two reads returning NameValueModel
 * objects: one group's details and every group at an academy location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentAttendanceGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface StudentAttendanceGroupDAO extends GenericDAO<StudentAttendanceGroup, Long> {

	public NameValueModel findDetails(Long attendanceGroupId, Long academyLocationId);

	public List<NameValueModel> findAllStudentGroup(Long academyLocationId);

}
