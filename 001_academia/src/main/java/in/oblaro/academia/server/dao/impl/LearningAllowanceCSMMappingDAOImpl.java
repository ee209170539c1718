/*
 * Registers a Spring repository for LearningAllowanceCSMMapping that adds nothing to the generic
 * base DAO beyond binding the entity type.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LearningAllowanceCSMMappingDAO;
import in.oblaro.academia.server.entity.LearningAllowanceCSMMapping;

import org.springframework.stereotype.Repository;

@Repository(value = "learningAllowanceCSMMappingDAO")
public class LearningAllowanceCSMMappingDAOImpl extends GenericDAOImpl<LearningAllowanceCSMMapping, Long> implements LearningAllowanceCSMMappingDAO {

	public LearningAllowanceCSMMappingDAOImpl() {
		super(LearningAllowanceCSMMapping.class);
	}

}
