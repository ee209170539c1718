/*
 * Manages temporary terminations and the debarment of students. Queries go to the
 * tempTerminationDAO bean. findDebarredStudents picks between two DAO queries based on a drop-down
 * setting read through DropDownService, and update writes a termination together with its
 * DebarmentServiceRequest. getBaseDAO gives GenericServiceImpl the same DAO for the inherited
 * operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TemporaryTerminationDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.TemporaryTerminationService;
import in.oblaro.academia.server.servicerequest.dao.DebarmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("tempTerminationService")
public class TemporaryTerminationServiceImpl extends GenericServiceImpl<TemporaryTermination> implements TemporaryTerminationService{
		
	@Autowired
	@Qualifier("tempTerminationDAO")
	private TemporaryTerminationDAO tempTerrminationDAO;

	@Autowired
	private DebarmentServiceRequestDAO debarmentServiceRequestDAO;
	
	
	@Autowired
	private DropDownService dropDownService;
	
	/**
	 * Default constructor
	 */
	TemporaryTerminationServiceImpl(){}
	
	@Override
	public GenericDAO<TemporaryTermination, Long> getBaseDAO() {
		return tempTerrminationDAO;
	}

	@Override
	public boolean isDuplicate(Long programId, Long batchId, Long studentId, Long admissionId) {
		// This method declares no transaction settings of its own, and the DAO answers the
		// duplicate check from the four ids.
		return tempTerrminationDAO.isDuplicate(programId, batchId, studentId, admissionId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TemporaryTermination> findEligibleDebarmentStudents() {
		return tempTerrminationDAO.findEligibleDebarmentStudents();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TemporaryTermination> findDebarredStudents() {
		
		// The setting counts as on when a drop-down of type IsStudentJourneyImplemented named true
		// exists, so its mere presence switches the query.
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if(dropDown != null) {
			// With the setting on, the query variant without a till date is used; otherwise the
			// standard debarred-students query below runs.
			return tempTerrminationDAO.findDebarredStudentsWithoutTillDate();
		}
		return tempTerrminationDAO.findDebarredStudents();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TemporaryTermination> findNotExecutedRecords() {
		return tempTerrminationDAO.findNotExecutedRecords();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void update(TemporaryTermination temporaryTermination,DebarmentServiceRequest debarmentServiceRequest) {
		// Both updates share one writable transaction, so a runtime exception from the debarment
		// request update also rolls back the termination update.
		super.update(temporaryTermination);
		debarmentServiceRequestDAO.update(debarmentServiceRequest);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public TemporaryTermination findByServiceRequestId(Long serviceRequestId) {
		// Finds the termination linked to a service request id by delegating straight to the DAO.
		return tempTerrminationDAO.findByServiceRequestId(serviceRequestId);
	}
	
}
