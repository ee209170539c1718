/*
 * Manages termination records. Duplicate checks and the eligible-student query go straight to the
 * termination DAO, while update saves a termination together with its service request in one step.
 * The DAO also backs the generic operations inherited from the base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TerminationDAO;
import in.oblaro.academia.server.entity.Termination;
import in.oblaro.academia.server.service.TerminationService;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.service.TerminationServiceRequestService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service impl of Termination
 */
@Service("terminationService")
public class TerminationServiceImpl extends GenericServiceImpl<Termination> implements TerminationService {

	@Autowired
	@Qualifier("terminationDAO")
	private TerminationDAO terminationDAO;

	@Autowired
	private TerminationServiceRequestService terminationServiceRequestService;

	TerminationServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<Termination, Long> getBaseDAO() {
		return terminationDAO;
	}

	/**
	 * Whether a termination already exists is decided entirely by the DAO from the four ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isDuplicate(Long programId, Long batchId, Long studentId, Long admissionId) {
		return terminationDAO.isDuplicate(programId, batchId, studentId, admissionId);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Termination update(Termination termination, TerminationServiceRequest terminationServiceRequest) {
		// Both updates share one transaction, so an unchecked exception from the service request
		// update also rolls back the termination update. The termination passed in is returned,
		// not a reloaded copy.
		super.update(termination);
		terminationServiceRequestService.update(terminationServiceRequest);
		return termination;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Termination> findEligibleTerminationStudents() {
		return terminationDAO.findEligibleTerminationStudents();
	}

}
