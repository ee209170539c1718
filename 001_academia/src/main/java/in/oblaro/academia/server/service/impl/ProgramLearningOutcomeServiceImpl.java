/*
 * Service for program learning outcomes; its one method forwards a program id to
 * ProgramLearningOutcomeDAO and returns the matching outcomes.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ProgramLearningOutcomeDAO;
import in.oblaro.academia.server.entity.ProgramLearningOutcome;
import in.oblaro.academia.server.service.ProgramLearningOutcomeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programLearningOutcomeService")
public class ProgramLearningOutcomeServiceImpl extends GenericServiceImpl<ProgramLearningOutcome> implements ProgramLearningOutcomeService {
    @Autowired
    private ProgramLearningOutcomeDAO programLearningOutcomeDAO;

    ProgramLearningOutcomeServiceImpl() {

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramLearningOutcome> findPLOByProgramId(Long programId) {
		// Joins the caller's transaction if one is open, otherwise starts a read-write one, and
		// passes the id through unchanged.
		return programLearningOutcomeDAO.findPLOByProgramId(programId);
	}

}
