/*
 * Spring service for program completion detail records. It serves grid rows, admission lookups,
 * bulk create and delete, a discontinued-student check, and certificate lists filtered by a
 * last-activity date. Reads run in read-only transactions and writes in write transactions, with
 * every call joining an existing transaction if there is one. getBaseDAO gives the same DAO to
 * GenericServiceImpl for the inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ProgramCompletionDetailsModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.entity.WSCreateCertificateViaPrivysealModel;
import in.oblaro.academia.server.entity.WSUpdateCertificateViaPrivysealModel;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programCompletionDetailsService")
public class ProgramCompletionDetailsServiceImpl extends GenericServiceImpl<ProgramCompletionDetails> implements ProgramCompletionDetailsService {

	/**
	 * The qualifier selects the bean named programCompletionDetailsDAO, shared by every method
	 * here.
	 */
	@Autowired
	@Qualifier("programCompletionDetailsDAO")
	private ProgramCompletionDetailsDAO programCompletionDetailsDAO;

	ProgramCompletionDetailsServiceImpl() {
	}

	@Override
	public GenericDAO<ProgramCompletionDetails, Long> getBaseDAO() {
		return programCompletionDetailsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramCompletionDetailsModel> gridData(final DataListCriteria dataListCriteria, final Long studentId) {
		return programCompletionDetailsDAO.gridData(dataListCriteria, studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAll(String ids) {
		// DAOUtil.toLongArray turns the id string into numbers, and Arrays.asList wraps the array
		// as a fixed-size list.
		final List<Long> idList = Arrays.asList(DAOUtil.toLongArray(ids));
		// The DAO delete is skipped when no ids come out of the string.
		if (CollectionUtils.isNotEmpty(idList)) {
			programCompletionDetailsDAO.deleteAll(idList);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramCompletionDetailsModel> findAdmissionDataByProgramIdBatchIdAndStudentId(Long programId,Long batchId,Long alId) {
		return programCompletionDetailsDAO.findAdmissionDataByProgramIdBatchIdAndStudentId(programId, batchId, alId);
	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createRecordByLoder(List<ProgramCompletionDetails> pcd) {
		// An empty list skips the DAO. A null list throws a NullPointerException here.
		if(!pcd.isEmpty()) {
			programCompletionDetailsDAO.createAll(pcd);
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAwardTypeById(final Long id) {
		
		return programCompletionDetailsDAO.findAwardTypeById(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCompletionDetails findByAdmissionId(String admissionCode, final Long admissionId, final Long awardTypeId) {
		
		// The admission code, admission id and award type id are all passed through to the DAO.
		return programCompletionDetailsDAO.findByAdmissionId(admissionCode, admissionId, awardTypeId );
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isStudentDiscontinued(String sunumber, Date dateofbirth, String academicTerm) {
		Long id = programCompletionDetailsDAO.isStudentDiscontinued(sunumber, dateofbirth, academicTerm);
		// Any id found means discontinued; a null result from the DAO gives false.
		return id != null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCreateCertificateViaPrivysealModel> getNewCreateCertificateViaPrivySeal(Date lastActivity) {
		return programCompletionDetailsDAO.getNewCreateCertificateViaPrivySeal(lastActivity);
	}
	
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSUpdateCertificateViaPrivysealModel> getNewUpdateCertificateViaPrivySeal(Date lastActivity) {
        return programCompletionDetailsDAO.getNewUpdateCertificateViaPrivySeal(lastActivity);
    }

}
