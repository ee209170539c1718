/*
 * Declares the queries behind deleting exam mark entries. getExamResultDeletionData loads an
 * ExamResultDeletionModel for one DeleteMarkEntry id. The level queries each take that model as
 * input and return a list of Long ids, one query per level from method up to program and
 * marksheet. getEnrollmentData takes the same model and returns StudentCourseEnrollment entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.DeleteMarkEntryLevelEnum;
import in.oblaro.academia.server.entity.DeleteMarkEntry;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamResultDeletionModel;

import java.util.List;

public interface DeleteMarkEntryDAO extends GenericDAO<DeleteMarkEntry, Long>{
	List<DeleteMarkEntry> findAllDeletedData();

	ExamResultDeletionModel getExamResultDeletionData(Long deleteMarkEntryId);

	List<Long> getMethodLevelDeletionData(ExamResultDeletionModel examResultDeletionModel);

	List<Long> getSubTypeLevelDeletionData(ExamResultDeletionModel examResultDeletionModel);

	List<Long> getTypeLevelDeletionData(ExamResultDeletionModel examResultDeletionModel);

	List<Long> getPlanLevelDeletionData(ExamResultDeletionModel examResultDeletionModel);

	List<Long> getPeriodLevelDeletionData(ExamResultDeletionModel examResultDeletionModel);

	List<Long> getProgramLevelDeletionData(ExamResultDeletionModel examResultDeletionModel);

	/**
	 * Unlike the other level queries, this one also takes a DeleteMarkEntryLevelEnum alongside the
	 * model.
	 */
	List<Long> getMarksheetLevelDeletionData(ExamResultDeletionModel examResultDeletionModel,
			DeleteMarkEntryLevelEnum markEntryLevel);

	List<StudentCourseEnrollment> getEnrollmentData(ExamResultDeletionModel examResultDeletionModel);

}
