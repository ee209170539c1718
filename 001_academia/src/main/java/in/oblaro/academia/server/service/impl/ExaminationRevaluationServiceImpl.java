/*
 * Serves revaluation schedule lookups by handing each query to ExaminationRevaluationDAO inside a
 * read-only transaction. findByCriteria adds one value that its DAO query does not carry. For
 * every returned row it asks ExaminationStudentRevaluationDAO how many student revaluations point
 * at that schedule, and flags the row when the count is above zero. The other queries return the
 * DAO result unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationRevaluationDAO;
import in.oblaro.academia.server.dao.ExaminationStudentRevaluationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationRevaluation;
import in.oblaro.academia.server.model.ExaminationRevaluationModel;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleEn;
import in.oblaro.academia.server.service.ExaminationRevaluationService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationRevaluationService")
public class ExaminationRevaluationServiceImpl extends GenericServiceImpl<ExaminationRevaluation> implements ExaminationRevaluationService {

	/** The examination revaluation DAO. */
	@Autowired
	private ExaminationRevaluationDAO examinationRevaluationDAO;

	/**
	 * Used only to count student applications per revaluation, so a schedule can be shown as
	 * already applied for.
	 */
	@Autowired
	private ExaminationStudentRevaluationDAO examinationStudentRevaluationDAO;

	/**
	 * Instantiates a new examination revaluation service impl.
	 */
	ExaminationRevaluationServiceImpl() {
		// created for having default constructor
	}

	@Override
	public GenericDAO<ExaminationRevaluation, Long> getBaseDAO() {
		return examinationRevaluationDAO;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationRevaluationModel> findByCriteria(Long id, RevaluationType revaluationType, Date fromDate,
			Date tillDate, Long programId, Long batchId, Long periodId, DataListCriteria dataListCriteria){
		List<ExaminationRevaluationModel> examinationRevaluationModels = examinationRevaluationDAO.findByCriteria(id, revaluationType, fromDate, tillDate, programId, batchId, periodId, dataListCriteria);

		// One count query runs per row, so a page of 20 schedules costs 20 extra queries. A row
		// with count 3 gets true and a row with count 0 gets false.
		examinationRevaluationModels.stream().forEach(model -> {
			model.setWhetherRevaluationApplied(examinationStudentRevaluationDAO.findStudentByRevaluationId(model.getId())>0);
		});

		return examinationRevaluationModels;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<ExaminationRevaluationRuleEn> findAllRevaluation(String revaluationName) {
		return examinationRevaluationDAO.findAllRevaluation(revaluationName);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationRevaluation> findRevaluationByQuery(String query) {
		return examinationRevaluationDAO.findRevaluationByQuery(query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMaximumCourseCapacity(Long programId, Long batchId, Long periodId) {
		return examinationRevaluationDAO.findMaximumCourseCapacity(programId, batchId, periodId);
	}

}
