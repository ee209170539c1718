/*
 * Declares the scholarship master service over Scholarship entities, extending GenericIDGenService
 * rather than the GenericService used by the other scholarship services here. It covers searches
 * by text, code, name, id and academy location, and the bursary master grid with its count.
 * Scholarships are saved and updated from WSScholarship, and it returns id lists of departmental
 * and nominated students. feePlanCreationForBursary yields the FeePlan that
 * feeRuleCreationForBursary in ScholarshipAccountingSetupService takes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.BursaryMasterParameters;
import in.oblaro.academia.common.wsentity.WSBursaryMasterData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarship;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAwardee;

import java.util.List;
import java.util.Map;

public interface ScholarshipService extends GenericIDGenService<Scholarship> {

	public List<Scholarship> findAll(String searchText, DataListCriteria dataListCriteria);

	public Long findAllCount(String searchText);

	public Scholarship findById(Long id, List<String> list);

	List<Scholarship> findAllByAcademyLocations(List<Long> locationIds);

	/**
	 * Overloaded with the List<Long> batchIds form below. A literal null third argument matches
	 * both Long and List<Long>, so such a call is ambiguous and will not compile without a cast.
	 * Both forms return a raw List of Map.
	 */
	public List<Map> findScholarshipDetailsByScholarshipNameOrCode(String searchText, Long locationId, Long programId);

	public List<ScholarshipAwardee> findScholarShipStudentsByAcademyLocation(Long programBatchId);

	public List<Map> findScholarshipDetailsByScholarshipNameOrCode(String searchText, Long locationId,
			List<Long> batchIds);

	List<WSScholarship> findScholarshipFeeHeads(Long scholarshipId);

	public Scholarship findByScholarId(Long scholarshipId);

	public List<Map> findAllScholarshipIdsByProgramAndAcademyLocationsIds(List<Long> programIds,
			List<Long> academicIds, String string, Long AcademicYearId);

	public Scholarship findByScholarCode(String code);

	public FeePlan feePlanCreationForBursary(String name, ScholarshipCategoryEnum scholarshipTypeEnum);

	public List<WSBursaryMasterData> findMasterGridData(DataListCriteria dataListCriteria,
			BursaryMasterParameters bursaryMasterParameters);

	public Long findMasterGridDataCount(BursaryMasterParameters bursaryMasterParameters);

	/**
	 * saveScholarship and updateScholarship both take a WSScholarship and return a Long.
	 */
	public Long saveScholarship(WSScholarship scholarshipEntity);

	public List<WSNameValue> findAllScholarship(String status, Long accountingYearId);

	public Long updateScholarship(WSScholarship updateScholarshipData);

	public Scholarship findByName(String name);

	public List<Scholarship> findAllScholarshipForUpdateScholarshipStatus();

	public List<WSNameValue> findAllActiveScholarshipByIds(List<Long> activeScholarshipIds);

	public List<Long> findAllDepartmentalScholarshipStudents(List<Long> departmentIds);
	
	public List<Long> findAllScholarshipNominateStudents(List<Long> studentIds);

}
