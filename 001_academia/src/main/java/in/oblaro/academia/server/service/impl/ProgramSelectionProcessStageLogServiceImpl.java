/*
 * Spring service that links GenericServiceImpl's inherited generic operations for
 * ProgramSelectionProcessStageLog to its DAO. getBaseDAO is its only method, so every operation
 * the service offers comes from the base class working on that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessStageLogDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@SuppressWarnings({ "UnusedDeclaration", "JpaQueryApiInspection" })
@Service("programSelectionProcessStageLogService")
public class ProgramSelectionProcessStageLogServiceImpl extends
        GenericServiceImpl<ProgramSelectionProcessStageLog> implements ProgramSelectionProcessStageLogService {

    // The single DAO behind every inherited operation, selected by bean name.
    @Autowired
    @Qualifier("programSelectionProcessStageLogDAO")
    private ProgramSelectionProcessStageLogDAO programSelectionProcessStageLogDAO;

    // Package-private no-arg constructor for the container.
    ProgramSelectionProcessStageLogServiceImpl() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public GenericDAO<ProgramSelectionProcessStageLog, Long> getBaseDAO() {
        return this.programSelectionProcessStageLogDAO;
    }

}
