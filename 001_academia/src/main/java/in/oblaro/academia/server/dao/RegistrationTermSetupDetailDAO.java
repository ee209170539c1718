/*
 * Declares data access for RegistrationTermSetupDetail entities keyed by Long, on top of the typed
 * operations inherited from GenericDAO. Most queries return web-service models, NameValueModel or
 * WSNameValue pairs rather than the entity itself, so callers receive shaped results rather than
 * managed entities. A few lookups return other entity types, TermwiseCourseRegistration and
 * TermwisePeriodRegistration, so this interface is also the access point for those records.
 * Grid-style queries take a DataListCriteria next to their filter ids. Several signatures repeat
 * an id type under a suffixed name, so argument order must be matched exactly.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRegistrationGuidelines;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupAddress;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupParentDetails;
import in.oblaro.academia.common.wsentity.WSRegistrationTermSetupDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentPreRegistrationModel;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.TermwisePeriodRegistration;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RegistrationTermSetupDetailDAO extends GenericDAO<RegistrationTermSetupDetail, Long> {

	/**
	 * Returns WSNameValue pairs for a location, a name string, and term, period and program ids.
	 */
	List<WSNameValue> getRegistrationTermSetupList(Long academyLocationId, String name, Long academicTermId,
			Long periodId, Long programId);

	/**
	 * Takes six arguments whose types alternate between Long and String; swapping two Long ids
	 * still compiles, so callers must keep this exact order.
	 */
	List<NameValueModel> getRegistrationTermListByRegistrationTermSetupId(Long registrationTermId, Long academicTermId,
			String name, Long academyLocationId, Long programId, Long batchId);

	List<NameValueModel> checkDuplicateRegistrationSetupName(Long academyLocationId, String name);

	/**
	 * Mixes a list of location ids with a single academyLocationId1 and a separate
	 * academicTermId1, plus an id to exclude; all are Long or List<Long>, so the compiler cannot
	 * catch misplaced ids.
	 */
	List<RegistrationTermSetupDetail> getRegistrationSetupGridList(List<Long> academyLocationId, Long academicTermId,
			Long periodId, Long programId, DataListCriteria criteria, Long academyLocationId1, Long academicTermId1,
			Long excludeRegistationSetupId);

	List<WSNameValue> getStudentProfileLinks();

	/**
	 * Takes programId as a list and programId1 as a single value, and two term ids, with the
	 * DataListCriteria last rather than first.
	 */
	List<WSRegistrationTermSetupDetailModel> getRegistrationSetupMappedProgramPeriodList(Long periodId,
			List<Long> programId, Long academicTermId, Long programId1, Long batchId, Long academicTermId1,
			Long academyLocationId, DataListCriteria criteria);

	/**
	 * Returns a Long count for one mapped registration period id.
	 */
	Long getMappedPeriodEnrolledStudentCount(Long mappedRegistrationPeriodId);

	/**
	 * The first parameter is a String even though its name matches the Long location ids used
	 * elsewhere in this interface.
	 */
	RegistrationTermSetupDetail findSetupDetailsByName(String academyLocationId, Long ccds);

	/**
	 * Overloads findAll with a Long term id argument and returns entities rather than shaped
	 * models.
	 */
	List<RegistrationTermSetupDetail> findAll(Long academicTermId);

	/**
	 * Returns a TermwiseCourseRegistration entity, not the RegistrationTermSetupDetail type this
	 * DAO is parameterised with.
	 */
	TermwiseCourseRegistration findByCourseId(Long termwiseCourseRegistrationId);

	List<NameValueModel> findAllProgramsByAcademyLocationAcademicTerm(List<Long> academyLocationId, Long academicTermId,
			String name);

	List<NameValueModel> findAllBatchesByProgramId(Long programId, Long academicTermId);

	List<NameValueModel> findAllPeriodsByBatchId(Long batchId, Long academicTermId);

	/**
	 * Like findByCourseId, returns a different entity type, TermwisePeriodRegistration, looked up
	 * by its own Long id.
	 */
	TermwisePeriodRegistration findByPeriodRegistrationId(Long termwisePeriodRegistrationId);

	/**
	 * Returns raw Map rows, so the keys and value types are fixed only by the implementing query;
	 * callers must cast each value.
	 */
	List<Map> getTermWisePeriodRegistrationByBatchId(Long batchId);

	List<NameValueModel> getStudentProfileLinkDetail(Long academicTermId, Long academyLocationId);

	List<NameValueModel> getTermWiseProfileUpdates(Long ccd);

	List<NameValueModel> getTermWiseRegistrationDocumentList(List<Long> ccds);

	List<NameValueModel> getTermWiseRegistrationDocumentIdList(Long registrationTermSetupDetailId);

	List<WSStudentPreRegistrationModel> getStudentPreRegistrationDetails(List<Long> programSelectionProcessStudentId);

	List<WSStudentPreRegistrationModel> getStudentRegistrationContract(Long studentAcademicHistoryId);

	/**
	 * Raw Map rows again, narrowed by a list of subject ids in addition to the batch id.
	 */
	List<Map> getTermWiseCourseRegistrationByBatchId(Long batchId, List<Long> subjectIds);

	List<RegistrationTermSetupDetail> getAllRegistrationwithLateFeeMarkedInTWCR();

	/**
	 * Same parameter pattern as the mapped program period query, a program id list plus a single
	 * programId1, with an extra setup detail id at the end.
	 */
	List<WSRegistrationTermSetupDetailModel> getRegistrationSetupList(List<Long> programId, Long periodId,
			Long academyLocationId, Long programId1, DataListCriteria criteria, Long academicTermId, Long batchId,
			Long registrationTermSetupDetailId);

	List<WSRegistrationSetupAddress> getRegistrationSetupAddress(Long academicTermId);

	/**
	 * Overloaded with the Set-based getRegistrationRules below; this no-argument form returns
	 * WSNameValue pairs, while the Set form returns WSTermWiseRegistrationRules.
	 */
	List<WSNameValue> getRegistrationRules();

	List<WSTermWiseRegistrationRules> getTermWiseRegistrationRules(Long academicTermId);

	/**
	 * Takes a Set of ids, so the argument holds no duplicate id values; the document applicability
	 * query below uses the same argument shape.
	 */
	List<NameValueModel> getProfileUpdateApplicableStatus(Set<Long> academicTermAcademyLocationIds);

	List<NameValueModel> getDocumentApplicableStatus(Set<Long> academicTermAcademyLocationIds);

	List<WSTermWiseRegistrationRules> getRegistrationRules(Set<Long> academicTermAcademyLocationIds);

	/**
	 * Returns an Integer, not a list or model, for a single location id.
	 */
	Integer getRegistrationSetupAddressForStudentPoratl(Long academyLocationId);

	List<WSCodeValueModel> getRegistrationInstructionsContent();

	List<NameValueModel> findRegistrationSetupForLoaderByAcademicTerm(Set<Long> registrationTermSetupIds);

	/**
	 * Takes two Long term ids and returns a single WSRegistrationGuidelines rather than a list.
	 */
	WSRegistrationGuidelines getRegistrationGuidelinesDetails(Long academicTermId, Long academicTermId1);

	/**
	 * Takes a programSelectionProcessId as its only argument.
	 */
	List<WSRegistrationTermSetupDetailModel> getRegistrationSetupDetailsByPeriodId(Long programSelectionProcessId);

	List<WSRegistrationSetupParentDetails> getRegistrationParentDetail(Long registrationTermSetupDetailId);

	List<WSTermWiseRegistrationValidations> getTermWiseRegistrationValidations(Long academicTermId);

	RegistrationTermSetupDetail findByRegistrationTermSetupDetailId(Long registrationTermSetupDetailId);

	/**
	 * Single setup detail id here; the following method accepts a list of ids and returns the same
	 * WSTermwiseCourseRegistration type.
	 */
	List<WSTermwiseCourseRegistration> getRegistrationTermListBySetupId(Long registrationTermSetupDetailId);

	List<WSTermwiseCourseRegistration> getListOfRegistationSetupById(List<Long> registrationTermSetupId);

}
