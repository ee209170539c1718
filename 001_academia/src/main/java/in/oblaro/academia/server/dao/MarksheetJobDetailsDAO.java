/*
 * Declares the data-access contract for MarksheetJobDetails. It covers job detail searches, print
 * and publish tracking, admission-level lookups and the rows used to build WhatsApp message data.
 * Publish state is changed through two update methods that return Long results, with separate
 * queries to read bulk status and stored paths.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface MarksheetJobDetailsDAO extends GenericDAO<MarksheetJobDetails, Long>{

	 /**
	  * Despite their plural names, jobIds, programIds, batchIds and periodIds are single Long
	  * values, while courseIds and sectionIds are lists and courseTypeIds is a set.
	  */
	 List<MarksheetJobDetailsModel> findAllExamJobDetails(Long jobIds, Long programIds, Long batchIds, Long periodIds, List<Long> courseIds, List<Long> sectionIds, Long resultStatusId, Boolean allowGraceMark, Set<Long>courseTypeIds, Boolean defaultSpecialGrade, Boolean calculateOverall);

	 List<MarksheetJobDetailsModel> findJobDetailsToPrintAllMarksheet();

	 /**
	  * Scoped to one job id, this returns detail entities rather than the model projection used by
	  * most listings here.
	  */
	 List<MarksheetJobDetails> findAllStudentWhichMarksheetNotPrinted(Long jobId);

	 List<NameValueModel> findAllPendingMarksheetJob();

	 List<NameValueModel> findAllMarksheetJobs(String searchText, Long programIDs);

	 List<MarksheetJobDetailsModel> findJobAndSectionsByProgAndBatch(Long batchId);
	 
	 List<MarksheetJobDetailsModel> findAllPBPSByJobId (Long jobId);
	 
	 List<MarksheetJobDetails> findByAdmissionId(List<Long> AdmissionIds);

	List<NameValueModel> findAllMarksheetJobSections(Long programId);

	MarksheetJobDetails findDetailById(Long wsSectionDetailId);

	List<MarksheetJobDetails> findMarksheets(Long programId);

	List<MarksheetJobDetailsModel> findAllMarksheetJobDetailsByAdmissionId(Long admissionId, Long wsProgramId);

	/**
	 * The result is a list of NameValueModel pairs, not a single flag, filtered by section detail,
	 * program, batch, period, result status and variant.
	 */
	List<NameValueModel> checkMarksheetPublishStatus(Long sectionDetail, Long programId, Long batchId, Long periodId, Long resultStatusId, Long variantId);

	Long findFatherByStudentMarksheetJobId(Long mjdId);

	NameValueModel getDataSetForWhatsapp(Long mjdId, Long admissionId);

	List<MarksheetJobDetailsModel> findAllDetailsByStudentAndPeriod(ExamStudentSpecificCalculationModel searchModel);

	List<MarksheetJobDetails> findAllRecordsForMarksheetPublish(List<Long> wsJobDetailId);

	/**
	 * The manual-publish argument is a set of Boolean values rather than a single flag.
	 */
	Long updatePublish(List<Long> wsJobDetailId, Set<Boolean> manualPublish);

	Long updatePublishForAdmission(List<Long> admissionIds);

	List<NameValueModel> findAllMarksheetJobSubLevel(Long marksheetjobId, Long courseTypeId, Long periodId, Long courseId);

	/**
	 * Returns a primitive boolean for a set of period ids, with isPublishAll passed as a separate
	 * flag.
	 */
	boolean findBulkMarksheetStatus(Set<Long> period, boolean isPublishAll);

	/**
	 * Marksheet paths are returned as NameValueModel pairs for the given periods and print status.
	 */
	List<NameValueModel> findPathsOfAllMarksheets(Set<Long> periodIds, boolean printStatus);

}
