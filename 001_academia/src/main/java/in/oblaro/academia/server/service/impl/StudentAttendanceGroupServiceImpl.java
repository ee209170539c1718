/*
 * Spring service for student attendance-group records. It hands its DAO to GenericServiceImpl and
 * adds two read-only lookups, each forwarding its arguments unchanged to that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentAttendanceGroupDAO;
import in.oblaro.academia.server.entity.StudentAttendanceGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentAttendanceGroupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentAttendanceGroupService")
public class StudentAttendanceGroupServiceImpl extends GenericServiceImpl<StudentAttendanceGroup> implements StudentAttendanceGroupService {

	@Autowired
	@Qualifier("studentAttendanceGroupDAO")
	StudentAttendanceGroupDAO studentAttendanceGroupDAO;

	/**
	 * Package-private constructor for Spring. The DAO is not yet injected while it runs.
	 */
	StudentAttendanceGroupServiceImpl() {

	}

	@Override
	public GenericDAO<StudentAttendanceGroup, Long> getBaseDAO() {
		return this.studentAttendanceGroupDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findDetails(Long studentId, Long attendanceGroupId) {
		return studentAttendanceGroupDAO.findDetails(studentId, attendanceGroupId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllStudentGroup(Long studentId ) {
		return studentAttendanceGroupDAO.findAllStudentGroup(studentId);
	}

}
