/*
 * Declares data access for ExamConcessionBatchMapping records keyed by Long, listing programs and
 * batches tied to exam concessions and returning ExamConcessionModel grid rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamConcessionBatchMapping;
import in.oblaro.academia.server.model.ExamConcessionModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamConcessionBatchMappingDAO extends GenericDAO<ExamConcessionBatchMapping, Long> {
	List<NameValueModel> findAllProgramMappedWithExamConcession(Long academyId, String displayName,
			Long academyLocationId);

	List<NameValueModel> findAllBatchByProgramId(Long academiaCollegeId, Long academyLocationId, Long academiaProgramId);

	/**
	 * Has the same search and on-screen selection shape as the cancellation mapping grid, but
	 * selects programs instead of batches and adds a typeRefId filter.
	 */
	List<ExamConcessionModel> gridData(String search, Long academyId, List<Long> onScreenSelectedProgram,
			List<Long> onScreenSelectedColleges, DataListCriteria criteria, Long typeRefId);
}
