/*
 * Moves seats between two stage quotas and records each move. For every transfer, create and
 * createAll read the source and target ProgramSelectionProcesStageQuota through
 * programSelectionProcesStageQuotaDAO. Each quota's current cap is its overridden maximum or, when
 * that is null, its base maximum. The source cap is lowered and the target cap raised by the
 * transfer's seat count, and only then is the transfer itself persisted through the generic base.
 * Both methods run under REQUIRED transactions, so the quota updates and the saved transfer join
 * the caller's transaction or share a new one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcesStageQuotaDAO;
import in.oblaro.academia.server.dao.ProgramSelectionStageTransferSeatDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionStageTransferSeat;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramSelectionStageTransferSeatService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programSelectionStageTransferSeatService")
public class ProgramSelectionStageTransferSeatServiceImpl extends GenericServiceImpl<ProgramSelectionStageTransferSeat>
		implements ProgramSelectionStageTransferSeatService {

	/**
	 * Returned by getBaseDAO as the DAO for the transfer records handled by the generic base
	 * class.
	 */
	@Autowired
	@Qualifier("programSelectionStageTransferSeatDAO")
	private ProgramSelectionStageTransferSeatDAO programSelectionStageTransferSeatDAO;

	/**
	 * Reads and rewrites the source and target quotas whose caps each transfer adjusts.
	 */
	@Autowired
	private ProgramSelectionProcesStageQuotaDAO programSelectionProcesStageQuotaDAO;
	
	ProgramSelectionStageTransferSeatServiceImpl() {
	}

	@Override
	public GenericDAO<ProgramSelectionStageTransferSeat, Long> getBaseDAO() {
		return programSelectionStageTransferSeatDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long create(ProgramSelectionStageTransferSeat entity) throws ValidationException {
		// Load from quota
		// Update for overridden number of seats - number of seat = from - number seat
		ProgramSelectionProcesStageQuota programSelectionProcesStageQuota = programSelectionProcesStageQuotaDAO.findById(entity.getFromProgramSelectionStageQuota().getId());
		// The effective cap is the override when one is set; otherwise the quota's base maximum is
		// the starting point. Example: maxSeat 30 with no override and a 5-seat transfer gives a
		// new override of 25.
		Integer overriddenMaxSeat = programSelectionProcesStageQuota.getOverriddenMaxSeat();
		if(overriddenMaxSeat == null) {
			overriddenMaxSeat = programSelectionProcesStageQuota.getMaxSeat();
		}
		// numberOfSeat is unboxed here, so a null seat count, or a quota with neither cap set,
		// ends in a NullPointerException before the source update call is made.
		programSelectionProcesStageQuota.setOverriddenMaxSeat(overriddenMaxSeat - entity.getNumberOfSeat());
		programSelectionProcesStageQuotaDAO.update(programSelectionProcesStageQuota);
		// Load to quota
		// Update for overridden number of seats - number of seat = to + number seat
		programSelectionProcesStageQuota = programSelectionProcesStageQuotaDAO.findById(entity.getToProgramSelectionStageQuota().getId());
		overriddenMaxSeat = programSelectionProcesStageQuota.getOverriddenMaxSeat();
		if(overriddenMaxSeat == null) {
			overriddenMaxSeat = programSelectionProcesStageQuota.getMaxSeat();
		}
		// The target gains exactly what the source lost, so the sum of the two caps is unchanged;
		// for example, an override of 12 on the target becomes 17 after the same 5-seat transfer.
		programSelectionProcesStageQuota.setOverriddenMaxSeat(overriddenMaxSeat + entity.getNumberOfSeat());
		programSelectionProcesStageQuotaDAO.update(programSelectionProcesStageQuota);

		// The transfer record is saved only after both quota caps have been written.
		return super.create(entity);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void createAll(List<ProgramSelectionStageTransferSeat> entities) throws ValidationException {
		
		// Entities are handled in list order, each exactly as in create, and an empty list changes
		// nothing. Quotas are looked up again for every entity, so two transfers touching the same
		// quota each start from whatever findById returns for it at that point.
		for (ProgramSelectionStageTransferSeat entity : entities) {
			// Load from quota
			// Update for overridden number of seats - number of seat = from - number seat
			ProgramSelectionProcesStageQuota progSelectionProcesStageQuota = programSelectionProcesStageQuotaDAO.findById(entity.getFromProgramSelectionStageQuota().getId());
			Integer overriddenMaxSeat = progSelectionProcesStageQuota.getOverriddenMaxSeat();
			if(overriddenMaxSeat == null) {
				overriddenMaxSeat = progSelectionProcesStageQuota.getMaxSeat();
			}
			progSelectionProcesStageQuota.setOverriddenMaxSeat(overriddenMaxSeat - entity.getNumberOfSeat());
			programSelectionProcesStageQuotaDAO.update(progSelectionProcesStageQuota);
			// Load to quota
			// Update for overridden number of seats - number of seat = to + number seat
			progSelectionProcesStageQuota = programSelectionProcesStageQuotaDAO.findById(entity.getToProgramSelectionStageQuota().getId());
			overriddenMaxSeat = progSelectionProcesStageQuota.getOverriddenMaxSeat();
			if(overriddenMaxSeat == null) {
				overriddenMaxSeat = progSelectionProcesStageQuota.getMaxSeat();
			}
			progSelectionProcesStageQuota.setOverriddenMaxSeat(overriddenMaxSeat + entity.getNumberOfSeat());
			programSelectionProcesStageQuotaDAO.update(progSelectionProcesStageQuota);
			
			super.create(entity);
		}

	}

}
