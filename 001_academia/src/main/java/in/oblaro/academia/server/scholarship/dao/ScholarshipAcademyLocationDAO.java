package in.oblaro.academia.server.scholarship.dao;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALListModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALWithProgramAndBatchModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipAcademyLocationModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ScholarshipAcademyLocation;

import java.util.List;

/**
 * DAO for ScholarshipAcademyLocation rows keyed by Long id. In the implementation, most finders
 * treat a null argument as "no filter" rather than "match nothing". The two methods that take a
 * String named scholarshipId match it against the scholarship code, not the id. Each count method
 * applies the same filters as its list method, so the totals agree with the pages. When a finder
 * changes, change its count method the same way.
 */
public interface ScholarshipAcademyLocationDAO extends GenericDAO<ScholarshipAcademyLocation, Long> {

	/**
	 * This method is used for getting Scholarship academy location based on
	 * scholarship id
	 * 
	 * @param scholarshipId
	 * @param dataListCriteria
	 * @return
	 */
	public List<ScholarshipAcademyLocation> findAllByScholarshipId(Long scholarshipId,
			DataListCriteria dataListCriteria);

	/**
	 * This method is used for getting Academy location by scholarship id
	 * 
	 * @param scholarshipId
	 * @return
	 */
	public List<ScholarshipAcademyLocation> findAcademyLocationsByScholarshipId(Long scholarshipId);

	/**
	 * Count all Scholarship academy location by scholarship Id
	 * 
	 * @param scholarshipId
	 * @return
	 */
	public long countAllSALByScholarshipId(Long scholarshipId);

	/**
	 * Method to get Scholarship from Scholarship academy location based on Academy
	 * location id, Program id, batchId, accountYearId and category name.
	 * 
	 * @param scholarshipId
	 * @param academyLocationId
	 * @param programId
	 * @param batchId
	 * @param accountYearId
	 * @param categoryName
	 * @param qry
	 * @param statusCheck
	 * @return
	 */
	public List<WSNameValue> getMappedScholarship(Long scholarshipId, Long academyLocationId, Long programId,
			Long batchId, Long accountYearId, ScholarshipCategoryEnum categoryName, String qry, Boolean statusCheck);

	/**
	 * This method is used for getting all WSScholarshipALListModel
	 * 
	 * @param scholarshipId
	 * @param dataListCriteria
	 * @return
	 */
	public List<WSScholarshipALListModel> findByScholarshipId(Long scholarshipId, DataListCriteria dataListCriteria);

	/**
	 * This method is used for getting all WSScholarshipALWithProgramAndBatchModel
	 * based on scholarship code
	 * 
	 * @param scholarshipId
	 * @param dataListCriteria
	 * @return
	 */
	public List<WSScholarshipALWithProgramAndBatchModel> findAllALAndProgramAndBatchByScholarshipCode(
			String scholarshipId, DataListCriteria dataListCriteria);

	/**
	 * Count all academy location, program and batch mappings by scholarship code
	 * 
	 * @param scholarshipId
	 * @return
	 */
	public long countAllALAndProgramAndBatchByScholarshipCode(String scholarshipId);

	/**
	 * This method is used for getting Scholarship academy location based on
	 * scholarshipId and AcademyLocationId
	 * 
	 * @param scholarshipId
	 * @param alids
	 * @return
	 */
	public List<WSScholarshipAcademyLocationModel> findAllByScholarshipIdAndAlIds(Long scholarshipId, List<Long> alids);

	/**
	 * This method is used for getting Scholarship academy location based on
	 * scholarshipId and AcademyLocationId
	 * 
	 * @param scholarshipId
	 * @param academyLocationId
	 * @return
	 */
	public ScholarshipAcademyLocation findSALByScholarshipIdAndAcademyLocationId(Long scholarshipId,
			Long academyLocationId);
}
