/*
 * Declares ScholarshipAwardee queries: awardee counts per scholarship, filtered listings with a
 * matching count, per-student lookups, a student detail lookup fed by a String of excel data, and
 * three scholarship receipt reports. Each receipt report has a list method that takes
 * ScholarshipRecieptsSearchCriteria plus DataListCriteria. Each also has a count method that takes
 * only the search criteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;

import java.util.List;

/**
 * 
 * DAO for Scholarship Awardee
 *
 */
public interface ScholarshipAwardeeDAO extends GenericDAO<ScholarshipAwardee, Long>{
	
	public Integer pastAwardeesCount(Long scholarshipId);
	
	public Integer currentAwardeesCount(Long scholarshipId);
	
	/**
	 * findAllCount below takes the same name, scholarship id and accounting year name filters,
	 * minus the DataListCriteria.
	 */
	public List<ScholarshipAwardee> findAll(String name, DataListCriteria dataListCriteria , Long schId, String accountingYearName);
	
	public Long findAllCount(String name, Long schId, String accountingYearName);

	/**
	 * The accounting years arrive as a list even though the parameter name is singular.
	 */
	public List<ScholarshipAwardee> findByScholarship(Long scholarshipId , List<Long> accountingYearId);

	public List<ScholarshipAwardee> findAllScholorShipByStudentId(Long studentId);

	/**
	 * Student rows arrive as one String named studentsExcelData, alongside an accounting year, an
	 * academy location, program ids and a Boolean internalUpload.
	 */
	public List<ScholarshipAwardeeModel> findStudentDetailsForScholarship(String studentsExcelData, Long accountingYearId, Long academyLocationId, List<Long> programIds,	Boolean internalUpload);

	public List<ScholarshipReceiptDetailModel> scholarShipReceiptOfChequeDetails(ScholarshipRecieptsSearchCriteria searchData ,DataListCriteria dataListCriteria);

	public List<ScholarshipReceiptDetailModel> scholarshipReceiptIssueOfChequesDetails(ScholarshipRecieptsSearchCriteria searchData ,DataListCriteria dataListCriteria);

	public List<ScholarshipReceiptDetailModel> scholarshipReceiptAmountAdjustedDetails(ScholarshipRecieptsSearchCriteria searchData ,DataListCriteria dataListCriteria);

	public Long scholarShipReceiptOfChequeDetailsCount(ScholarshipRecieptsSearchCriteria searchData);

	public Long scholarshipReceiptIssueOfChequesDetailsCount(ScholarshipRecieptsSearchCriteria searchData);

	public Long scholarshipReceiptAmountAdjustedDetailsCount(ScholarshipRecieptsSearchCriteria searchData);

	/**
	 * Returns an Integer and is separate from the past and current awardee counts above.
	 */
	public Integer checkMaxAwardees(Long scholarshipId);
}
