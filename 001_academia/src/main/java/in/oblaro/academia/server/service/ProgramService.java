/*
 * Declares the Program service contract on top of the ID-generating generic service it extends.
 * Most members are finders that narrow programs by academy location ids, status strings, program
 * group and category ids, and announcement year or term. They return Program entities or lighter
 * projections such as NameValueModel, WSNameValue, id lists and raw Map rows. The rest are writes:
 * create, update, copy, enroll, transfer, withdraw and sequence updates. Several operations come
 * in overloads with longer parameter lists and different return types, so callers must pick the
 * one whose result type they expect.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.security.model.ImportProgramSequenceModel;
import in.oblaro.academia.common.wsentity.WSEnquiryProgramBatchDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.common.wsentity.aim.AIMBatchModel;
import in.oblaro.academia.common.wsentity.aim.AIMKeywordModel;
import in.oblaro.academia.common.wsentity.aim.AIMPeriodModel;
import in.oblaro.academia.common.wsentity.aim.AIMSeatTypeModel;
import in.oblaro.academia.common.wsentity.aim.WSAIMProgramModel;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.GetProgramModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.ProgramDetailsModel;
import in.oblaro.academia.server.model.ProgramIntegrationModel;
import in.oblaro.academia.server.model.ProgramLoaderModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import in.oblaro.academia.server.model.TransferCreditBuzzModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Typed to Program, so every operation inherited from GenericIDGenService works on Program
 * entities; create and update are redeclared below with the same types.
 */
public interface ProgramService extends GenericIDGenService<Program> {
    /**
     * Takes one academy id and one academy location id, unlike most finders here, which take a
     * list of location ids.
     */
    List<Program> findProgramsByAcademyIdAndLocationId(Long academyId,Long academyLocationId, String status, String programGroupType,
                                                       Long programCategoryId, Long programAnnouncementYear, Long programAnnouncementTerm, Boolean active);


	List<Program> findAllOtherActivePrograms(Long programId, Long academyLocationId, String programStatus);

	/**
	 * Pairs with the count below, but only this method receives the DataListCriteria.
	 */
	List<Program> findAllPrograms(String search, DataListCriteria criteria);

	/**
	 * Takes only the search string, so the total cannot reflect anything the criteria passed to
	 * findAllPrograms add or remove.
	 */
	Long findTotalProgramsCount(String searchStr);

	/**
	 * Returns a boxed Boolean, so a caller that unboxes it directly must be sure it is not null.
	 */
	Boolean checkUniqueness(Long id, String name, String code);

	List<Program> findAllProgramsByAcademyLocations(List<Long> academyLocationIds, String status,Long programGroupId,Long programCategoryId,Long programAnnouncementYear, Long institutionLevelId);

	List<Program> findProgramsForRegistrationProcess(List<Long> academyLocationIds, String status,Long programGroupId,Long programCategoryId);

	List<Program> findByNameorCode(String search, String status,Long programCategoryId, Long programAnnouncementYear );

	/**
	 * Returns a raw List<Map>, so callers read each row by string key and cast values themselves,
	 * with no compile-time check of keys or types.
	 */
	List<Map> findAllProgramsMappedToCourse(Long courseId, List<Long> entityIdList, String searchStr);

	List<Program> findByAcademyLocationId(Long academyLocationId);

	/**
	 * Takes a Set and a status filter; findProgramsByIds further down takes the same Set without a
	 * status.
	 */
	List<Program> findAllProgramsByIds(Set<Long> programIds, String status);

	Long withdraw(Long studentId, Long programId, Long batchId, Date withdrawDate);

	List<Program> findAllActiveProgramsByAcademyLocations(List<Long> academyLocationIdList);

	@Override
	Long create(Program entity);

	List<Program> programBatchTree();

	/**
	 * Short overload of transfer returning a String; the ten-argument overload further down
	 * returns a Set<Long> instead, so results of the two cannot be swapped.
	 */
	String transfer(Long studentId, Long programId, Long fromBatchId, Long toBatchId, Date transferDate, boolean override);

