/*
 * Service for program period sequences that answers one batch-scoped lookup by delegating to an
 * injected DAO within a read-only transaction, and exposes the same DAO through getBaseDAO for the
 * inherited generic service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramPeriodSequenceDAO;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;
import in.oblaro.academia.server.service.ProgramPeriodSequenceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programPeriodSequenceService")
public class ProgramPeriodSequenceServiceImpl extends GenericServiceImpl<ProgramPeriodSequence> implements ProgramPeriodSequenceService {

    /**
     * Injected by field after the package-private no-argument constructor runs, using the bean
     * named programPeriodSequenceDAO.
     */
    @Autowired
    @Qualifier("programPeriodSequenceDAO")
    private ProgramPeriodSequenceDAO programPeriodSequenceDAO;

    ProgramPeriodSequenceServiceImpl() {

    }

    @Override
    public GenericDAO<ProgramPeriodSequence, Long> getBaseDAO() {
        return programPeriodSequenceDAO;
    }

    /**
     * Joins the caller's transaction if one exists, otherwise opens a read-only one; the list
     * comes back from the DAO unchanged, selected only by batchId.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramPeriodSequence> findAllProgramPeriodSequenceByBatchId(Long batchId) {
        return programPeriodSequenceDAO.findAllProgramPeriodSequenceByBatchId(batchId);
    }
}
