/*
 * Registers a Spring repository for LearningAllowanceAcademyLocation whose operations all come
 * from the generic base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LearningAllowanceAcademyLocationDAO;
import in.oblaro.academia.server.entity.LearningAllowanceAcademyLocation;

import org.springframework.stereotype.Repository;

@Repository(value = "learningAllowanceAcademyLocationDAO")
public class LearningAllowanceAcademyLocationDAOImpl extends GenericDAOImpl<LearningAllowanceAcademyLocation, Long> implements LearningAllowanceAcademyLocationDAO {

	/**
	 * Binds the generic base to this entity type; it adds no queries of its own.
	 */
	public LearningAllowanceAcademyLocationDAOImpl() {
		super(LearningAllowanceAcademyLocation.class);
	}

	

}
