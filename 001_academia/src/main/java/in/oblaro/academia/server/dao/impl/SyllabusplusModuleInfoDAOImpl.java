/*
 * Runs a database stored procedure that takes no arguments and returns its result rows unmapped,
 * as Object arrays, with log lines written to the job logger around the call.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SyllabusplusModuleInfoDAO;
import in.oblaro.academia.server.entity.Course;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository("syllabusplusModuleDAO")
public class SyllabusplusModuleInfoDAOImpl extends GenericDAOImpl<Course, Long> implements SyllabusplusModuleInfoDAO {

	/**
	 * Writes to the logger named jobTomcat, the same logger name the student info DAO uses.
	 */
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	public SyllabusplusModuleInfoDAOImpl() {
		super(Course.class);
	}

	@Override
	public List<Object[]> getModuleInfo() {
		JOB_LOGGER.info("Calling syllabusplus_module_info Stored Procedure for Syllabusplus Group Allocation Module Information Job");
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL syllabusplus_module_info()");
		JOB_LOGGER.info(
				"Returned from syllabusplus_module_info Stored Procedure for Syllabusplus Group Allocation Module Information");
		return callStoredProcedure_MYSQL.list();

	}

}
