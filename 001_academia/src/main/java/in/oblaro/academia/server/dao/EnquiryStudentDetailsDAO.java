/*
 * Declares data access for EnquiryStudentDetail rows with Long keys. It covers lookups by enquiry
 * or student-detail id and searches driven by SearchEnquiryDetailRequest or WSEnquiryUpdateModel,
 * some narrowed by lists of academy location or employee ids. It also has text searches that
 * return NameValueModel pairs, and deletes of exam-board subjects one at a time or in bulk.
 * Results come back as entities, maps keyed by id, or lighter update and name/value models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.SearchEnquiryDetailRequest;
import in.oblaro.academia.common.wsentity.AcademiaApplicationEnquiryResponse;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.model.EnquiryAdmissionDetailsUpdateModel;
import in.oblaro.academia.server.model.EnquiryStudentDetailsUpdateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;

import java.util.List;
import java.util.Map;

public interface EnquiryStudentDetailsDAO extends GenericDAO<EnquiryStudentDetail, Long> {

	EnquiryStudentDetail findEnqStudentDetailsByEnqId(Long enquiryId, boolean b);

	List<EnquiryStudentDetail> findEnquniryStudentDetailsByEnqId(Long enquiryId);

	List<EnquiryStudentDetail> findEnquiryStudentDetailsByEnqId(Long enquiryId);

	List<EnquiryStudentDetail> findEnquiryStudentDetails(Long userId, SearchEnquiryDetailRequest searchEnqModel);

	EnquiryStudentDetail findEnqStudentDetailsByStudentDtlId(Long id);

	List<NameValueModel> findStudentSmartSearch(String strSearch, Long locationId,Long programId);

	List<NameValueModel> findStudentSmartSearchAccessibleAl(String strSearch, List<Long> academyLocationIds,
			Long locationId, Boolean fillterProgram);

	List<EnquiryStudentDetail> findEnquirerDetails(String email, String phoneNo);

	List<EnquiryStudentDetail> findEnquiryStudentDetailsAccessibleAl(List<Long> academyLocationIds,
			SearchEnquiryDetailRequest searchEnqModel, List<Long> empIds);

	List<WSNameValue> findMultipleEnquiryModeByEnquiryId(Long enquiryId);

	ModeOfDelivery findModeOfDeliveryByBatchId(Long batchId);

	SingUpEnquiryStudeDetailsModel findEnquiryStudetnDetails(String password, String securityQues, Long enquiryId);

	EnquiryStudentDetail findEnquiryStudentDetailExtraDetails(Long enquiryStudentId);

	List<EnquiryStudentDetail> getEnquiryOnlineEnquiredEarlierDetailSU(SearchEnquiryDetailRequest searchEnqModel);

	List<EnquiryStudentDetail> findEnquiryStudentDetailsForAUN(SearchEnquiryDetailRequest searchEnqModel);

	void deleteEnquiryStudentExamBoardSubject(Long subjectId);
	
	/**
	 * Two Boolean wrappers choose the query variant; either may also be null, which is distinct
	 * from false.
	 */
	List<EnquiryStudentDetailsUpdateModel> findOpenStudentDetailsByCriteria(WSEnquiryUpdateModel criteria,
			Boolean isAccessibleAlocations, Boolean includeAll);

	/**
	 * Returns a Map keyed by Long, so one call with a batch of ids gives a result that callers
	 * index by id.
	 */
	Map<Long, EnquiryStudentDetail> findEnqStudentDetailsById(List<Long> enqStudIds);

	/**
	 * Bulk counterpart of deleteEnquiryStudentExamBoardSubject, taking a list of ids in place of a
	 * single id.
	 */
	void deleteBulkEnquiryStudentExamBoardSubject(List<Long> subIds);

	List<Long> getExistsExamBoardSubjects(Long studDetId);

	List<EnquiryAdmissionDetailsUpdateModel> findAdmissionDetailsByCriteria(WSEnquiryUpdateModel criteria,
			Boolean isAccessibleAlocations);

	WSNameValue findEnquiryByEnquiryStudentDetail(Long studDetId);

	/**
	 * Unlike the list-returning accessible search, this variant returns one
	 * AcademiaApplicationEnquiryResponse and takes a single list of ids in place of separate
	 * location and employee lists.
	 */
	AcademiaApplicationEnquiryResponse findEnquiryStudentDetailsAccessibleAlOptimize(SearchEnquiryDetailRequest searchEnqModel,
			List<Long> mangOrImplngIds);
	
	List<Long> getEnquiryModeIds(Long enqId);

}
