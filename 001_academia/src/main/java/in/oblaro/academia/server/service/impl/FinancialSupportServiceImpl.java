/*
 * Financial support records of students are created, updated, deleted and looked up here. Each
 * call runs in a Spring transaction that joins the caller's transaction or starts its own. Writes
 * go straight to the financial support DAO, which getBaseDAO also hands to the generic base class.
 * Web-service objects are turned into entities with the shared Dozer mapper before saving. An
 * update from such an object first finds the stored row by student and period, then copies a few
 * fields onto it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSFinancialSupport;
import in.oblaro.academia.server.dao.FinancialSupportDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FinancialSupport;
import in.oblaro.academia.server.service.FinancialSupportService;

import java.util.Collections;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("financialSupportService")
public class FinancialSupportServiceImpl extends GenericServiceImpl<FinancialSupport> implements FinancialSupportService {

	/**
	 * Qualified by bean name, so the bean registered as financialSupportDAO is injected even when
	 * several beans match the type.
	 */
	@Autowired
	@Qualifier("financialSupportDAO")
	private FinancialSupportDAO financialSupportDAO;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Package-private, so only Spring's reflective instantiation or code in this package can
	 * create the service.
	 */
	FinancialSupportServiceImpl() {
	}

	@Override
	public GenericDAO<FinancialSupport, Long> getBaseDAO() {
		return this.financialSupportDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(FinancialSupport financialSupport) {
		return this.financialSupportDAO.create(financialSupport);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public FinancialSupport update(FinancialSupport financialSupport) {
		return this.financialSupportDAO.update(financialSupport);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(FinancialSupport financialSupport) {
		this.financialSupportDAO.delete(financialSupport);
	}

	/**
	 * Arguments go in the order student, academy location, program, batch, and all four pass to
	 * the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramBatchPeriodModel> findProgramBatchPeriodByAcademyLocationAndStudentId(Long studentId,
			Long alId, Long programId, Long batchId) {
		List<WSProgramBatchPeriodModel> allPeriods = this.financialSupportDAO
				.findProgramBatchPeriodByAcademyLocationAndStudentId(studentId, alId, programId, batchId);
		// A null and an empty DAO result both become the immutable empty list, so callers can loop
		// without a null check; a student with no matching periods gets a list of size 0, never
		// null.
		if (allPeriods == null || allPeriods.isEmpty()) {
			return Collections.emptyList();
		}
		return allPeriods;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FinancialSupport findFinancialSupportByStudentIdAndPeriodId(Long studentId, Long periodId) {
		return this.financialSupportDAO.findFinancialSupportByStudentIdAndPeriodId(studentId, periodId);
	}

	/**
	 * The rows come back as web-service objects built by the DAO, not as entities.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFinancialSupport> findAllFinancialSupportByStudentId(DataListCriteria dataListCriteria, Long studentId) {
		return this.financialSupportDAO.findAllFinancialSupportByStudentId(dataListCriteria, studentId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveFinancialSupport(WSFinancialSupport wsFinancialSupport) {
		// Dozer copies the matching properties of the web object into a new entity, and the Long
		// from the DAO's create is returned as is.
		FinancialSupport financialSupport = this.mapper.map(wsFinancialSupport, FinancialSupport.class);
		return this.financialSupportDAO.create(financialSupport);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public FinancialSupport updateFinancialSupport(WSFinancialSupport wsFinancialSupport) {
		// The mapped entity must carry a student and a period, since their ids are read without a
		// check for the lookup below.
		FinancialSupport incoming = this.mapper.map(wsFinancialSupport, FinancialSupport.class);
		// The loader's row carries no id: the stored record is found by student and period.
		FinancialSupport existing = this.financialSupportDAO.findFinancialSupportByStudentIdAndPeriodId(
				incoming.getStudent().getId(), incoming.getPeriod().getId());
		// Only the flag, the amount and, when given, the type are copied, and every other field of
		// the stored row keeps its value. For example, a stored amount of 500 with type T and an
		// incoming amount of 750 with no type ends as amount 750 with type T.
		existing.setAccessAndParticipationFlag(incoming.getAccessAndParticipationFlag());
		existing.setFinancialSupportAmount(incoming.getFinancialSupportAmount());
		// A blank type in the row leaves the stored type as it is.
		if (incoming.getFinancialSupportType() != null) {
			existing.setFinancialSupportType(incoming.getFinancialSupportType());
		}
		return this.financialSupportDAO.update(existing);
	}

}
