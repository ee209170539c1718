/*
 * Closes and reopens replacement for a program selection process by keeping two records in step:
 * the process's whetherReplacementAllowed flag and a ClosedReplacements row that marks the closure
 * and its date. Closing refuses to run while the replacement list still reports active
 * replacements, then writes both records within one read-write transaction. Restarting deletes any
 * closure row and sets the flag back to true. The remaining methods are read-only lookups
 * delegated to the DAO, and getBaseDAO lets the inherited generic operations use the same
 * closedReplacementsDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.ClosedReplacementsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDAO;
import in.oblaro.academia.server.dao.ReplacementListDAO;
import in.oblaro.academia.server.entity.ClosedReplacements;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ClosedReplacementsService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("closedReplacementsService")
public class ClosedReplacementsServiceImpl extends GenericServiceImpl<ClosedReplacements> implements ClosedReplacementsService {

    @Autowired
    @Qualifier("closedReplacementsDAO")
    private ClosedReplacementsDAO closedReplacementsDAO;

    @Autowired
    private ProgramSelectionProcessDAO programSelectionProcessDAO;
    
    @Autowired
    private ReplacementListDAO replacementListDAO;

    ClosedReplacementsServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<ClosedReplacements, Long> getBaseDAO() {
        return closedReplacementsDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ClosedReplacements findByProgramSelectionProcess(Long programSelectionProcessId) {
        return closedReplacementsDAO.findByProgramSelectionProcess(programSelectionProcessId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Messaging(eventCode = "CLOSE_REPLACEMENT")
    public void closeReplacement(Long programSelectionProcessId) {
        // The guard runs before anything is read or changed, so a process with active replacements
        // is left as it was; the exception carries a message key and the generic error code.
        Boolean whetherPendingReplacement = replacementListDAO.checkWhetherProgramSelectionProcessHasActiveReplacements(programSelectionProcessId);
        if (whetherPendingReplacement)
        {
            throw new AcademiaApplicationException("program_selection_process_has_active_replacement", ErrorCodeEnum.GENERIC_ERROR);
        }
        ProgramSelectionProcess programSelectionProcess = programSelectionProcessDAO.findProgramSelectionProcessById(programSelectionProcessId);
        programSelectionProcess.setWhetherReplacementAllowed(Boolean.FALSE);
        // An existing closure row for the process is reused, with only its process and closed date
        // reset; a new row is built only when none exists.
        ClosedReplacements closedReplacement = closedReplacementsDAO.findByProgramSelectionProcess(programSelectionProcessId);
        if (closedReplacement == null) {
            closedReplacement = new ClosedReplacements();
        }
        closedReplacement.setProgramSelectionProcess(programSelectionProcess);
        closedReplacement.setClosedDate(new Date());
        programSelectionProcessDAO.update(programSelectionProcess);
        super.create(closedReplacement);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void restartReplacement(ProgramSelectionProcess programSelectionProcess) {
        // The process is found by its id, but the object passed in is the one updated, so other
        // changes the caller made to it are saved along with the flag; a missing closure row is
        // not treated as an error.
        ClosedReplacements closedReplacement = closedReplacementsDAO.findByProgramSelectionProcess(programSelectionProcess.getId());
        if (closedReplacement != null) {
            super.delete(closedReplacement);
        }
        programSelectionProcess.setWhetherReplacementAllowed(Boolean.TRUE);
        programSelectionProcessDAO.update(programSelectionProcess);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ClosedReplacements> findClosedReplacement(CloseReplacementSearchCriteria closeReplacementSearchCriteria) {
        return closedReplacementsDAO.findClosedReplacement(closeReplacementSearchCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalClosedReplacementCount() {
        return closedReplacementsDAO.findTotalClosedReplacementCount();
    }
}
