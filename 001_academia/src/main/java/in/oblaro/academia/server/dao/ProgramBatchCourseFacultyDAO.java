/*
 * Declares data access for ProgramBatchCourseFaculty entities keyed by Long, on GenericDAO. Its
 * queries find faculties by period, program, batch, course, course variant, section and campus.
 * They return entities, raw Map rows, NameValueModel pairs, or dedicated models such as
 * WSBlackBoardCourseFacultyMappingModel, WSCanvasCourseFacultyMappingModel, Attendee and
 * SUCourseVarinatDesignationEventModel. The raw Map results carry no typed keys, so each caller
 * has to match the column names its implementation puts in them.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanExportReportModel;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSBlackBoardCourseFacultyMappingModel;
import in.oblaro.academia.server.entity.WSCanvasCourseFacultyMappingModel;
import in.oblaro.academia.server.model.CourseDesignationIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourseAvailabilityCourseModel;
import in.oblaro.academia.server.model.SUCourseVarinatDesignationEventModel;
import in.oblaro.academia.server.msteams.Attendee;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ProgramBatchCourseFacultyDAO interface to provide all operations related to
 * Program Batch Course Faculty User for backend using Generic Design Pattern.
 */
public interface ProgramBatchCourseFacultyDAO extends GenericDAO<ProgramBatchCourseFaculty, Long>{

    /**
     * Seven of its ten parameters are Long, so a swapped argument still compiles. The order
     * periodId, programId, batchId, departmentId, name, campusIds, active, facultyConfigId, auth,
     * ddb must be kept.
     */
    List<Map> findAllFacultiesByPeriodId(Long periodId, Long programId, Long batchId, Long departmentId, String name, List<Long> campusIds, Boolean active, Long facultyConfigId, Long auth, Long ddb);

    /**
     * This API fetches all active faculties against course.
     * @param criteria
     * @param paramteters
     */
    List<Map> findAllFacultiesByProgBatchCourseParam(DataListCriteria criteria, Long paramteters);

    /**
     * Takes status as a Long, while findAllFacultiesByCourseVariantId takes its status as a
     * String.
     */
    List<Map> findAllFacultiesByCourseAndPeriodId(Long courseId, Long status,Long periodId, String name);

    List<Map> findAllFacultiesByCourseVariantId(String courseVariantStatus,Long courseVariantId, Long periodId);

    /**
     * Takes ddb as a List<Long> and status as a String, while several sibling queries take single
     * Long values for these.
     */
    List<Map> findAllFaculties(Long progBatchId, Long periodId, Long progBatchCourseId, Long auth, List<Long> ddb,String status, Long courseVariantId);

    List<Map> findFaculties(Long progId, Long programBatchCourseId, Long periodId, Long status);

    /**
     * Takes a list of auth values and a String status, not a single id.
     */
    List<ProgramBatchCourseFaculty> findAllFacultiesByProgBatchCouseParamId(List<Long> auth, String status);

    /**
     * This API fetches no of variants mapped with fsca. Like one FSCA can have multiple variant but user can mapped one
     * variant at a time.
     *
     * @param fId
     * @param status
     * @param periodId
     * @param ddb
     */
    List<CourseVariant> findFacultyCourseVariants(Long fId, Long status, Long periodId, Long ddb);

   /**
    * Takes limit and offset as Long parameters between the filter values, so their position among
    * the other Longs matters.
    */
   List<ProgramBatchCourseFaculty> findFacultyCourses(Long auth, String jobStatus, Boolean status, Long ddb, Long limit, Long offset, Long periodId, Long school, Long programId);

    List<Map> findFacultiesByCriteria(Long status,Long progBatchId, Long cVariantId, Long auth, Long facultyId,Long courseId);
    
    /**
     * Three variant-based lookups differ here: this one takes only auth,
     * findFacultiesForMoodleByCourseVariantId adds a Date, and findFacultiesForBBByCourseVariantId
     * returns NameValueModel instead of entities.
     */
    List<ProgramBatchCourseFaculty> findFacultiesByCourseVariantId(Long auth);

    List<Map> getFacultyProgramCourse(Long facultyId , Long schoolId, Long appScoreUnitId, Long courseVaraintid, Long periodId, Long facultyConfigId, Long val, Long ddb);

    List<Map> getParameterizationDetailsByCriteria(Long status,Long progBatchId,Long facultyId,Long courseId,Long courseVariantId,Long periodId,Long departmentId,Long campus);
    
    /**
     * Overloaded with findFacultiesParameterId(Set<Long>). The call is chosen by the argument's
     * static type, and a bare null literal does not compile because neither Long nor Set<Long> is
     * more specific.
     */
    List<NameValueModel> findFacultiesParameterId(Long val);

    List<NameValueModel> findFacultiesForMarksheetByCourseVariantId(Long courseVariantId,Long campusRoleId,Long programRoleId);

    List<ProgramBatchCourseFaculty> findfacultyByVariantAndParamId(Long fid, Long variantId);

    List<Map> findSectionFacultyByCourse(Long courseId,Long periodId,Long progBatchId);
    
    List<Map> getFacultyCourses(List<Long> campusRoleId,List<Long> campusIds);
    
    /**
     * The only query here that returns List<Map<String, Object>>. Keys are Strings and each value
     * needs a cast.
     */
    List<Map<String, Object>> findFacultyByCVAndPeriod(List<Long> cvIds, List<Long> facultyIdList, List<Long> periodId, Long campusIds, Long progBatchId);

    public List<NameValueModel> findFacultiesParameterId(Set<Long> ddb);

