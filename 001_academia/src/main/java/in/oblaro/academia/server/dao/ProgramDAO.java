/*
 * Declares the data-access contract for Program entities with Long keys, built on GenericIDGenDAO
 * rather than the GenericDAO its neighbouring DAOs extend. Its lookups filter programs by academy
 * location, program group, category, intake or enquiry year, term, batch, section, faculty,
 * student and applicant. They return entities, id lists, counts or projection models such as
 * NameValueModel, WSNameValue, FeePlanMappingModel and the AIM models. Several names are
 * overloaded with different parameter lists, and some list queries are paired with a count query
 * that takes the same filters without a DataListCriteria. The interface holds no state and fixes
 * no call order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.security.model.ImportProgramSequenceModel;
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
import in.oblaro.academia.server.model.SUProgramEventModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramDAO extends GenericIDGenDAO<Program, Long> {

	/**
	 * Takes the academy and location both as ids and as codes, plus regGrpId, semId and active;
	 * all are boxed or String, so any of them may be passed as null.
	 */
	List<Program> findProgramsByAcademyIdAndLocationId(Long academyId, String accademyCode, String locCode,
			Long locationId, Long regGrpId,Long semId, Boolean active);

	List<Program> findAllOtherActivePrograms(Long campusId, Long acdLocationId, String name);

	/**
	 * Paired with findTotalProgramsCount, which takes the same name but no DataListCriteria, so
	 * the count it returns cannot vary with anything the criteria holds.
	 */
	List<Program> finAllPrograms(String name, DataListCriteria dataListCriteria);

	Long findTotalProgramsCount(String name);

	/**
	 * getAllProgramsByAcademyLocations takes these same filters plus a trailing List<Long> of
	 * program ids, and returns WSNameValue items instead of entities.
	 */
	List<Program> findAllProgramsByAcademyLocations(List<Long> locationIds, String name, Long regGrpId,
			Long curriGroupId, Long termId, Long enqYrId);

	List<Program> findProgramsForRegistrationProcess(List<Long> locationIds, String name, Long regGrpId,
			Long curriGroupId);

	List<Program> findByNameorCode(String name, String code, Long locationId, Long prgId);

	List<Program> findAllByExcludingOptedPrograms(List<Long> ids, Long acdlId);

	List<Program> findByAcademyLocationId(Long acdlId);

	/**
	 * The ids come as a Set, so duplicates are gone before the call.
	 */
	List<Program> findAllProgramsByIds(Set<Long> programIds, String name);

	List<Program> findAllActiveProgramsByAcademyLocations(List<Long> locationIds);

	List<Program> findAllProgramsWithBatch();


	List<Program> findProgramsWithAllAssocaiatedBatch(List<Long> prgmIds);

	List<Program> findAllProgramsByAcademyLocationIds(List<Long> locIds, String name);

	List<Program> findAllProgramSS(String searchName);
	
	List<Program> findAllByAcademyLocationsAndProgramGroup(List<Long> academyLocationIds, Long prgrpId, String name);
	
	List<Program> findAllActiveProgramsByAcademyLocationsAndProgramGroup(List<Long> academyLocationIds, Long programGroupId);
	
	Program findProgramGroupByProrgam(Long status);

	Program findByAcademyLocationAndName(Long academyLocationId, String name);
	

	/**
	 * Status here is an Integer, whereas several other lookups in this interface take a Boolean
	 * active or status flag.
	 */
	List<Program> findAllProgramAssociatedwithCBSwithSS(String searchName, Integer status);

	Program findProgramByProgramName(Long locId, String code);
	
	/**
	 * Shares its exact parameter list with findAllProgramByProgramGroupAndSequence and
	 * findAllProgramByProgramGroupIdOptimized; the first of those also returns Program entities,
	 * the second returns WSNameValue items.
	 */
	List<Program> findAllProgramByProgramGroupId(Long programGroupId,List<Long> locIds, String name, Long id, Long curriGroupId,
			String searchName,Boolean dateRange, Long enqYrId, Long sectionId, List<Long> batchIds);
	
	List<Program> findAllProgramsForPlacement(Long id, String name);

	Program findProgramByAcademyLocationAndProgramName(Long locId, String programName);
	/**
	 * The public modifier adds nothing, since interface methods are implicitly public. This method
	 * overloads findProgramByCode(String), which returns a Program; Java permits the differing
	 * return types because the parameter lists differ.
	 */
	public WSNameValue findProgramByCode(String code, Long academyId);

	List<NameValueModel> findAllUpdatedProgram(Date updatedSince, DataListCriteria criteria);

	Program findProgram(String programId);

	List<Program> findProgramsByAlIds(List<Long> alIds);
	
	/**
	 * Overloaded by a version with two extra trailing parameters, a List<Long> of section ids and
	 * a String facultyReporting. findAllActiveProgramAssignedByFaculty takes exactly this shorter
	 * parameter list under another name.
	 */
	public List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> locIds, Long prgGrpId, String name,
			Long acaId, Long acemicTermypeId, List<Long> programIds, Boolean isCourse,Long secId,Long facId,Long batchId,Boolean mapped);

	List<Program> findAllProgramByCategoryId(Long programCategoryId, Long academyLocationId);

	List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(List<Long> locIds, String name,Long prgGrpId, Long id);
	List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(List<Long> locIds,
			String name, Long prgGrpId, Long id, Long enqYrId, List<Long> programIds);

	List<Long> findAllByAcademyLocationIdsAndProgramGroupIds(List<Long> locIds, String name, Long programGroupId,
			Long academicId, Long intakeYearId, List<Long> programIds);

	List<FeePlanMappingModel> findByProgramAndAcademyLocation(List<Long> programIds, List<Long> locationIds, String name, List<Long> batchIds, Long feePlanId, Long id);
	
	List<WSNameValue> findTransportDuesReportServiceRoute(List<Long> locId);

	List<NameValueModel> findAllClassTeacherProgramSection(List<Long> locIds, Long prgGrpId, String name, List<Long> prgIds, Boolean isCourse);

	/**
	 * Returns a List<Integer> rather than a single number, so several values can come back for one
	 * group, sequence and program combination.
	 */
	List<Integer> findAndGetProgramSequenceNumber(Long programGroupId,Integer sequece,Long programId);

	List<ImportProgramSequenceModel> getProgramSequenceForImport(Long prgGrpId);

	List<ProgramsWithAcademyLocationModel> findProgramWithAL(Long programGroupId, List<Long> locIds, String name);

	/**
	 * The boxed Integer result is unboxed if assigned to an int, and that throws
	 * NullPointerException whenever null is returned.
	 */
	Integer findMaxProgramSequenceNumber(Long prgGrpId);

	List<Program> findProgramByDepartmentId(Long deptId);

	public List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> locIds, Long prgGrpId, String name,
			Long acaId, Long acemicTermypeId, List<Long> programIds, Boolean isCourse,Long secId,Long facId,Long batchId,Boolean mapped,List<Long> sectionIds,String facultyReporting);

	List<Program> findAllByAcademyLocationIdsAndProgramCategory(Long programCategoryId, String name, Long academyLocationId);

	List<NameValueModel> findAllActiveProgramAssignedByFaculty(List<Long> locIds, Long prgGrpId, String name,
			Long acaId, Long acemicTermypeId, List<Long> programIds, Boolean isCourse, Long secId, Long facId,
			Long batchId, Boolean mapped);
	/**
	 * findPrecedingPrograms takes the same single id but returns a List<Long>, so it can report
	 * several ids where this method reports at most one.
	 */
	Long findPrecedingProgram(Long programId);

	List<Long> findPrecedingPrograms(Long programId);

	Long findProgramGroupIdbyProgramGroupName(String programGroupName);

	/**
	 * Carries sixteen filters, ending with a paramUsagePlace String and a List<Long> of section
	 * ids. findParameterizedProgramBatchPeriodDetails takes the first fifteen in the same order,
	 * without the section list.
	 */
	List<NameValueModel> findParameterizedProgramBatchPeriod(String searchText, Long prgGrpId, List<Long> locationIds,
			Long programId, Long batchId, Long acaId, Long paramId, Long enqYrId, Boolean parameterized,
			Boolean isCourse, Long secId, Long facId,Long useId,Long userGroupId,String paramUsagePlace, List<Long> sectionIds);

	List<NameValueModel> findParameterizedProgramBatchPeriodDetails(String searchText, Long prgGrpId,
			List<Long> locationIds, Long programId, Long batchId, Long acaId, Long paramId, Long enqYrId,
			Boolean parameterized, Boolean isCourse, Long secId, Long facId,Long userId,Long userGroupId,String paramUsagePlace);
	List<NameValueModel> findAllAssignedProgramForUser(List<Long> locIds, Long prgGrpId, String name, Long acaId,
			Long acaYrId, List<Long> prgrmIds, Boolean active, Long prdGrpId, Long userId, Long userGroupId);

	List<Program> getApplicantAndStudentPrograms(Long stdId, Long aplId, List<Long> accademyIds, String searchName,
			Long enqYrId, Long prgId);

	List<NameValueModel> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(
			List<Long> locationIds, String searchName, List<Long> prgIds, Long prgrmGrpId, Long enqYrId, Long stdId);

	List<NameValueModel> findAllByName(String progName);

	List<Long> findProgramIdsByAlIds(List<Long> locaIds);

	List<Program> findAllForAIMByAcademyLocationIds(List<Long> acaLocIds);

	List<Program> findAllByProgramGroupAndEnquiryEnabled(List<Long> locIds,Long prgGrpId,String name);

	List<Program> findAllProgramByProgramGroupAndSequence(Long programGroupId,List<Long> locIds, String name, Long id, Long curriGroupId,
			String searchName, Boolean dateRange, Long enqYrId, Long sectionId, List<Long> batchIds);

	List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramId(Long prgId, Long enqYrId);

	List<Program> findProgramByBatchLevelRegMod(List<Long> locIds, String name, Long prgGrpId, Boolean active,
			Long curriGroupId, Boolean mapped, Long enqYr, Long secId, Long sesnId,Integer batchLevelRegistrationMode);

	/**
	 * Paired with findProgramsByAcademyLocationCount, which takes the same location ids and name
	 * but no DataListCriteria.
	 */
	List<FeePlanMappingModel> findProgramsByAcademyLocation(List<Long> locIds, String name,
			DataListCriteria dataListCriteria);

	/**
	 * Returns a raw List<Map>, so keys and values are typed as Object. Callers must cast values,
	 * and assigning an element to a parameterized Map draws an unchecked warning from the
	 * compiler.
	 */
	List<Map> findProgramDetails(String name,List<Long> locIds, Long prgGrpId, Boolean active, Date date,String sessionName);

	/**
	 * Also returns raw Maps. The sort and ord parameters are plain Strings, so no compile-time
	 * type restricts which values can be passed.
	 */
	List<Map> findProgramPeriodDetails(String name,List<Long> locIds, Long prgGrpId, Boolean active, List<Long> termIds,
			Date date, String sessionName, List<Long> batchId,List<Long>periodId, String sort, String ord,Boolean particularFaculty,Boolean honors);

	Integer checkDependency(Long prgId);

	List<NameValueModel> findProgramBatch(List<Long> locIds, Long campusId,String name, Long termId);

	/**
	 * Overloaded by a three-String version taking a location code, a program code and a name; a
	 * Long first argument selects this form.
	 */
	Program findProgramByAcademyLocationAndProgramCode(Long locationId, String code);

	/**
	 * findProgramModelByAcademyLocationIdForLoader has two overloads that take lists instead of
	 * this single id. One adds a trailing Long; the other adds program and batch id lists before
	 * it.
	 */
	List<ProgramBatchSeatModel> findProgramModelByAcademyLocationId(Long id);

	List<Program> findAllProgramsByAlProgGroupsProgCategoryIdProgName(List<Long> prgGrpIds, String name,
			List<Long> alIds,Long progCategoryTypeId);

	List<NameValueModel> findProgramBatchByAcademyLocationAndAcademicTerm(List<Long> locationIds, Long termId, String name);

	List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramIds(List<Long> prgIds);

	List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> id, Long enqYrId);

	List<Program> getAllProgramsByProgramEndorsement(Long id);

	NameValueModel getDepartmentDetailByProgramId(Long programId);

	Program findActiveProgramByAcademyLocationAndName(Long locId, String name);

	List<NameValueModel> findByAcademyLocationIdLoader(List<Long> locationIds);

	List<WSProgBatchPeriodModel> findByProgramByAcademyLocationId(Long locationId);

	List<Program> findProgramForMoodleByAcademyLocationId(Long locationId, Date dateAdded);


	Program findProgramBatchByIdUWC(Long prgId); 

	/**
	 * Takes the location id as a String, whereas many location filters in this interface are Long
	 * or List<Long>.
	 */
	List<WSNameValue> findPrgmAndBatchNameByAcademyLocation(String locationId);

	Long findProgramsByAcademyLocationCount(List<Long> locIds, String name);

	List<Program> findProgramEducationDepartmentProgramCode(Long deptId,String programCode);

	SUProgramEventModel findSQSProgramById(Long id);

	/**
	 * Every filter, including the campus, location, category and group ids, is a String, so
	 * numeric ids reach this call as text.
	 */
	List<ProgramIntegrationModel> getProgramList(String code,String name,String campusId, String locId, String catId, String grpId, String programType, String status);

	/**
	 * getProgramDetails also takes a program id and a location String, but it returns a list of
	 * ProgramLoaderModel where this method returns one.
	 */
	ProgramLoaderModel getProgramDetail(Long prgId, String locId);

	List<NameValueModel> findAllPrograms(List<Long> locIds, Long prgGrpId, String name, Long acaId, Long acemicTermypeId,Long enqYrId, Long secId,
			Long facId, Long batchId, List<Long> programIds);

	List<NameValueModel> findCourseGroupByProgId(Long pId);

	List<ProgramBatchSeatModel> getProgramBatchSeatInformationForEnquiry(List<Long> locIds, List<Long> prgIds, Boolean active,
			Boolean enquiry);

	Program finfByProgramAndAL(Long courseId, Long locId);

	List<ProgramsWithAcademyLocationModel> getProgramWithCode(String code, String locId);

	List<WSNameValue> getAllProgramsByAcademyLocations(List<Long> locIds, String name, Long prgGrpId,
			Long curriGroupId, Long termId, Long enqYrId,List<Long>prgIds);

	/**
	 * Paired with getProgramAndAcademyLocationCount, whose four filters match these in order; only
	 * the DataListCriteria is left out there.
	 */
	List<GetProgramModel> getProgramAndAcademyLocation(List<Long> locIds,List<Long> useProMapIds,
			String searchTxt,List<Long> progIds, DataListCriteria criteria);

	Long getProgramAndAcademyLocationCount(List<Long> locIds,List<Long> useProMapIds,
			String searchTxt, List<Long> progIds);

	Program findProgramByNameAndProgramGroup(String name, Long userProgramMappingIds);
	public String findProgramPrintNameByAdmissionId(Long fstuAdmId) ;

	Program findProgramByName(String progCode);

	Program findProgramByAcademyLocationAndProgramNameZ(Long locId, String name);

	Program findProgramByCode(String progCode);

	List<Program> findProgramByStudentApplicantId(String stdCode, String applicantCode, Long programId,
			Long programGroupId, Long prgrmCategId, Long enqYrId, List<Long> locIds, String locName);

	List<WSNameValue> findAllProgramsByAL(List<Long> locIds, String name);

	List<CourseFeeDefinationProgramModel> findallProgramByAllIds(List<Long> programIdList);

	Program findProgramByCodeForLoader(String prgmCode, Long acaLocId, String acaCode);
	
	/**
	 * This method is used in AIM module to get programs list and  return {@link WSAIMProgramModel}
	 * @param accademyLocationIds
	 * @return List of {@link WSAIMProgramModel}
	 */
	List<WSAIMProgramModel> findAllForAIMProgramsByAcademyLocationIds(List<Long> accademyLocationIds);
	
	/**
	 * Return list of {@link AIMBatchModel} which matches given program ids.
	 * @param programIds
	 * @return
	 */
	List<AIMBatchModel> findAllForAIMbatchesByProgramIds(Set<Long> programIds);
	
	/**
	 * Return list of {@link AIMPeriodModel} which matches given batch ids
	 * @param batchIds
	 * @return
	 */
	List<AIMPeriodModel> findAllForAIMPeriodsByBatchIds(Set<Long> batchIds);
	
	/**
	 * Like the AIM batch and period lookups above, it takes its ids as a Set, so repeated program
	 * ids are passed only once.
	 */
	List<AIMKeywordModel> findProgramAreaOfInterest(Set<Long> programIds);

	List<AIMSeatTypeModel> findProgBatchSeatConfigByBatchIds(Set<Long> batchIds);

	List<ProgramDetailsModel> findProgramAndAcademyLocationDetails(List<Long> locIds, String name);

	List<WSProgramBatchDepartment> findProgramByALAndStudentId(Long locId, Long studentId, Boolean status);

	List<WSProgramBatchDepartment> findProgramByALAndApplicantId(Long locId, Long applicantId);

	List<NameValueModel> findProgramByAcademyLocationAndAcademicTerm(List<Long> locationIds, Long termId, String name);

	/**
	 * Declares the checked java.text.ParseException, so every caller must catch or rethrow it. The
	 * date comes in as a String parameter named yyyyMMdd rather than as a Date.
	 */
	List<IdValueOtherLangModel> findAllProgramByALAndProgramGroup(Long longId, Long programGroupId, String code, String yyyyMMdd) throws ParseException;

	List<WSNameValue> findAllProgramCoordinators(Long prgrmGrpId, Long progId, String searchName);

	Program findProgramByProgramNameAndAL(String progName, String locId,String status);

	/**
	 * Accepts any Collection of Long, so a List or a Set can be passed without conversion;
	 * findAllProgramOptimized takes its ids the same way.
	 */
	List<NameValueModel> findProgramGroupByProgramIds(Collection<Long> progIds);

	List<ProgramLoaderModel> getProgramDetails(Long prgrmId, String locationCode);

	/**
	 * Second overload of findProgramModelByAcademyLocationIdForLoader. Its four arguments keep it
	 * distinct from the two-argument form, so the compiler never confuses the two.
	 */
	List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> accademy, List<Long> programId,List<Long> batchId, Long enqiryYr);

	/**
	 * Receives its filters bundled in one ProgramParamModel object instead of as separate
	 * arguments, so adding a filter changes that model rather than this signature.
	 */
	List<NameValueModel> findAllProgramByHostFaculty(ProgramParamModel params);

	List<NameValueModel> findAllProgramsForModeration(Long prgGrpId, String name,Long facId);

	IdValueModel findProgramCodeAndNameToBePrinted(Long progId);

	List<IdValueModel> findProgramAndALByName(String prgrmName, String locCode,String accCode);

	List<Program> findProgramsByAlId(Long locId);

	Program findByProgramNameorCodeorAL(String name, String code, Long alId);

	List<Long> findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(List<Long> accademyIds, String name, List<Long> regisGrpIds,
			Long regisCategId);

	List<NameValueModel> findProgramsByAcademyLocationIdAndIntakeYearId(Long accademyLocationId, Long curriGroupId);

	Program findProgramById(Long id);

	Program findFullProgramById(Long programId);

	WSProgramGroupAngularPortal getProgramGroupForServiceRequest(Long id);

	WSProgramBatchCourseModel findProgramForBatchCourseMapping(Long programId);

	/**
	 * Set-based counterpart to the single-id findProgramForBatchCourseMapping, returning the same
	 * model type as a list with each input id present once.
	 */
	List<WSProgramBatchCourseModel> findProgramsByIdsForBatchCourseMapping(Set<Long> programIdsSet);

	List<NameValueModel> findALIdByProgramId(List<Long> id);

	Long findProgramGroupIdByProgramId(Long progId);

	List<Program> findAllProgramByAcademyLocationId(Long locId);

	List<WSProgramAngularPortal> findAllProgramsByAlIdsForIntendedStudy(Long alId, String name);

	List<WSProgramAngularPortal> findProgramByALIdAndRegistrationType(Long locId, String type,
			Long stdId, Boolean status);

	Program findProgramByAcademyLocationAndProgramCode(String alCode, String progCode, String name);

	List<Program> findAllProgramByALProgramGroupIds(List<Long> alIds, List<Long> pgIds, String name, Long acadId,
			Long acadTerm, String sess, Boolean activeOnly, Long enqYrId, Long secId, List<Long> batchIds);

	List<NameValueModel> findAllProgramsForManageScholarship(List<Long> locIds, List<Long> prgrmIds);

	List<WSNameValue> findAllProgramByProgramGroupAndSequenceOptimized(Long prgGrpId, List<Long> locIds, String name,
			Long curriGroupId, Long termId, String sess, Boolean asSpoc, Long enqYr, Long secId, List<Long> batchid,
			Boolean mapped);

	NameValueModel findUserIdAndGradeTypeById(Long id);
	
	List<WSNameValue> findAllProgramByProgramGroupIdOptimized(Long programGroupId,List<Long> locIds, String name, Long id, Long curriGroupId,
			String searchName,Boolean dateRange, Long enqYrId, Long sectionId, List<Long> batchIds);

	List<WSNameValue> findAllProgramOptimized(Collection<Long> progIds, String searchName);

	List<Program> findProgramsByIds(Set<Long> programids);
	/**
	 * Returns WSNameValue items rather than entities; semsterId and activeOnly are boxed, so null
	 * is a legal argument for either.
	 */
	List<WSNameValue> findProgramsByAcademyLocationOptimize(List<Long> locIds, String name, Long semsterId, Boolean activeOnly);


}
