/*
 * Spring service for LearningAllowancesCSM records exposing two lookups, both passed directly to
 * the autowired DAO inside read-only transactions that join any open one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LearningAllowancesCSMDao;
import in.oblaro.academia.server.entity.LearningAllowancesCSM;
import in.oblaro.academia.server.service.LearningAllowancesCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("learningAllowancesCSMService")
public class LearningAllowancesCSMServiceImpl extends GenericServiceImpl<LearningAllowancesCSM> implements LearningAllowancesCSMService {

	@Autowired
	private LearningAllowancesCSMDao learningAllowancesCSMDao;

	LearningAllowancesCSMServiceImpl() {}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<LearningAllowancesCSM> findAllLearningAllowances() {
		return learningAllowancesCSMDao.findAllLearningAllowances();
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findByItemCodeAndValue(Long learningAllowancesCSMId) {
		return learningAllowancesCSMDao.findByItemCodeAndValue(learningAllowancesCSMId);
	}
}