	/**
	 * Short overload of enroll returning a String; the overload with effective date, override
	 * flag, credit model and academic history id returns a Long.
	 */
	String enroll(Long studentId, Long programId, Long batchId, Date enrollDate);

	String copy(Long programId, Long academyLocationId);

	@Override
	Program update(Program entity);

	List<Program> findProgramsWithAllAssocaiatedBatch(List<Long> programIds);

	List<Program> findAllProgramsByAcademyLocationIds(List<Long> academyLocationIds, String status);

	List<Program> findAllProgramSS(String search);

	List<Program> findAllByAcademyLocationsAndProgramGroup(List<Long> academyLocationIds, Long programGroupId, String status);

	List<Program> findAllActiveProgramsByAcademyLocationsAndProgramGroup(List<Long> academyLocationIds, Long programGroupId);

	Program findProgramGroupByProrgam(Long id);

	Program findByAcademyLocationAndName(Long academyLocationId, String name);

	List<Program> findAllProgramAssociatedwithCBSwithSS(String search, Integer spid);

	Program findProgramByProgramName(Long alid, String programName);

	/**
	 * Same parameter list as findAllProgramByProgramGroupIdOptimized further down, which returns
	 * WSNameValue rows instead of Program entities.
	 */
	List<Program> findAllProgramByProgramGroupId(Long programGroupId, List<Long> academyLocationList, String status,Long programCategoryId,Long programAnnouncementYear, String programGroupType, Boolean preReg, Long orgId, Long academyId, List<Long> securityAcademyLocationIds);

	List<Program> findAllProgramsForPlacement(Long academyLocationId, String status);

	Program findProgram(String programCode);

	List<Program> findProgramsByAlIds(List<Long> academyLocationIds);

