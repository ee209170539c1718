/*
 * Declares read queries for exam scheduling data, each taking academic term, program and period
 * identifiers and returning web service models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.SyllabusplusCourse;
import in.oblaro.academia.common.wsentity.SyllabusplusExamModel;
import in.oblaro.academia.common.wsentity.SyllabusplusExamStudentModel;
import in.oblaro.academia.common.wsentity.SyllabusplusModuleAndActivity;
import in.oblaro.academia.common.wsentity.SyllabusplusProgramPeriodYearModel;

import java.util.List;
import java.util.Set;

/**
 * Extends no base interface, so it offers only these five queries, and every identifier is passed
 * as a String rather than a Long.
 */
public interface SyllabusplusExamSchedulingInfoDAO {

	public List<SyllabusplusExamModel> getSyllabusplusExam(String academicTermId, String programId,String periodId);
	public List<SyllabusplusExamStudentModel> getSyllabusplusExamStudent(String academicTermId, String programId,String periodId);

	public List<SyllabusplusProgramPeriodYearModel> getSyllabusplusProgramAndCourseInfo(String academicTermId, String programId,
			String periodId);

	public List<SyllabusplusModuleAndActivity> getSyllabusplusModuleAndActivity(String academicTermId, String programId,
			String periodId);

	/**
	 * Takes period ids as a Set, so duplicates collapse before the call, together with one
	 * academic term id.
	 */
	public List<SyllabusplusCourse> getTotalStudentCourseErolledStudent(Set<String> periodIds, String academicTermId);
}
