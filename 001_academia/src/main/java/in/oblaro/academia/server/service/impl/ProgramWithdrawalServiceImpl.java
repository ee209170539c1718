/*
 * Service for ProgramWithdrawal records that pairs each withdrawal with its
 * ProgramWithdrawalServiceRequest. Simple lookups and checks go straight to ProgramWithdrawalDAO.
 * The update methods write the withdrawal and the service request together under one REQUIRED
 * transaction. The two web-service update paths first load the stored withdrawal by the service
 * request's id, copy the incoming WSProgramWithdrawal onto it with the Dozer mapper, mark it
 * COMPLETED and then save both records. They differ only in which DAO finder loads the withdrawal.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.wsentity.WSProgramWithdrawal;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramWithdrawalDAO;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.service.ProgramWithdrawalService;
import in.oblaro.academia.server.servicerequest.dao.ProgramWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programWithdrawalService")
public class ProgramWithdrawalServiceImpl extends GenericServiceImpl<ProgramWithdrawal>
		implements ProgramWithdrawalService {

	@Autowired
	@Qualifier("programWithdrawalDAO")
	private ProgramWithdrawalDAO programWithdrawalDAO;

	@Autowired
	private ProgramWithdrawalServiceRequestDAO programWithdrawalServiceRequestDAO;

	/**
	 * Dozer mapper that copies fields from web-service objects onto already loaded entities.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	ProgramWithdrawalServiceImpl() {
	}

	@Override
	public GenericDAO<ProgramWithdrawal, Long> getBaseDAO() {
		return programWithdrawalDAO;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public boolean isDuplicate(Long programId, Long batchId, Long studentId, Long admissionId) {
		// The duplicate check is done entirely by the DAO from the four ids.
		return programWithdrawalDAO.isDuplicate(programId, batchId, studentId, admissionId);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<ProgramWithdrawal> findEligibleProgramWithdrawalStudents() {
		return programWithdrawalDAO.findEligibleProgramWithdrawalStudents();
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void update(ProgramWithdrawal programWithdrawal,
			ProgramWithdrawalServiceRequest programWithdrawalServiceRequest) {
		// The withdrawal is saved first, then the service request, both in the same transaction;
		// neither is reloaded, so both are saved as passed in.
		programWithdrawalDAO.update(programWithdrawal);
		programWithdrawalServiceRequestDAO.update(programWithdrawalServiceRequest);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public ProgramWithdrawal findByServiceRequestId(Long serviceRequestId) {
		return programWithdrawalDAO.findByServiceRequestId(serviceRequestId);
	}

	/**
	 * Loads the withdrawal through findByServiceRequestId with the service request's id, overlays the
	 * web-service data and saves it together with the request.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void updateWithDrawl(WSProgramWithdrawal wsProgramWithdrawal,
			ProgramWithdrawalServiceRequest programWithdrawalServiceRequest) {
		ProgramWithdrawal programWithdrawal = programWithdrawalDAO
				.findByServiceRequestId(wsProgramWithdrawal.getServiceRequest().getId());
		// Mapping onto the existing entity overlays the incoming values instead of building a new
		// object.
		mapper.map(wsProgramWithdrawal, programWithdrawal);
		// Set after mapping, so COMPLETED replaces any status value copied from the web-service
		// object.
		programWithdrawal.setStatus(CompletionStatus.COMPLETED);
		programWithdrawalDAO.update(programWithdrawal);
		// The request saved here is the separate parameter; the one inside wsProgramWithdrawal is
		// used only for its id.
		programWithdrawalServiceRequestDAO.update(programWithdrawalServiceRequest);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void updateWithDrawal(WSProgramWithdrawal wsProgramWithdrawal,
			ProgramWithdrawalServiceRequest programWithdrawalServiceRequest) {
		// Same flow as updateWithDrawl, except the withdrawal is found with findByRequestId.
		ProgramWithdrawal programWithdrawal = programWithdrawalDAO
				.findByRequestId(wsProgramWithdrawal.getServiceRequest().getId());
		mapper.map(wsProgramWithdrawal, programWithdrawal);
		programWithdrawal.setStatus(CompletionStatus.COMPLETED);
		programWithdrawalDAO.update(programWithdrawal);
		programWithdrawalServiceRequestDAO.update(programWithdrawalServiceRequest);
	}

}
