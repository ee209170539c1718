/*
 * Spring service for LearningAllowanceAcademyLocation records whose own code only hands its
 * qualified DAO to the generic base service for the inherited generic operations to use.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LearningAllowanceAcademyLocationDAO;
import in.oblaro.academia.server.entity.LearningAllowanceAcademyLocation;
import in.oblaro.academia.server.service.LearningAllowanceAcademyLocationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("learningAllowanceAcademyLocationService")
public class LearningAllowanceAcademyLocationServiceImpl extends GenericServiceImpl<LearningAllowanceAcademyLocation> implements LearningAllowanceAcademyLocationService {

	@Autowired
	@Qualifier("learningAllowanceAcademyLocationDAO")
	private LearningAllowanceAcademyLocationDAO learningAllowanceAcademyLocationDAO;

	LearningAllowanceAcademyLocationServiceImpl() {}

	/**
	 * Returns null if called before Spring has injected the field, for example from the
	 * constructor.
	 */
	@Override
	public GenericDAO<LearningAllowanceAcademyLocation, Long> getBaseDAO() {
		return learningAllowanceAcademyLocationDAO;
	}
}
