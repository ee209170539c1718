/*
 * Declares the data-access contract for ExamStudentAverageDetail entities keyed by Long, returning
 * average models, detail rows, parent ExamStudentAverage entities or plain id lists. Its
 * findByCriteria takes a Set of result-publish-hold students next to the same filters as the
 * parent average DAO's method.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface ExamStudentAverageDetailDAO extends GenericDAO<ExamStudentAverageDetail, Long>{
	
	 /**
	  * resultPublishHoldStudents is a Set<Long>, the same type that
	  * ExamStudentAverageDAO.studentResultPublishHold returns, so that result can be passed
	  * straight in.
	  */
	 List<ExamStudentAverageModel> findByCriteria( Long progId, Long batchId, List<Long> admissionIds,
			List<Long> examPeriodIds, List<Long> levelIds, List<Long> courseIds, EvaluationLevelEnum level, String rankType, Set<Long> resultPublishHoldStudents);

	List<ExamStudentAverageModel> findAverageByCriteria(Set<Long> periodIds, Set<Long> admissionIds);

	List<NameValueModel> findAverageByBatchId(Long batchId);

	List<ExamStudentAverageDetail> findAverageByAverageId(Long studentAverageId);

	/**
	 * Returns parent ExamStudentAverage entities, not detail rows, although it is declared on the
	 * detail DAO.
	 */
	List<ExamStudentAverage> findAllStudentForRankCalculation(Long periodId, String rankType, Long ProgramId);

	List<Long> findAllRankPeriodIdAndLevelIds(Long periodId, String bandId, List<Long> levelIds);
}
