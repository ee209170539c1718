/*
 * Spring repository for StudentServiceAttendanceCoordinatorDtls rows with no custom queries. Every
 * operation is inherited from GenericDAOImpl, which is bound to the entity class here.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentServiceAttendanceCoordinatorDtlsDAO;
import in.oblaro.academia.server.entity.StudentServiceAttendanceCoordinatorDtls;

import org.springframework.stereotype.Repository;

@Repository("studentServiceAttendanceCoordinatorDtlsDAO")
public class StudentServiceAttendanceCoordinatorDtlsDAOImpl extends GenericDAOImpl<StudentServiceAttendanceCoordinatorDtls, Long> implements StudentServiceAttendanceCoordinatorDtlsDAO {

	public StudentServiceAttendanceCoordinatorDtlsDAOImpl() {
		super(StudentServiceAttendanceCoordinatorDtls.class);
	}
}
