/*
 * Declares the data-access contract for ExamStudentAverage entities keyed by Long, with queries
 * that return average models, detail rows, hold markers and passing-out records. Several methods
 * pair a list of admission ids with a list of exam period ids. The hold queries take
 * FinanceHoldType values alongside the admission ids. Results come back as entities or as
 * NameValueModel, FinanceTypeModel and BuzzPassingOutModel projections.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.model.BuzzPassingOutModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface ExamStudentAverageDAO extends GenericDAO<ExamStudentAverage, Long>{

	 /**
	  * Takes the same leading parameters as ExamStudentAverageDetailDAO.findByCriteria, which adds
	  * a trailing Set of result-publish-hold students; the level is a typed EvaluationLevelEnum,
	  * while rankType is a plain String.
	  */
	 List<ExamStudentAverageModel> findByCriteria( Long progId, Long batchId, List<Long> admissionIds,
			List<Long> examPeriodIds, List<Long> levelIds, List<Long> courseIds, EvaluationLevelEnum level, String rankType);

	List<ExamStudentAverageDetail> findAllExamStudentAverageDetails(List<Long> StudentAverageIds,
			List<Long> examPeriodIds, String startDate, String endDate);

	List<ExamStudentAverage> findAllExamStudentAverage(List<Long> admissionIds);

	 /**
	  * Boolean compulsory is boxed, so its declared type admits null as well as true or false;
	  * bandId is a String, while rankId and rankPeriod are Long.
	  */
	 List<ExamStudentAverageModel> studentAverageReport(DataListCriteria criteria, List<Long> progIds, List<Long> batchIds,
			Long peiodId, List<Long> levelIds, List<Long> courseIds, List<Long> sectionIds, List<Long> centerIds,
			List<Long> admissionIds, List<Long> facultyIds, Long rankId, String bandId, List<String> types, Boolean compulsory, Long periodTypeId ,EvaluationLevelEnum level, Long rankPeriod);

	ExamStudentAverageModel findByAdmissionAndPeriodId(Long admissionId, Long periodId);

	NameValueModel findCurrentPeriodOfBatch(Long batchId);

	List<NameValueModel> getCourseCreditAndCutOffMarks(Set<Long> courseIds, Set<Long> periodIds);

	/**
	 * Takes the same three lists as whetherResultPublishHoldForFinanceHoldType and differs only in
	 * returning NameValueModel rows rather than FinanceTypeModel rows.
	 */
	List<NameValueModel> whetherResultPublishHold(List<Long> admissionIds, List<Long> examPeriodIds, List<FinanceHoldType> holdTypes);

	 /**
	  * Returns a Set, so each admission id appears at most once in the result.
	  */
	 Set<Long> studentResultPublishHold(FinanceHoldType resultPublish, List<Long> admissionIds);

	/**
	 * The second parameter is a single Long despite its plural name.
	 */
	NameValueModel findCurrentPeriodOfBatchbyAdmission(Long batchId, Long admissionIds);

	PassingOut findPassingOut(Long admissionId, Long batchId);

	List<FinanceTypeModel> whetherResultPublishHoldForFinanceHoldType(List<Long> admissionIds, List<Long> examPeriodIds,
			List<FinanceHoldType> holdTypes);

	List<BuzzPassingOutModel> findAllPassoutByProgramId(Long programId, Set<Long> batchIds);

}
