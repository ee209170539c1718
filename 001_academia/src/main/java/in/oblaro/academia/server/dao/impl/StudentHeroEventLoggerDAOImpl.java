/*
 * Registers a Spring repository for StudentHeroEventLogger entities with Long keys, taking all of
 * its behaviour from GenericIDGenDAOImpl and adding no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentHeroEventLoggerDAO;
import in.oblaro.academia.server.entity.StudentHeroEventLogger;

import org.springframework.stereotype.Repository;

@Repository(value = "studentHeroEventLoggerDAO")
public class StudentHeroEventLoggerDAOImpl extends GenericIDGenDAOImpl<StudentHeroEventLogger, Long>
		implements StudentHeroEventLoggerDAO {

	public StudentHeroEventLoggerDAOImpl() {
		super(StudentHeroEventLogger.class);
	}

}
