/*
 * Declares data access for LearningAllowancesCSM entities keyed by Long, with a list query and a
 * lookup returning a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LearningAllowancesCSM;

import java.util.List;

public interface LearningAllowancesCSMDao extends GenericDAO<LearningAllowancesCSM,Long>
	{
		List<LearningAllowancesCSM> findAllLearningAllowances();
		Long findByItemCodeAndValue(Long itemCodeId);
	}
