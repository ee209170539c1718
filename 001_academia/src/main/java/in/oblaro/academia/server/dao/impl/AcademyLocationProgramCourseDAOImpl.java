/*
 * Reads program and course rows for academy locations with native SQL against
 * academy_location_program_course_view and program_course_token_data, not through entity criteria.
 * Each query declares the type of every selected column with addScalar, and aliasToBean then fills
 * AcademyLocationProgramCourse instances. Every column alias must therefore match a property of
 * that class. The first method reads the full program-course columns for one location; the second
 * reads fewer columns for several locations in a fixed order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademyLocationProgramCourseDAO;
import in.oblaro.academia.server.entity.AcademyLocationProgramCourse;

import java.util.List;
import java.util.Set;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.hibernate.type.CharacterType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("academyLocationProgramCourseDAO")
public class AcademyLocationProgramCourseDAOImpl extends GenericDAOImpl<AcademyLocationProgramCourse, Long>
		implements AcademyLocationProgramCourseDAO {

	public AcademyLocationProgramCourseDAOImpl() {
		super(AcademyLocationProgramCourse.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AcademyLocationProgramCourse> findByAcademyLocationId(Long academyLocationId) {
		// The aliases repeat the column names because aliasToBean sets properties by alias.
		// Renaming an alias without a matching bean property would make the transform fail.
		StringBuffer sqlQueryBuffer = new StringBuffer("SELECT  this_.programId AS programId,");
		sqlQueryBuffer.append(" this_.academyLocationId AS academyLocationId, this_.courseCode AS courseCode,");
		sqlQueryBuffer.append(" this_.courseId AS courseId , this_.courseName AS courseName,");
		sqlQueryBuffer.append(
				" this_.courseNameToBePrinted AS courseNameToBePrinted, this_.programCode AS programCode,");
		sqlQueryBuffer.append(
				" this_.programNameToBePrint AS programNameToBePrint, this_.programStatus AS programStatus ");
		sqlQueryBuffer.append(" FROM  academy_location_program_course_view this_ ");
		sqlQueryBuffer.append(" WHERE this_.academyLocationId= :academyLocationId ");
		Session session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());
		// setLong takes a primitive long, so a null academyLocationId fails when unboxed, before
		// any query runs.
		query.setLong("academyLocationId", academyLocationId);

		// The scalar declarations fix each column's Java type instead of leaving it to the driver.
		// programStatus is read as a single Character.
		return query
				.addScalar("programId", new LongType()).addScalar("academyLocationId", new LongType())
				.addScalar("courseCode", new StringType()).addScalar("courseId", new LongType())
				.addScalar("courseName", new StringType()).addScalar("courseNameToBePrinted", new StringType())
				.addScalar("programCode", new StringType()).addScalar("programNameToBePrint", new StringType())
				.addScalar("programStatus", new CharacterType())
				.setResultTransformer(Transformers.aliasToBean(AcademyLocationProgramCourse.class)).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AcademyLocationProgramCourse> findAllAcademyLocationProgramCourses(Set<Long> academyLocationIds) {
		StringBuffer sqlQueryBuffer = new StringBuffer("SELECT  this_.programId AS programId,");
		sqlQueryBuffer.append(" this_.academyLocationId AS academyLocationId,  ");
		sqlQueryBuffer.append(" this_.courseId AS courseId , this_.programCode AS programCode,");
		sqlQueryBuffer.append(" this_.programNameToBePrint AS programNameToBePrint ");
		sqlQueryBuffer.append(" FROM  program_course_token_data this_ ");
		sqlQueryBuffer.append(
				" WHERE this_.academyLocationId IN( :academyLocationIds ) ORDER BY academyLocationId asc, programId asc, courseId asc ");
		Session session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());
		// setParameterList expands the set into the IN list, with one bind value per id.
		query.setParameterList("academyLocationIds", academyLocationIds);

		return query
				.addScalar("programId", new LongType()).addScalar("academyLocationId", new LongType())
				.addScalar("courseId", new LongType()).addScalar("programCode", new StringType())
				.addScalar("programNameToBePrint", new StringType())
				.setResultTransformer(Transformers.aliasToBean(AcademyLocationProgramCourse.class)).list();
	}

}
