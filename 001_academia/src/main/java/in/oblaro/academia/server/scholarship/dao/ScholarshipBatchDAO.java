package in.oblaro.academia.server.scholarship.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ScholarshipBatch;

import java.util.List;

/**
 * Lookups of ScholarshipBatch rows by their scholarship program. In the single-row lookup, a null
 * program id or batch id drops that filter.
 */
public interface ScholarshipBatchDAO extends GenericDAO<ScholarshipBatch, Long> {

	/**
	 * This method is used for getting all ScholarshipBatch based on
	 * scholarshipPrograms
	 * 
	 * @param scholarshipPrograms
	 * @return
	 */
	public List<ScholarshipBatch> findScholBatchesByScholPrograms(List<Long> scholarshipPrograms);

	/**
	 * This method is used for getting ScholarshipBatch based on scholarshipProgId
	 * and batchId
	 * 
	 * @param scholarshipProgramId
	 * @param batchId
	 * @return
	 */
	public ScholarshipBatch fincScholarshipBatchByScholarshipProgIdAndBatchId(Long scholarshipProgramId, Long batchId);

}
