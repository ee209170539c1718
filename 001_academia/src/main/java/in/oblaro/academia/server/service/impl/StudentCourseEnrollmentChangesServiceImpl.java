/*
 * Wraps StudentCourseEnrollmentChangesDAO for three bulk operations. One is a read-only query for
 * ids by TvetStatusEnum status; the other two are an update and a delete that act on a list of
 * admission ids in writable transactions. Each call is passed to the DAO unchanged and joins a
 * caller's transaction when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.service.StudentCourseEnrollmentChangesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentChangesService")
public class StudentCourseEnrollmentChangesServiceImpl extends GenericServiceImpl<StudentCourseEnrollmentChanges>
		implements StudentCourseEnrollmentChangesService {

	StudentCourseEnrollmentChangesServiceImpl() {
	}

	@Autowired
	private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;

	/**
	 * Only the status comes from the caller; the returned Long values are whatever the DAO finds
	 * for it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findByDateAndStatus(TvetStatusEnum status) {
		return studentCourseEnrollmentChangesDAO.findByDateAndStatus(status);
	}

	/**
	 * readOnly is false here and on the delete below, because both calls change rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateByAdmissionIds(List<Long> admisisonIds) {
		studentCourseEnrollmentChangesDAO.updateByAdmissionIds(admisisonIds);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteByAdmissionIds(List<Long> admisisonIds) {
		studentCourseEnrollmentChangesDAO.deleteByAdmissionIds(admisisonIds);
	}
}
