/*
 * Binds GenericService to StudentAttendanceGroup entities and adds two lookups taking a department
 * id that return NameValueModel, one as a single value and one as a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentAttendanceGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface StudentAttendanceGroupService extends GenericService<StudentAttendanceGroup>{

    NameValueModel findDetails(Long id,Long departmentId);

    List<NameValueModel> findAllStudentGroup(Long departmentId);

}
