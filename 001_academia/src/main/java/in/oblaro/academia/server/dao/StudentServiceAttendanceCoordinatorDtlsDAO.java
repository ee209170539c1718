/*
 * Binds GenericDAO to StudentServiceAttendanceCoordinatorDtls with Long keys and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentServiceAttendanceCoordinatorDtls;

public interface StudentServiceAttendanceCoordinatorDtlsDAO extends GenericDAO<StudentServiceAttendanceCoordinatorDtls, Long>{

}
