/*
 * Spring service for LearningAllowanceCSMMapping records; its own code only supplies the qualified
 * DAO for the generic base service to use.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LearningAllowanceCSMMappingDAO;
import in.oblaro.academia.server.entity.LearningAllowanceCSMMapping;
import in.oblaro.academia.server.service.LearningAllowanceCSMMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("learningAllowanceCSMMappingService")
public class LearningAllowanceCSMMappingServiceImpl extends GenericServiceImpl<LearningAllowanceCSMMapping> implements LearningAllowanceCSMMappingService {

	/**
	 * The qualifier selects the DAO bean by name, so renaming that bean means changing this
	 * string.
	 */
	@Autowired
	@Qualifier("learningAllowanceCSMMappingDAO")
	private LearningAllowanceCSMMappingDAO learningAllowanceCSMMappingDAO;

	LearningAllowanceCSMMappingServiceImpl() {}

	@Override
	public GenericDAO<LearningAllowanceCSMMapping, Long> getBaseDAO() {
		return learningAllowanceCSMMappingDAO;
	}
}
