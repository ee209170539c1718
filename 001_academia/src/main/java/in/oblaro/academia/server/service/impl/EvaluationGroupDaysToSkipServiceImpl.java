/*
 * Gives access to evaluation group days-to-skip records. Inherited generic operations run against
 * the injected DAO returned by getBaseDAO. findByGroupId reads the records of one evaluation group
 * in a read-only transaction that joins any current one.
 */
package in.oblaro.academia.server.service.impl;

import static org.springframework.transaction.annotation.Propagation.REQUIRED;

import in.oblaro.academia.server.dao.EvaluationGroupDaysToSkipDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationGroupDaysToSkip;
import in.oblaro.academia.server.service.EvaluationGroupDaysToSkipService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationGroupDaysToSkipService")
public class EvaluationGroupDaysToSkipServiceImpl extends GenericServiceImpl<EvaluationGroupDaysToSkip> implements EvaluationGroupDaysToSkipService {
	/**
	 * Selected by bean name and shared by the generic base class and findByGroupId.
	 */
	@Autowired
	@Qualifier("evaluationGroupDaysToSkipDAO")
	private EvaluationGroupDaysToSkipDAO evaluationGroupDaysToSkipDAO;

	@Override
	public GenericDAO<EvaluationGroupDaysToSkip, Long> getBaseDAO() {
		return this.evaluationGroupDaysToSkipDAO;
	}

	@Override
	@Transactional(propagation = REQUIRED, readOnly = true)
	public List<EvaluationGroupDaysToSkip> findByGroupId(Long evaluationGroupId) {
		// Returns entities directly, not models, as the DAO gives them.
		return this.evaluationGroupDaysToSkipDAO.findByGroupId(evaluationGroupId);
	}
}
