/*
 * Declares Scholarship queries on a DAO that extends GenericIDGenDAO rather than GenericDAO. It
 * covers name-filtered listings with a count, lookups by id, code, name and academy location, fee
 * heads, bursary master grid data with a count, name-value lists, and a void operation on
 * accounting setup ids per scholarship. Several lookups return raw Map lists instead of entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.BursaryMasterParameters;
import in.oblaro.academia.common.wsentity.WSBursaryMasterData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarship;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAwardee;

import java.util.List;
import java.util.Map;

public interface ScholarshipDAO extends GenericIDGenDAO<Scholarship, Long>{

	public List<Scholarship> findAll(String name , DataListCriteria dataListCriteria);
	
	public Long  findAllCount(String name);

	/**
	 * Takes a list of field names alongside the id.
	 */
	public Scholarship findById(Long id, List<String> fields);

	public List<Scholarship> findAllByAcademyLocations(List<Long> academyLocationIds);

	/**
	 * Overloaded: the next method takes a list of department ids instead of one.
	 */
	public List<Map> findScholarshipDetailsByScholarshipNameOrCode(String name, Long programId, Long departmentId);
	
	public List<Map> findScholarshipDetailsByScholarshipNameOrCode(String name, Long programId, List<Long> departmentId);

	public List<ScholarshipAwardee> findScholarShipStudentsByAcademyLocation(Long academyLocationId);

	public List<WSScholarship> findScholarshipFeeHeads(Long scholarshipId);

	public Scholarship findByScholarId(Long scholarId);

	/**
	 * Returns raw Maps, given program ids, academy location ids, a search String and an academy
	 * id.
	 */
	public List<Map> findAllScholarshipIdsByProgramAndAcademyLocationsIds(List<Long> programs,
			List<Long> academyLocationIds, String searchTextBox, Long academyId);

	public Scholarship findByScholarCode(String sholarshipCode);

	public List<WSBursaryMasterData> findMasterGridData (DataListCriteria criteria, BursaryMasterParameters bursaryMasterParameters);

	/**
	 * Takes the same BursaryMasterParameters as the grid query above, without the
	 * DataListCriteria.
	 */
	public Long findMasterGridDataCount(BursaryMasterParameters bursaryMasterParameters);

	public List<WSNameValue> findAllScholarship(String name, Long accountingYearId);

	public ScholarshipCategoryEnum findScholarshipCategoryByScholarshipId(Long scholarshipId);

	/**
	 * Void, and keyed only by scholarship id.
	 */
	public void deleteAllAllowedSchAccSetupId(Long scholarshipId);

	public Scholarship findByName(String name);
	
	public List<Scholarship> findAllScholarshipForUpdateScholarshipStatus();

	public List<WSNameValue> findAllActiveScholarshipByIds(List<Long> scholarshipId);
	
	public List<Long> findAllDepartmentalScholarshipStudents(List<Long> academyLocationIds);

	public List<Long> findAllScholarshipNominateStudents(List<Long> academyLocationIds);

	/**
	 * Batch lookup over a list of ids whose parameter is named feeHeadIds.
	 */
	public List<Scholarship> findByIds(List<Long> feeHeadIds);

}
