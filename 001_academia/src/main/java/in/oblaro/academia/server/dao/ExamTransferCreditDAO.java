/*
 * Declares the data-access contract for ExamTransferCredit entities keyed by Long, mostly
 * returning ExamNameValueModel or WSExamTransferCreditModel rows for lookup lists and grids.
 * Lookups narrow by academy location, program and batch, and several also take a lapsed flag as a
 * String. Some queries come in both single-id and Set-based forms, and the Set forms accept many
 * programs and batches at once.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSExamTransferCreditModel;
import in.oblaro.academia.server.entity.ExamTransferCredit;
import in.oblaro.academia.server.model.ExamNameValueModel;

import java.util.List;
import java.util.Set;

public interface ExamTransferCreditDAO extends GenericDAO<ExamTransferCredit, Long>{

	List<ExamNameValueModel> getProgram(Long academyLocationId);

	List<ExamNameValueModel> getBatch(Long programId, Long academyLocationId);

	List<WSExamTransferCreditModel> getExamTransferGridData(Long academyLocationId, Long programId, Long batchId,
			String allotmentTypeCode);

	/**
	 * Courses are matched here by a String smartId rather than by a Long id.
	 */
	List<WSExamTransferCreditModel> findParameterizedCourseDetail(Long programId, Long batchId, String smartId);

	List<ExamNameValueModel> findGradeTypeBycourse(String courseCode);

	/**
	 * Returns a single ExamTransferCredit for the five ids rather than a list.
	 */
	ExamTransferCredit findTransferCreditDataExist(Long admissionId, Long programId, Long batchId, Long courseId,
			Long parameterGroupId);

	List<ExamNameValueModel> findResultStatusForTransferCredit(Long programId, Long admissionId, Long periodId,
			List<Long> courseIds, List<String> resultTypes);

	/**
	 * The lapsed filter is a free String here, as it is in findStudentByAcademyLocation and
	 * findBatchByProgramAndAdmission, so no type restricts its values.
	 */
	List<ExamNameValueModel> findProgramByALAndStudentId(Long academyLocationId, Long programId, String lapsedUNlapsed);

	List<ExamNameValueModel> findStudentByAcademyLocation(Long academyLocationId, String lapsedUnlapsed);

	List<WSExamTransferCreditModel> findAllDataByAdmissionAndBatch(Long programId, Long batchId);

	List<ExamNameValueModel> findBatchByProgramAndAdmission(Long batchId, Long programId, String lapsed);

	List<ExamNameValueModel> findStudentCourseEnrollmentDetails(Long admissionId, Long programId);

	List<ExamNameValueModel> findBatchForEquivalence(Long periodId, Long programId);

	ExamNameValueModel findProgramOtherDetails(Long programId);

	List<ExamNameValueModel> getExamTranferCreditForExemption(Long admissionId, Long programId, Long batchId);

	List<WSExamTransferCreditModel> findOfferedCourseDetail(Long acadmeyLocationId, Long programId, String courseCode);

	List<WSExamTransferCreditModel> findNonParameterizedCoursesForTransferCredit(Long acadmeyLocationId);

	/**
	 * Returns a Set of Strings, so each value appears at most once.
	 */
	Set<String> findParameterizedCoursesForTransferCredit(Set<Long> programIds, Set<Long> batchIds);

	/**
	 * Set-based counterpart of findAllDataByAdmissionAndBatch: it takes sets of program ids and
	 * batch ids instead of one of each.
	 */
	List<WSExamTransferCreditModel> findAllDataByAdmissionAndBatchNew(Set<Long> programIds, Set<Long> batchIds);

}
