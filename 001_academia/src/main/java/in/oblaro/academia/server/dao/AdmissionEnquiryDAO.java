/*
 * Declares the data-access contract for AdmissionEnquiryDetail entities with Long identifiers. It
 * extends GenericDAO with lookups by enquiry and student ids, duplicate checks and filtered
 * name-value listings. Several listing and matching methods share parameter shapes, so calls bind
 * by method name rather than by argument types. Results come back as entities, entity lists,
 * NameValueModel lists, Object[] rows or Boolean flags.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface AdmissionEnquiryDAO extends GenericDAO<AdmissionEnquiryDetail, Long> {

	public List<AdmissionEnquiryDetail> findAdmissionEnqDetailsByEnqId(Long enqId);

	public AdmissionEnquiryDetail findAdmissionEnquiryDetailForEnqClosureReason(Long admissionEnqDetailId);

	public AdmissionEnquiryDetail findAdmissionEnquiryDetailForEnqReOpenReason(Long admissionEnqDetailId);

	public List<AdmissionEnquiryDetail> findAllAdmissionEnqDetailsByESDId(Long admissionEnqId);

	/**
	 * Takes a whole entity as the probe; checkAdmissionDetailDuplicate below takes a
	 * WSAdmissionEnquiryDetails instead, and both return a single AdmissionEnquiryDetail.
	 */
	public AdmissionEnquiryDetail checkDuplicate(AdmissionEnquiryDetail admissionEnquiryDetail);

	public List<AdmissionEnquiryDetail> findBatchesByEnqId(Long programLocationId);

	public List<AdmissionEnquiryDetail> findAdmissionEnquiryDetails(Long id, Boolean includeInactive, String status, Boolean active);
	
	public AdmissionEnquiryDetail findAdmissonDetailBySearchCriteria(CloseEnquiryApplicationModel searchCriteria);

	/**
	 * Returns NameValueModel pairs. The batch and seat type listings below repeat the date range
	 * and countType parameters and each add one narrower id, programLocationId and then batchId.
	 */
	public List<NameValueModel> findAllPrograms(Long locationId, Date fromDate, Date toDate, String countType, Long locationId2, String primarMobile);

	public List<NameValueModel> findAllBatches(Long locationId, Date fromDate, Date toDate, String countType, Long programLocationId,
			Long academyLocationId,String mobile);

	public List<NameValueModel> findAllSeatTypes(Long locationId, Date fromDate, Date toDate, String countType, Long programLocationId,
			Long batchId, Long academyLocationId, String mobile);

	public AdmissionEnquiryDetail enquiryEducationDetails(Long admissionEnquiryDetailId);
	
	public List<AdmissionEnquiryDetail> findAdmissionEnqDetailsForChangeCloseStatus(Long progSelProSearchCriteria_activeProgLocationId, List<Long> isMapAdmissionOrExpired);

	public AdmissionEnquiryDetail checkAdmissionDetailDuplicate(WSAdmissionEnquiryDetails wsAdmissionEnquiryDetails);

	public void deleteAdmissionByStudentId(Long studentId);
	
	public List<Long> findEnquiryAdmissionIdsByEnqCode(String code);

	public List<AdmissionEnquiryDetail> findEnquiryAdmissionIdsByEnquiryStudentDetail(Long esdId);

	public List<AdmissionEnquiryDetail> findEnquiryAdmissionDetailByEnquiryStudentDetail(Long studentId);
	
	/**
	 * This method and the next two share one signature (an entity probe, a school alias id,
	 * location ids and an academicYear String) and differ only in name.
	 */
	public List<AdmissionEnquiryDetail> getMatchingLeadsWithAllDataConditionOne(AdmissionEnquiryDetail nmeStudent,Long schoolAliasId, List<Long> locationIds,String academicYear);
	public List<AdmissionEnquiryDetail> getMatchingLeadsWithSpecificDataConditionTwo(AdmissionEnquiryDetail nmeStudent,Long schoolAliasId, List<Long> locationIds,String academicYear);
	public List<AdmissionEnquiryDetail> getMatchingLeadsWithSpecificDataConditionThree(AdmissionEnquiryDetail nmeStudent,Long schoolAliasId, List<Long> locationIds,String academicYear);

	public void updateExternalReferences(Long oldEnquiryId, Long id);
	
	/**
	 * Shares the matching signature above but returns untyped Object[] rows, so callers index and
	 * cast each column.
	 */
	public List<Object[]> getMatchingLeadsWithSpecificDataConditionSecond(AdmissionEnquiryDetail nmeStudent,Long schoolAliasId, List<Long> locationIds,String academicYear);
	
	/**
	 * Adds a matchingSchoolName String to the shared matching parameters and returns a boxed
	 * Boolean, so unboxing a null result throws a NullPointerException.
	 */
	public Boolean isMatchingSchoolCondition(AdmissionEnquiryDetail nmeStudent,Long schoolAliasId, List<Long> locationIds,String academicYear, String matchingSchoolName);

}
