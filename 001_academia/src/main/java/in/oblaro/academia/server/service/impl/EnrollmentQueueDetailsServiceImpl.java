/*
 * Creates, finds, checks and removes enrollment queue entries by passing each call to
 * EnrollmentQueueDetailsDAO inside a transaction that joins the caller's. The in-progress methods
 * take a WSEnrollmentQueueDetails as their criteria rather than an entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEnrollmentQueueDetails;
import in.oblaro.academia.server.dao.EnrollmentQueueDetailsDAO;
import in.oblaro.academia.server.entity.EnrollmentQueueDetails;
import in.oblaro.academia.server.service.EnrollmentQueueDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enrollmentQueueDetailsService")
public class EnrollmentQueueDetailsServiceImpl extends GenericServiceImpl<EnrollmentQueueDetails> implements EnrollmentQueueDetailsService {

	@Autowired
	private EnrollmentQueueDetailsDAO enrollmentQueueDetailsDAO;
	
	EnrollmentQueueDetailsServiceImpl(){}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long addEnrollmentQueueDetails(EnrollmentQueueDetails entity) {
		return enrollmentQueueDetailsDAO.create(entity);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EnrollmentQueueDetails getInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails entity) {
		return enrollmentQueueDetailsDAO.getInprogressEnrollmentQueueDetails(entity);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean checkInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails entity) {
		return enrollmentQueueDetailsDAO.checkInprogressEnrollmentQueueDetails(entity);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails entity) {
		enrollmentQueueDetailsDAO.deleteInprogressEnrollmentQueueDetails(entity);	
	}
}
