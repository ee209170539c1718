package in.oblaro.academia.server.scholarship.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ScholarshipProgram;

import java.util.List;

/**
 * DAO for ScholarshipProgram rows keyed by Long id. Lookups run by scholarship id, by scholarship
 * academy location ids, or by scholarship academy location id together with program id. findById
 * has an overload that also takes a list of relationalObjects names.
 */
public interface ScholarshipProgramsDAO extends GenericDAO<ScholarshipProgram, Long> {

	/**
	 * This method is used for getting allocated ScholarshipProgram based on
	 * scholarshipId
	 * 
	 * @param scholarshipId
	 * @param dataListCriteria
	 * @return
	 */
	public List<ScholarshipProgram> findAllocatedPrograms(Long scholarshipId, DataListCriteria dataListCriteria);

	/**
	 * This method is used for getting ScholarshipProgram based on ScholarshipPrgId
	 * 
	 * @param scholarshipProgramId
	 * @return
	 */
	public ScholarshipProgram findByScholarshipProgramId(Long scholarshipProgramId);

	/**
	 * This method is used for getting ScholarshipProgram list based on
	 * ScholarshipId
	 * 
	 * @param scholarshipId
	 * @return
	 */
	public List<ScholarshipProgram> findAllocatedProgramsList(Long scholarshipId);

	/**
	 * This method is used for getting ScholarshipProgram based on Id and
	 * relationalObjects
	 * 
	 * @param id
	 * @param relationalObjects
	 * @return
	 */
	public ScholarshipProgram findById(Long id, List<String> relationalObjects);

	/**
	 * This method is used for getting ScholarshipProgram based on scholAcademyLocs
	 * 
	 * @param scholarshipAcademyLocationIds
	 * @return
	 */
	public List<ScholarshipProgram> findScholProgramsByScholAcademyLocations(List<Long> scholarshipAcademyLocationIds);

	/**
	 * This method is used for getting Scholarship Program based on
	 * scholarshipALIds and programId
	 * 
	 * @param scholarshipALId
	 * @param programId
	 * @return
	 */
	public ScholarshipProgram findScholarshipProgramBySALIdAndProgramId(Long scholarshipALId, Long programId);
}