     /**
      * Mixes a List<Long> progBatchId with single Long filters, and takes DataListCriteria as da,
      * just before period.
      */
     List<Map> getFacultyProgramCourseGridData(List<Long> progBatchId, Long ProgramId, Long batchId, Long sectionId, Long departmentId, Long campusId, Long FaultyId, Long Id, Long variantId,
             DataListCriteria da, Long period);

    List<EvaluationPlanExportReportModel> findAllAcademicEvaluationPlanExportReport(Long campus, Long department, List<Long> program,
            Long batch, Long period, Long faculty);

    /**
     * Seven of its eight parameters are Long, so the compiler cannot catch swapped arguments among
     * status, persoInfo, flag, zero, status1, personId and two.
     */
    List<NameValueModel> getMappedFaculties(Long status, Long persoInfo, Long flag,Long zero,Long status1,Long personId,Long two, String str);

    /**
     * Takes seventeen positional parameters that mix lists and single values, including two
     * List<Long> campus filters, campusRoleIds and campusIds. A swapped pair of same-typed lists
     * still compiles.
     */
    List<Map> getParameterizedFaculties(Long periodId, Long programId, Long programBatchId, List<Long> campusRoleIds,
			List<Long> courseIds, List<Long> departmentIds, Long facultyId, Long sectionId, List<Long> variantIds, Boolean mappingTab,
			String title, Long user, String allGrid, List<Long> programBatchCourseParam, Boolean verifyFlag, Long ddb, List<Long> campusIds);

    /**
     * Returns a boxed Integer, so assigning it to an int throws NullPointerException if null comes
     * back.
     */
    Integer parameterizedCourseCount(Long progBatchCourseDetailId);

    List<ResourseAvailabilityCourseModel> getCourseDetailByFacultyId(Long facultyId);

    /**
     * 
     * API to find faculties by Parameterization IDs
     * 
     * @param paramIdList
     *            Parameterization IDs
     * @return List of faculties
     */
    public List<WSAssignFaculty> findAllFacultiesByParametrizationList(List<Long> paramIdList);

    /**
     * The API to get the faculties by information given in the filter.
     */
    public List<Long> getFacultiesByCriteria(Long progBatch, Long periodId, Long status, Long cVariantId, Long departmentId, Long auth, Long facultyId, Long campus);

    public List<ProgramBatchCourseFaculty> findFacultyDetailsBySectionId(Long sectionId);

    public List<NameValueModel> findFacultyByUserId(List<Long> appId, Boolean progBatch);

    public List<Map> findAllMappedFaculties(DataListCriteria crireria, Long persoInfo);

    public List<Long> findAllProgramBatchCourseFacultyIds(Long auth, Long val);

    List<ProgramBatchCourseFaculty> findFacultiesForMoodleByCourseVariantId(Long auth,Date val);

    List<WSNameValue> getAllParameterizedFacultyInformation(List<Long> progBatch);

    
    /**
     * programBatchCourseParamList, facultyIds, pbCsParamIds and currentSemPeriodIds are all
     * List<Long>, so only their order tells them apart.
     */
    public List<SUCourseVarinatDesignationEventModel> getFacultyForSQSEvent(Boolean isActive, List<Long> programBatchCourseParamList,
            List<Long> facultyIds, List<Long> pbCsParamIds, List<Long> currentSemPeriodIds);
    
    /**
     * Receives offset, limit, ordering and search conditions as Strings rather than numbers or
     * DataListCriteria.
     */
    public List<CourseDesignationIntegrationModel> getFacultyList(String offset,String conditionalSearch,String  orderBy, String  orderByType, String limit);

    /**
     * Returns users grouped under Long keys, with one list per key, for a list of section ids.
     */
    public Map<Long, List<User>> findFacultysByCBSSectionIds(List<Long> sectionIds);

    
    /**
     * Ends with pagedsize and startIndex as Long parameters, after fourteen filter parameters.
     */
    List<Map> findParametrizedFacultyDepartment(List<Long> periodId, String accupationCode, String title, Long campusId, Long sectionId, Long facultyId,
        List<Long> cvId, List<Long> campusList, List<Long> departmentIds, Long uni, List<Long> curentSemesterIdList, Long programId,
        List<Long> programBatchIds, Boolean status, Long pagedsize, Long startIndex);

    List<NameValueModel> findFacultiesForBBByCourseVariantId(Long courseVariantId, Date lastExecutedDate);

    /**
     * Takes no arguments, like findFacultiesForCanvas and findAllFacultiesForLoader, so its
     * results depend on no caller-supplied filter.
     */
    List<WSBlackBoardCourseFacultyMappingModel> findFacultiesForBB();
    
    List<WSCanvasCourseFacultyMappingModel> findFacultiesForCanvas();
     
    /**
     * Returns Attendee objects from the msteams package rather than faculty entities.
     */
    public List<Attendee> findOccupiedFaculty(List<Long> periodIds, Boolean status);

    /**
     * Eleven parameters: five Long, five List<Long> and one String. status is a single Long while
     * status1 is a List<Long>.
     */
    List<NameValueModel> getMappedFacultiesCostDefinitions(Long status, Long progBatchCourseDetailId, List<Long> str, List<Long> status1, Long flag, Long one, Long progBatchCourseId, String name, List<Long> personid, List<Long> ddb, List<Long> replyId);

    List<Map> findAllFacultiesForLoader();

    List<Long> findAllFacultieIdsByProgBatchCourseParamId(Long auth);

    /**
     * Carries status both as statusString and as a Long status, and ddb both as ddbList and as a
     * single Long ddb. Eight of its eleven parameters are Long.
     */
    List<Map> findAllFacultiesByPeriodIdOptimized(Long TotalDDB, Long property2, Long property3, Long personId, String statusString,
            List<Long> ddbList, Boolean value, Long facultyId, Long status, Long ddb, Long confidentialFlag);

}
