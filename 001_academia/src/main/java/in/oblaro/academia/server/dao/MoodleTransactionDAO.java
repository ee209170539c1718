/*
 * Data-access contract for MoodleTransaction records keyed by Long, plus queries that gather data
 * for Moodle per academy location. Besides transaction lookups, it returns Moodle users, student
 * course mappings, de-enrollments and two kinds of grade detail models. Several of these are
 * scoped by an academy location id, and some also by a date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;
import in.oblaro.academia.server.entity.MoodleDeEnrollment;
import in.oblaro.academia.server.entity.MoodleTransaction;
import in.oblaro.academia.server.entity.MoodleUser;
import in.oblaro.academia.server.entity.StudentCourseMapping;
import in.oblaro.academia.server.model.StudentDetailForMoodleGrade;
import in.oblaro.academia.server.model.StudentDetailForMoodleMarksGrades;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface MoodleTransactionDAO extends GenericDAO<MoodleTransaction, Long>{
	/**
	 * Takes both a transaction type and an academia id, so the lookup is scoped to one
	 * MoodleTransactionType.
	 */
	public MoodleTransaction findByAcademiaID(MoodleTransactionType transactionType, Long academiaId);
	public List<MoodleTransaction> getStudentIdBsedOnMoodleTransactionType();
	public List<MoodleTransaction> getCourseIdBsedOnMoodleTransactionType();
	/**
	 * Result maps Long keys to Long values.
	 */
	public Map<Long, Long> findApplicantMoodleId();

	/**
	 * Takes a location id and a date, so both narrow the Moodle users returned.
	 */
	public List<MoodleUser> findMoodleUsers(Long academyLoc, Date date);

	public List<StudentCourseMapping> findStudentFacultCourseMapping(Long academyLoc, Date date);

	public List<MoodleDeEnrollment> findStudentFacultCourseUnMapping(Long academyLocationId);

	public List<StudentDetailForMoodleGrade> getStudentDetailForMoodleGrade(Long academyLocationId);

	public List<StudentDetailForMoodleMarksGrades> getStudentDetailForMoodleMarksGrades(Long academyLocationId);
}
