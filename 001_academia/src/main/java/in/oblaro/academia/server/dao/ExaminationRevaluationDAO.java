/*
 * Declares the data-access contract for ExaminationRevaluation entities keyed by Long, with a
 * filtered listing, rule lookups by status, a lookup driven by a query String and a capacity
 * figure.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationRevaluation;
import in.oblaro.academia.server.model.ExaminationRevaluationModel;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleEn;

import java.util.Date;
import java.util.List;

public interface ExaminationRevaluationDAO extends GenericDAO<ExaminationRevaluation, Long> {

	 /**
	  * DataListCriteria comes last here, after the revaluation type, the date range and the
	  * program, batch, course and section ids.
	  */
	 List<ExaminationRevaluationModel> findByCriteria(Long programId, RevaluationType revaluationType, Date fromDate,
			Date toDate, Long batchId, Long courseId, Long sectionId, DataListCriteria criteria);

	List<ExaminationRevaluationRuleEn> findAllRevaluation(String status);

	List<ExaminationRevaluation> findRevaluationByQuery(String query);

	/**
	 * Returns a boxed Long for one course, section and period, so the declared type admits null.
	 */
	Long findMaximumCourseCapacity(Long courseId, Long sectionId, Long periodId);

}
