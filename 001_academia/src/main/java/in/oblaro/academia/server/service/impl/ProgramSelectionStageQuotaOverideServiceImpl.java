/*
 * Spring service for ProgramSelectionStageQuotaOveride records. Its create first copies the
 * override's min and max seats onto the stage quota it points to, then saves the override through
 * the inherited create. Both steps share one write transaction, so the quota and the override
 * record are written together.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcesStageQuotaDAO;
import in.oblaro.academia.server.dao.ProgramSelectionStageQuotaOverideDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionStageQuotaOveride;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramSelectionStageQuotaOverideService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("JpaQueryApiInspection")
@Service("programSelectionStageQuotaOverideService")
public class ProgramSelectionStageQuotaOverideServiceImpl extends GenericServiceImpl<ProgramSelectionStageQuotaOveride> implements ProgramSelectionStageQuotaOverideService {

    @Autowired
    @Qualifier("programSelectionStageQuotaOverideDAO")
    private ProgramSelectionStageQuotaOverideDAO programSelectionStageQuotaOverideDAO;
    
    /**
     * Package-visible and injected by type, with no qualifier; used only to load and update the
     * targeted stage quota.
     */
    @Autowired
    ProgramSelectionProcesStageQuotaDAO programSelectionProcesStageQuotaDAO;

    ProgramSelectionStageQuotaOverideServiceImpl() {
        super();
    }

    /**
     * Unlike the sibling services, this getBaseDAO has no unchecked suppression; it returns the
     * override DAO for the inherited operations.
     */
    @Override
    public GenericDAO<ProgramSelectionStageQuotaOveride, Long> getBaseDAO() {
        return this.programSelectionStageQuotaOverideDAO;
    }
    
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public Long create(ProgramSelectionStageQuotaOveride programSelectionStageQuotaOveride) throws ValidationException {

		// If the DAO returns null for that id, the next line throws and neither the quota nor the
		// override is written.
		ProgramSelectionProcesStageQuota programSelectionProcesStageQuota = this.programSelectionProcesStageQuotaDAO.findById(programSelectionStageQuotaOveride.getProgramSelectionProcesStageQuota().getId());
		// Both overridden values are copied as given, nulls included, so the quota always shows
		// the latest override.
		programSelectionProcesStageQuota.setOverriddenMaxSeat(programSelectionStageQuotaOveride.getOverriddenMaxSeat());
		programSelectionProcesStageQuota.setOverriddenMinSeat(programSelectionStageQuotaOveride.getOverriddenMinSeat());
		// The quota is updated before the override is created, and both are in the same
		// transaction.
		this.programSelectionProcesStageQuotaDAO.update(programSelectionProcesStageQuota);
		
    	return super.create(programSelectionStageQuotaOveride);
    }
}
