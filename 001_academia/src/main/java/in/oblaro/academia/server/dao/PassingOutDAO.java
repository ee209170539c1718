/*
 * Declares passing-out queries beyond GenericDAO's Long-keyed operations. They cover a duplicate
 * check over student, period, program batch and exam; a filtered grid listing; a report with a
 * separate count; per-student status and date lookups; and lists of students eligible to pass out.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.common.wsentity.WSPassingOutReportModel;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.model.ExamNameValueModel;

import java.util.Date;
import java.util.List;

/**
 * DAO Class for PassingOut
 *
 *
 */

public interface PassingOutDAO extends GenericDAO<PassingOut, Long> {

	boolean isDuplicate(Long studentId, Long periodId, Long programBatchId, Long examId);

	List<PassingOut> findEligiblePassingOutStudents();

	/**
	 * Filters span location, program, batch, period, student fields, a date range and four flags.
	 * Because the flags are boxed Booleans, each can be passed as null rather than true or false.
	 */
	List<WSPassingOutGridModel> findAllPassingOutStudents(Long orgLocationId, Long programId,
												Long programBatchId,Long periodId, String studentName,
												String studentCode, String currentTab,
												String studentEmail, String studentMobileNumber,
												Date fromText, Date toText, Boolean noDuesCleared,
												Boolean assignmentCompleted,
												Boolean convocationCeremony, Boolean degreeAward,
												Long degreeId, DataListCriteria dataListCriteria);

	List<WSPassingOutReportModel> findPassingOutDetailsReport(Long orgLocationId,
															  Long programId,
															  Long programBatchId,
														      DataListCriteria dataListCriteria);

	/**
	 * Takes the report's three filters without DataListCriteria. Keep both methods in step so the
	 * count matches the rows the report returns.
	 */
	Long findPassingOutDetailsReportCount(Long orgLocationId, Long programId, Long programBatchId);

	/**
	 * The parameter is named progressionGridIds, although the method name speaks of completion
	 * ids.
	 */
	List<PassingOut> findByCompletionIds(List<Long> progressionGridIds);
	PassingOut findStudentCompletionDetails(Long studentId, Long programId, Long programBatchId, Long studentCompletionId);

	WSPassingOutGridModel findPassingOutStatus(Long studentId, Long programId, Long programBatchId);

	WSPassingOutGridModel findPassingOutDate(Long studentId);

	List<ExamNameValueModel> findAllEligibleStudentsForPassout();

	PassingOut getPassoutEntity(Long passoutId, Long academyLocationId, Long studentId, Long programId);

}
