/*
 * Runs a stored procedure that takes no arguments and returns its rows as raw Object arrays with
 * no type or bean mapping, so callers must read each column by its position in the procedure's
 * output.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SyllabusplusStudentInfoDAO;
import in.oblaro.academia.server.entity.Student;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository("syllabusplusStudentDAO")
public class SyllabusplusStudentInfoDAOImpl extends GenericDAOImpl<Student, Long> implements SyllabusplusStudentInfoDAO {

	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");

	public SyllabusplusStudentInfoDAOImpl() {
		super(Student.class);
	}

	/**
	 * Each call builds a new query, and the procedure itself runs when list() is invoked.
	 */
	@Override
	public List<Object[]> getVKMFileInfo() {
		JOB_LOGGER.info("Calling syllabusplus_student_info Procedure");
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL syllabusplus_student_info()");
		JOB_LOGGER.info("Returning syllabusplus_student_info Procedure records");
		return callStoredProcedure_MYSQL.list();
	}

}