	/**
	 * Shorter overload; the one further down adds inactivePeriods, registrationBatchIds and
	 * assignmentType after the same ten parameters.
	 */
	List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> academyLocationIds, Long employeeId,String status, Long programGroupId,Long programCategoryId, List<Long> programList, Boolean activeBatches, Long annYear, Long annTerm, Long versionPeriodId);

	List<Program> findAllProgramByCategoryId(Long programCatId, Long academyLocationId);

	/**
	 * One of three entry points that take a Program and return a Long, with create and
	 * createProgram.
	 */
	Long createBulkPrograms(Program entity);

	List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(List<Long> alids,String status,Long programGroupId,Long programCategoryId);
	/**
	 * Adds announcement year and a program id list to the filters of the method above it.
	 */
	List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(List<Long> alids,String status,Long programGroupId,Long programCategoryId,Long annouonceYear,List<Long> programIds);
	/**
	 * Same parameters as the method above it but returns program ids as Longs rather than
	 * entities.
	 */
	List<Long> findAllByAcademyLocationIdsAndProgramGroupIds(List<Long> alids,String status,Long programGroupId,Long programCategoryId,Long annouonceYear,List<Long> programIds);
	/**
	 * Takes batch ids as a list and returns FeePlanMappingModel rows, not Program entities.
	 */
	List<FeePlanMappingModel> findByProgramAndAcademyLocation(List<Long> programIds, List<Long> academyLocationIds, String status, List<Long> batchId,Long fyear, Long aterm);

	List<WSNameValue> findTransportDuesReportServiceRoute(List<Long> academyLocationIds);

	List<NameValueModel> findAllClassTeacherProgramSection(List<Long> academyLocationIdList, Long empId, String searchStr,List<Long> locControlWiseProgramIds, Boolean active);

	/**
	 * Returns a list of sequence numbers for one institution and one academy location.
	 */
	List<Integer> findAndGetProgramSequenceNumber(Long institutionId, Integer sequence, Long academyLocationId);

	List<ImportProgramSequenceModel> getProgramSequenceForImport(Long academyLocationId);

	Program updateProgramSequence(Program programEntity);

	List<ProgramsWithAcademyLocationModel> findProgramWithAL(Long programId, List<Long> academyLocationList, String processType);

	/**
	 * Returns a boxed Integer, so callers that do arithmetic on it must handle a possible null
	 * before unboxing.
	 */
	Integer findMaxProgramSequenceNumber(Long academyLocation);

	/**
	 * Long overload of transfer: adds an effective date with its own override flag, a
	 * TransferCreditBuzzModel and an academic history id to the short form's arguments.
	 */
	Set<Long> transfer(Long studentId, Long programId, Long fromBatchId, Long toBatchId, Date transferDate, boolean overrideDate , Date effectiveDate , boolean effectiveDateOverride, TransferCreditBuzzModel creditBuzzModel, Long academicHistoryId);

	Long enroll(Long studentId, Long programId, Long batchId, Date enrollDate,Date effectiveDate , boolean effectiveDateOverride, TransferCreditBuzzModel creditBuzzModel, Long academicHistoryId);

	/**
	 * Extends the faculty overload above with inactivePeriods, registrationBatchIds and
	 * assignmentType; the other ten parameters match in order.
	 */
	List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> academyLocationIds, Long employeeId,String status, Long programGroupId,Long programCategoryId, List<Long> programList, Boolean activeBatches, Long annYear, Long annTerm, Long versionPeriodId,Boolean inactivePeriods, List<Long> registrationBatchIds, String assignmentType);

	List<Program> findAllByAcademyLocationIdsAndProgramCategory(Long programCategoryId,String status,Long academyLocationId);

	List<NameValueModel> findAllActiveProgramAssignedByFaculty(List<Long> academyLocationIds, Long employeeId, String status, Long programGroupId, Long programCategoryId, List<Long> programList, Boolean activeBatches, Long programAnnouncementYear, Long programAnnouncementTerm, Long coursePlanVersion, Boolean inactivePeriods);

	/**
	 * Takes a Long named programCode and returns one Long; findPrecedingPrograms below takes a
	 * program id and returns a list.
	 */
	Long findPrecedingProgram(Long programCode);

    List<Long> findPrecedingPrograms(Long programId);

	Long findProgramGroupIdbyProgramGroupName(String programGroupType);

	/**
	 * Same sixteen parameters as the Details variant below, plus securityAcademyLocationIds at the
	 * end.
	 */
	List<NameValueModel> findParameterizedProgramBatchPeriod(String search, Long employeeId, List<Long> academyLocationIds, Long programGroupId, Long programCategoryId, Long orgId, Long academyId, Long campusId, Boolean active, Boolean preReg, Long programId, Long batchId, Long periodId, Long studentId, String programGroupType, List<Long> securityAcademyLocationIds);

	List<NameValueModel> findParameterizedProgramBatchPeriodDetails(String search, Long employeeId, List<Long> academyLocationIds, Long programGroupId, Long programCategoryId, Long orgId, Long academyId, Long campusId, Boolean active, Boolean preReg, Long programId, Long batchId, Long periodId, Long studentId, String programGroupType);

	List<NameValueModel> findAllAssignedProgramForUser(List<Long> aLids, Long empId, String searchStr, Long ugroupId, Long upcategoryId, List<Long> programIds, Boolean activeOnly, Long orgId, Long academyId, Long campusId);

    List<Program> getApplicantAndStudentPrograms(Long studentId, Long applicantId, List<Long> academyLocationIds, String status,Long programGroupId,Long programCategoryId);

	List<NameValueModel> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(List<Long> alids,String status,List<Long> programIds,Long programGroupId,Long programCategoryId,Long studentId);

	List<NameValueModel> findAllByName(String name);

	List<Program> findAllForAIMByAcademyLocationIds(List<Long> academyLocationIds);

	List<Program> findAllByProgramGroupAndEnquiryEnabled(List<Long> academyLocationIds, Long programGroupId, String processType);

	/**
	 * Takes spid as a String, while findAllProgramAssociatedwithCBSwithSS above takes spid as an
	 * Integer.
	 */
	List<Program> findAllProgramByProgramGroupAndSequence(Long id, List<Long> academyLocationIdList, String spid,Long programGroupCategoryId,Long programAnnouncementYear, String programGroupType, Boolean preReg, Long orgId, Long academyId, List<Long> securityAcademyLocationIds);

	List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramId(Long programId, Long academyLocationId);

	List<Program> findProgramByBatchLevelRegMod(List<Long> academyLocationIds, String status, Long courseId, Boolean active, Long programId, Boolean showInactiveCourses, Long courseLevelParentId, Long batchHierarchyId, Long planTemplateId, Integer batchLevelRegistrationMode);

	List<FeePlanMappingModel> findProgramsByAcademyLocation(List<Long> academyLocationIds, String status, DataListCriteria criteria);

	/**
	 * Returns raw Map rows like findAllProgramsMappedToCourse; callers cast values by key.
	 */
	List<Map> findProgramDetails(String searchStr, List<Long> academyLocationList, Long courseId, Boolean preReg, Date asOnDate, String programGroupType);

	/**
	 * Takes two Boolean flags, active and isActive, as separate parameters; callers must set each
	 * by position.
	 */
	List<Map> findProgramPeriodDetails(String searchStr, List<Long> academyLocationList, Long courseId, Boolean active, List<Long> courseCategoryIds, Date asOnDate, String programGroupType, List<Long> programIds, List<Long> courseIds, String semester, String courseVariant, Boolean isActive, Boolean studentCourses);

	/**
	 * Returns a boxed Integer rather than a boolean, so a caller may see null as well as a count.
	 */
	Integer checkDependency(Long programId);

	List<NameValueModel> findProgramBatch(List<Long> AcademyLocationIds, Long programGroupId, String statusSstr,Long cSessionPeriod);

	List<ProgramBatchSeatModel> findProgramModelByAcademyLocationId(Long academyLocationId);

	/**
	 * Same parameters as findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName further down,
	 * which returns only the ids.
	 */
	List<Program> findAllProgramsByAlProgGroupsProgCategoryIdProgName(List<Long>alids,String status,List<Long>programGroupId,Long programCategoryId);

    /**
     * Has the same parameter types and return type as findProgramByAcademyLocationAndAcademicTerm
     * further down.
     */
    List<NameValueModel> findProgramBatchByAcademyLocationAndAcademicTerm(List<Long> academyLocationIds, Long academicSession, String status);

	/**
	 * Overloaded with findProgramByCode(String) further down: this form takes an org id and
	 * returns a WSNameValue, the other returns a Program.
	 */
	WSNameValue findProgramByCode(String code, Long orgId);


    List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramIds(List<Long> programIds);

	/**
	 * Overloaded further down with a form that also takes program id and batch id lists between
	 * the location list and the academic session.
	 */
	List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> academyLocationId, Long academicSession);

    List<Program> getAllProgramsByProgramEndorsement(Long programGroupId);

	NameValueModel getDepartmentDetailByProgramId(Long departmentId);

	Program findActiveProgramByAcademyLocationAndName(Long academyLocationId, String name);

	List<NameValueModel> findByAcademyLocationIdLoader(List<Long> alists);

	List<WSProgBatchPeriodModel> findByProgramByAcademyLocationId(Long academyLocationId);

	List<Program> findProgramForMoodleByAcademyLocationId(Long academyLocationId, Date lastMigrationDate);

	/**
	 * Has the same parameter types and return type as findProgramBatchByPbscId further down.
	 */
	WSEnquiryProgramBatchDetails findProgramBatchByIdUWC(Long pbId, Boolean avtive);

	List<WSNameValue> findPrgmAndBatchNameByAcademyLocation(String academyLocationName);

	/**
	 * Returns a Long count of programs for a list of academy locations and a process type.
	 */
	Long findProgramsByAcademyLocationCount(List<Long> academyLocationIds, String processType);

    /**
     * Every filter, including isActive, lastSequenceId and isPreRegMode, is passed as a String, so
     * callers convert flags and ids to text first.
     */
    List<ProgramIntegrationModel> getProgramList(String orgChannel, String programName, String isActive,String programCode,String filterBy, String lastSequenceId, String programGroup, String  isPreRegMode);

	Long createProgram(Program program);

	ProgramLoaderModel getProgramDetail(Long recordId, String recordName);

	List<ProgramBatchSeatModel> getProgramBatchSeatInformationForEnquiry(List<Long> alids, List<Long> batchIds, Boolean active,
																		 Boolean preReg);

	List<ProgramsWithAcademyLocationModel> getProgramWithCode(String code, String processType);

	 List<WSNameValue> getAllProgramsByAcademyLocations(List<Long> alids, String status, Long programGroupId, Long programCategoryId, Long programAnnouncementYear, Long secondaryBatch, List<Long> otherBatches);

	/**
	 * Takes a DataListCriteria for the list; the count below takes the other four arguments
	 * without it.
	 */
	List<GetProgramModel> getProgramAndAcademyLocation(List<Long> programIds, List<Long> academyLocationIdList, String processType, List<Long> programGroupIds, DataListCriteria criteria);

	/**
	 * Cannot see the criteria, so its total cannot reflect anything the criteria do to the list
	 * above.
	 */
	Long getProgramAndAcademyLocationCount(List<Long> programIds, List<Long> academyLocationIdList, String processType, List<Long> programGroupIds);

	Program findProgramByNameAndProgramGroup(String programName, Long programGroupId);

	String findProgramPrintNameByAdmissionId(Long admissionId);

	Program findProgramByName(String name);

	Program findProgramByCode(String programCode);

	/**
	 * Takes student and applicant ids as Strings, unlike getApplicantAndStudentPrograms, which
	 * takes them as Longs.
	 */
	List<WSNameValue> findProgramByStudentApplicantId(String studentId, String applicantId, Long programGroupId, Long programCategoryId, Long annVersionId,Long academicSession,List<Long> programIds, String spid);

	Program findProgramByAcademyLocationAndProgramName(Long academyLocationId, String programName);
	List<WSNameValue> findAllProgramsByAL(List<Long> academyLocationIds,String status);

	List<CourseFeeDefinationProgramModel> findallProgramByAllIds(List<Long> orgProgramIds);

	Program findProgramByCodeForLoader(String code, Long academyLocationId, String processType);

	/**
	 * Returns AIM program models for a list of locations; the AIM methods below take Sets of
	 * program ids or batch ids.
	 */
	List<WSAIMProgramModel> findAllForAIMProgramsByAcademyLocationIds(List<Long> academyLocationIds);

	/**
	 * Takes a Set, so duplicate program ids collapse before the call.
	 */
	List<AIMBatchModel> findAllForAIMbatchesByProgramIds(Set<Long> programIds);

	/**
	 * Takes batch ids as a Set, the same input type as findProgBatchSeatConfigByBatchIds below.
	 */
	List<AIMPeriodModel> findAllForAIMPeriodsByBatchIds(Set<Long> batchIds);

	List<AIMKeywordModel> findProgramAreaOfInterest(Set<Long> programIds);

	List<AIMSeatTypeModel> findProgBatchSeatConfigByBatchIds(Set<Long> batchIds);

    List<ProgramDetailsModel> findProgramAndAcademyLocationDetails(List<Long> academyLocationIds, String processType);

	/**
	 * The student form takes a fetchDepartment flag; the applicant form below does not.
	 */
	List<WSProgramBatchDepartment> findProgramByALAndStudentId(Long academyLocationId, Long studentId, Boolean fetchDepartment);
	List<WSProgramBatchDepartment> findProgramByALAndApplicantId(Long academyLocationId, Long applicantId);
	List<NameValueModel> findProgramByAcademyLocationAndAcademicTerm(List<Long>academyLocationIds,Long academicSession,String status);

	/**
	 * Declares the checked ParseException, so every caller must catch it or declare it.
	 */
	List<IdValueOtherLangModel> findAllProgramByALAndProgramGroup(Long academyLocationId, Long programGroupId, String programStatus, String searchFilter) throws ParseException;

    List<WSNameValue> findAllProgramCoordinators(Long departmentId, Long parentId, String processType);

	Program findProgramByProgramNameAndAL(String programName, String academyLocationName, String status);

	/**
	 * Accepts any Collection of ids and returns a map keyed by String with Long values.
	 */
	Map<String, Long> findProgramGroupByProgramIds(Collection<Long> programIds);

	List<ProgramLoaderModel>getProgramDetails(Long recordId,String searchString);

    List<NameValueModel> findAllProgramByHostFaculty(ProgramParamModel programParamModel);

	List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> academyLocationId, List<Long> programIds, List<Long> batchIds, Long academicSession);

    List<IdValueModel> findProgramAndALByName(String programName, String academyLocationName, String status);

    List<Program> findProgramsByAlId(Long academyLocationId);
	/**
	 * Same four parameters as findAllProgramsByAlProgGroupsProgCategoryIdProgName above, returning
	 * ids instead of entities.
	 */
	List<Long> findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(List<Long>alids,String status,List<Long>programGroupId,Long programCategoryId);

    List<NameValueModel> findProgramsByAcademyLocationIdAndIntakeYearId(Long recordId,Long recordName);

	Program findProgramById(Long programId);

	Program findFullProgramById(Long programId);

    WSProgramGroupAngularPortal getProgramGroupForServiceRequest(Long programId);

	 /**
	  * Takes a list named batchIds and returns a Long-to-Long map.
	  */
	 Map<Long, Long> findALIdByProgramId(List<Long> batchIds);

	WSProgramBatchCourseModel findProgramForBatchCourseMapping(Long programId);

	Long findProgramGroupIdByProgramId(Long programId);

    List<Program> findAllProgramByAcademyLocationId(Long academyLocationId);

	WSEnquiryProgramBatchDetails findProgramBatchByPbscId(Long pbId,Boolean avtive);

    List<WSProgramAngularPortal> findAllProgramsByAlIdsForIntendedStudy(Long olaId,String status);

	List<WSProgramAngularPortal> findProgramByALIdAndRegistrationType(Long academyLocationId, String currentRegType, Long currentRegProgramGroupId, Boolean currentRegStreamId);

    /**
     * Returns a Set<String>, so duplicate values appear only once.
     */
    Set<String> findAllProgramsByAcademyLocation(String status,String academyLocationName);

	/**
	 * Takes a list of program group ids where findAllProgramByProgramGroupId takes a single id;
	 * the other filters follow in the same order.
	 */
	List<Program> findAllProgramByALProgramGroupIds(List<Long> academyLocationIds, List<Long>  programGroupIds, String status, Long programCategoryId, Long programAnnouncementYear, String programGroupType, Boolean preReg, Long orgId, Long academyId, List<Long> securityAcademyLocationIds);

    List<NameValueModel> findAllProgramsForManageScholarship(List<Long> academyLocationIds, List<Long> programGroupIds);

	/**
	 * Has the ten parameters of findAllProgramByProgramGroupAndSequence in order, with searchStr
	 * where that method takes spid, plus an allSequence flag at the end.
	 */
	List<WSNameValue> findAllProgramByProgramGroupAndSequenceOptimized(Long programGroupId, List<Long> academyLocationIdList, String searchStr, Long programCategoryId, Long programAnnouncementYear, String programGroupType, Boolean preReg,Long orgId, Long academyId, List<Long> securityAcademyLocationIds, Boolean allSequence);

	/**
	 * Takes the batches as a separate list alongside the Program, unlike the single-argument
	 * update above.
	 */
	Program updateProgram(Program program, List<Batch> batches);

	List<WSNameValue> findAllProgramByProgramGroupIdOptimized(Long programGroupId, List<Long> academyLocationList, String status,Long programCategoryId,Long programAnnouncementYear, String programGroupType, Boolean preReg, Long orgId, Long academyId, List<Long> securityAcademyLocationIds);


	/**
	 * Accepts any Collection of program ids plus a search string and returns WSNameValue rows.
	 */
	List<WSNameValue> findAllProgramOptimized(Collection<Long>programId,String search);

	List<Program> findProgramsByIds(Set<Long> programIds);

    List<WSNameValue> findProgramsByAcademyLocationOptimize(List<Long> academyLocationIds, String status,Long programCategoryId,Boolean preReg);
}
