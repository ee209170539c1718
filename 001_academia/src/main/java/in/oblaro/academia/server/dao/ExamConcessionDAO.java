/*
 * Declares data access for ExamConcession records keyed by Long, with a grid and an edit view that
 * return WSExamConcession, NameValueModel lists, and a Boolean code and name check.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.server.entity.ExamConcession;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamConcessionDAO extends GenericDAO<ExamConcession, Long> {
	/**
	 * The status filter reuses ExamCancellationStatusEnum, and program, batch, college and
	 * location ids narrow the grid.
	 */
	List<WSExamConcession> gridData(DataListCriteria criteria, Long academyId, ExamCancellationStatusEnum status,
			Long programId, Long batchId, Long collegeId, Long locationId);

	WSExamConcession editExamConcession(Long id, Long programId, Long batchId);

	List<NameValueModel> findAllExamConcession(String code, Long academyLocationId);

	ExamConcession findExamConcessionById(Long studentId);

	/**
	 * Checks code and name together within one academy location and returns a Boolean.
	 */
	Boolean findByExamCancellationName(String code, String name, Long academyLocationId);

	/**
	 * Keyed by program period id and college id.
	 */
	List<WSExamConcession> findAllMappedConcession(Long academiaProgramPeriodId, Long academiaCollegeId);

	List<NameValueModel> findAllConcessionTypeByCategory(String category);

}
