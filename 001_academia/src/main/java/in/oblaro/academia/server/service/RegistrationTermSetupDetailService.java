/*
 * Declares the service contract for registration term setup records, typed on
 * RegistrationTermSetupDetail through GenericService, with no behaviour of its own. Its methods
 * take ids for academy location, academic term, program, batch, period and setup. They return
 * name-value pairs, web-service models, entities, or maps keyed by term-wise registration id.
 * Several list methods share one filter set plus a DataListCriteria, so callers can pass matching
 * filter values to the grid and list variants. How null filters, empty id lists and missing rows
 * are handled is left to the implementation, since the interface fixes only types.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRegistrationGuidelines;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupAddress;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupParentDetails;
import in.oblaro.academia.common.wsentity.WSRegistrationTermSetupDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentPortalCardDetail;
import in.oblaro.academia.common.wsentity.WSStudentPreRegistrationModel;
import in.oblaro.academia.common.wsentity.WSStudentProfileLinkDetail;
import in.oblaro.academia.common.wsentity.WSStudentRegistrationDocumentModel;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.server.entity.RegistrationDetailInfo;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.TermwisePeriodRegistration;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RegistrationTermSetupDetailService extends GenericService<RegistrationTermSetupDetail> {
	
	/**
	 * Year is passed as a String while the other filters are Long ids, so callers holding a
	 * numeric year must convert it first.
	 */
	List<WSNameValue> getRegistrationTermSetupList(Long academyLocationId,String year,Long program,Long batch,Long period);
	
	List<NameValueModel> getRegistrationTermListByRegistrationTermSetupId(Long registrationTermSetupId, Long academyLocationId, String year, Long program, Long batch, Long period);
	
	/**
	 * Returns a boxed Boolean, so unboxing a null result from an implementation would throw
	 * NullPointerException.
	 */
	Boolean checkDuplicateRegistrationSetupName(Long registrationTermSetupId, String registrationSetupName);
	
	/**
	 * Takes the same eight parameters in the same order as getRegistrationSetupList, so one set of
	 * filter values can feed both calls.
	 */
	List<WSRegistrationTermSetupDetailModel> getRegistrationSetupGridList(List<Long> academyLocationIds, Long academicTermId, Long programId, Long batchId, DataListCriteria criteria, Long periodId, Long registrationTypeId, Long registrationSetupId);
	
	List<WSNameValue> getStudentProfileLinks();
	
	/**
	 * Takes the same filters as getRegistrationSetupGridList but in a different order, with the
	 * term id first and the criteria last; swapping Long arguments of equal type still compiles.
	 */
	List<WSRegistrationTermSetupDetailModel> getRegistrationSetupMappedProgramPeriodList(Long AcademicTermId, List<Long> academyLocationIds, Long programId, Long batchId,Long periodId,Long registrationTypeId, Long registrationSetupId, DataListCriteria criteria);
	
	Long getMappedPeriodEnrolledStudentCount(Long programBatchSectionId);
	
	RegistrationTermSetupDetail findSetupDetailsByName(String registrationSetupName, Long academyLocationId);
	
	List<RegistrationTermSetupDetail> findAll(Long academyLocationId);
	
	TermwiseCourseRegistration findByCourseId(Long availableCourseId);
	
	List<NameValueModel> findAllProgramsByAcademyLocationAcademicTerm(List<Long> academyLocationIds, Long academicTermId, String academicTerm);
	
	List<NameValueModel> findAllBatchesByProgramId(Long programId, Long academicTermId);
	
	List<NameValueModel> findAllPeriodsByBatchId(Long batchId, Long academicTermId);
	
	TermwisePeriodRegistration findByPeriodRegistrationId(Long termwiseCourseRegistrationId);
	
	/**
	 * Returns raw Map rows, so callers read values by key and cast them; the key names come from
	 * the implementation.
	 */
	List<Map> getTermWisePeriodRegistrationByBatchId(Long batchId);
	
	List<WSStudentProfileLinkDetail> getStudentProfileLinkDetail(Long registrationSetupId, Long academicTermId, Boolean placementDocumentForProfileUpdate);
	
	List<NameValueModel> getTermWiseProfileUpdates(Long termWiseProfileUpdates);
	
	List<NameValueModel> getTermWiseRegistrationDocumentIdList(Long registrationTermSetupId);
	
	/**
	 * Unlike getTermWiseRegistrationDocumentList, which takes only setup and student ids and
	 * returns a list, this also takes program term course ids and returns a single
	 * WSStudentPortalCardDetail.
	 */
	WSStudentPortalCardDetail getTermWiseRegistrationDocumentListOptimized(Long registrationSetupId, Long studentId, List<Long> programTermCourseIds);
	
	List<WSStudentPreRegistrationModel> getStudentPreRegistrationDetails(Long academicTermId, Long programId);	
	
	WSStudentPreRegistrationModel getStudentRegistrationContract(Long academyLocationId, Long studentId);
	
	List<RegistrationTermSetupDetail> getAllRegistrationwithLateFeeMarkedInTWCR();
	
	List<WSRegistrationTermSetupDetailModel> getRegistrationSetupList(List<Long> academyLocationIds, Long academicTermId, Long programId, Long batchId, DataListCriteria criteria, Long periodId, Long registrationTypeId, Long registrationSetupId);
	
	List<WSRegistrationSetupAddress> getRegistrationSetupAddress(Long registrationTermSetupDetailId);
	
	List<WSNameValue> getRegistrationRules();
	
	List<WSTermWiseRegistrationRules> getTermWiseRegistrationRules(Long registrationTermSetupDetailId);
	
	/**
	 * Takes a Set of term-wise registration ids and returns a map keyed by those ids, so flags for
	 * many registrations come back in one call instead of one call per id.
	 */
	Map<Long, Boolean> getProfileUpdateApplicableStatus(Set<Long> termWiseRegistrationIds);
	
	Map<Long, Boolean> getDocumentApplicableStatus(Set<Long> termWiseRegistrationIds);
	
	/**
	 * Overloads the no-argument getRegistrationRules; this variant groups
	 * WSTermWiseRegistrationRules lists per term-wise registration id.
	 */
	Map<Long, List<WSTermWiseRegistrationRules>> getRegistrationRules(Set<Long> termWiseRegistrationIds);
	
	Integer getRegistrationSetupAddressForStudentPoratl(Long academyLocationId);
	
	List<WSCodeValueModel> getRegistrationInstructionsContent();
	
	List<NameValueModel> findRegistrationSetupForLoaderByAcademicTerm(Set<Long> academicTermIds);
	
	WSRegistrationGuidelines getRegistrationGuidelinesDetails(Long registrationTermSetupDetailId, Long studentId);
	
	List<WSRegistrationTermSetupDetailModel> getRegistrationSetupDetailsByPeriodId(Long periodId);
	
	List<RegistrationDetailInfo> getFiledDetailByAcademicTermAndStudentId(Long academyLocationId, List<Long> studentIds, Long academicTermId, Long periodId);
	
	/**
	 * Takes a single WSNameValue and returns a String; what its name and value fields must hold is
	 * set by the implementation.
	 */
	String updateRegistrationDetailInfo(WSNameValue wsNameValue);
	
	List<WSRegistrationSetupParentDetails> getRegistrationParentDetail(Long registrationSetupId);
	
	List<WSTermWiseRegistrationValidations> getTermWiseRegistrationValidations(Long registrationTermSetupDetailId);
	
	List<WSTermwiseCourseRegistration> getRegistrationTermListBySetupId(Long registrationTermSetupDetailId);
	
	List<WSTermwiseCourseRegistration> getListOfRegistationSetupById(List<Long> termwiseCourseRegistrationId);

	List<WSStudentRegistrationDocumentModel> getTermWiseRegistrationDocumentList(Long registrationSetupId, Long studentId);
	
	/**
	 * Returns String keys with Object values, so callers must know each key and cast its value to
	 * the expected type.
	 */
	Map<String,Object> findRegistrationRulesAndValidationsBySetupId(Long registrationTermSetupId);
}
