/*
 * Spring service for ProgramBatchExamCenter records, the links that assign exam centers to program
 * batches. Generic CRUD comes from GenericServiceImpl through the DAO that getBaseDAO returns. Two
 * read-only queries pass their criteria or ids straight to that same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchAssignExamCetersDAO;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.service.ProgramBatchAssignExamCetersService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchAssignExamCetersService")
public class ProgramBatchAssignExamCetersServiceImpl extends GenericServiceImpl<ProgramBatchExamCenter>
		implements ProgramBatchAssignExamCetersService {
	
	ProgramBatchAssignExamCetersServiceImpl() {
		/*
		 * For Initializing ProgramBatchAssignExamCetersServiceImpl object.
		 */
	}
	/**
	 * This single DAO serves both the inherited CRUD operations and the two batch queries below.
	 */
	@Autowired
	@Qualifier("programBatchAssignExamCetersDAO")
	ProgramBatchAssignExamCetersDAO programBatchAssignExamCetersDAO;

	@Override
	public GenericDAO<ProgramBatchExamCenter, Long> getBaseDAO() {
		return programBatchAssignExamCetersDAO;
	}

	/**
	 * Returns the exam center assignments for one batch that match the list criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchExamCenter> findByCriteria(DataListCriteria dataListCriteria, Long batchId) {
		return programBatchAssignExamCetersDAO.findByCriteria(dataListCriteria, batchId);
	}

	/**
	 * Returns the assignments of one exam center within one batch.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchExamCenter> findAssignExamCenterByExamCenterId(Long examCenterId, Long batchId) {
		return programBatchAssignExamCetersDAO.findAssignExamCenterByExamCenterId(examCenterId, batchId);
	}

}
