/*
 * Manages the seat quotas assigned to the stages of a program selection process, as a Spring
 * service over one DAO. Create, update and lookup calls pass straight through to that DAO, and
 * each batch method handles its whole list in one transaction. getMaxSeat and getMinSeat work out
 * the seat limit in effect for a stage quota from the entity alone, with an overridden value, when
 * present, winning over the configured one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcesStageQuotaDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.service.ProgramSelectionProcesStageQuotaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programSelectionProcesStageQuotaService")
public class ProgramSelectionProcesStageQuotaServiceImpl extends GenericServiceImpl<ProgramSelectionProcesStageQuota> implements ProgramSelectionProcesStageQuotaService{

	ProgramSelectionProcesStageQuotaServiceImpl() {}
	
	@Autowired
	@Qualifier("programSelectionProcesStageQuotaDAO")
	ProgramSelectionProcesStageQuotaDAO programSelectionProcesStageQuotaDAO;
	
	@Override
	public GenericDAO<ProgramSelectionProcesStageQuota, Long> getBaseDAO() {
		return programSelectionProcesStageQuotaDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveAll(List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas) {
		// Each entry is created separately inside one read-write transaction, so a runtime failure
		// rolls back the earlier creates. An empty list does nothing.
		for(ProgramSelectionProcesStageQuota programSelectionProcesStageQuota: programSelectionProcesStageQuotas) {
			programSelectionProcesStageQuotaDAO.create(programSelectionProcesStageQuota);

		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateAll(List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas) {
		// Updates follow the same pattern: one DAO update per entry, all in a single transaction.
		for(ProgramSelectionProcesStageQuota programSelectionProcesStageQuota: programSelectionProcesStageQuotas) {
			programSelectionProcesStageQuotaDAO.update(programSelectionProcesStageQuota);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramSelectionProcesStageQuota findByQuotaIdAndProgramSelectionProcesStageId(Long quotaId,
			Long programSelectionProcesStageId) {
		// Looks up one quota for a given pair of quota id and stage id, returned as a single
		// entity rather than a list.
		return programSelectionProcesStageQuotaDAO.findByQuotaIdAndProgramSelectionProcesStageId(quotaId, programSelectionProcesStageId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcesStageQuota> findByProgramSelectionProcesQuotaTypeId(
			DataListCriteria dataListCriteria, Long programSelectionProcesQuotaTypeId) {
		return programSelectionProcesStageQuotaDAO.findByProgramSelectionProcesQuotaTypeId(dataListCriteria, programSelectionProcesQuotaTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalProgramSelectionProcessStageQuotaCount(Long programSelectionProcesQuotaTypeId) {
		return programSelectionProcesStageQuotaDAO.findTotalProgramSelectionProcessStageQuotaCount(programSelectionProcesQuotaTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcesStageQuota> findMandatoryByProgramSelectionProcesStageId(
			Long programSelectionProcessStageId) {
		return programSelectionProcesStageQuotaDAO.findMandatoryByProgramSelectionProcesStageId(programSelectionProcessStageId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcesStageQuota> findQuotaPicklist (Long programSelectionProcessStageId, Boolean checkMandatory) {
		// checkMandatory is passed to the DAO unchanged, and the DAO query applies it to the
		// picklist.
		return programSelectionProcesStageQuotaDAO.findQuotaPicklist(programSelectionProcessStageId, checkMandatory);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer getMaxSeat(ProgramSelectionProcesStageQuota programSelectionProcesStageQuota) {
		// Example: overridden 25 with configured 30 gives 25, and overridden null with configured
		// 30 gives 30. If both are null the result is null. No DAO call is made; only the passed
		// entity is read.
		Integer maxSeat = programSelectionProcesStageQuota.getOverriddenMaxSeat();
		if(maxSeat == null) {
			maxSeat = programSelectionProcesStageQuota.getMaxSeat();
		}
		return maxSeat;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer getMinSeat(ProgramSelectionProcesStageQuota programSelectionProcesStageQuota) {
		// Uses the same fallback as getMaxSeat for the lower limit: overridden 5 with configured
		// 10 gives 5, and overridden null gives 10.
		Integer minSeat = programSelectionProcesStageQuota.getOverriddenMinSeat();
		if(minSeat == null) {
			minSeat = programSelectionProcesStageQuota.getMinSeat();
		}
		return minSeat;
	}
}
