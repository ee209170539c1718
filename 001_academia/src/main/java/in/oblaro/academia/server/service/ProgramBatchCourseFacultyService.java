/*
 * Declares the operations for faculty assignments to program batch courses, built on
 * GenericService typed to ProgramBatchCourseFaculty. Most lookups filter by Long ids for session,
 * period, program, course, section, campus and department, and return raw Map rows, entities or
 * NameValueModel pairs. Write calls take entities, lists of models or lists of ids and report back
 * through a String. A few lookups take Date values or all-String filters and return web-service
 * models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSAssignFacultysModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSBlackBoardCourseFacultyMappingModel;
import in.oblaro.academia.server.entity.WSCanvasCourseFacultyMappingModel;
import in.oblaro.academia.server.model.CourseDesignationIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SessionModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Many methods take long runs of Long parameters, so the compiler cannot catch arguments passed in
 * the wrong order.
 */
public interface ProgramBatchCourseFacultyService extends GenericService<ProgramBatchCourseFaculty> {


	/**
	 * findAllFacultiesByPeriodIdOptimized takes these eleven parameters plus a userId and returns
	 * WSNameValue items instead of raw Map rows.
	 */
	List<Map> findAllFacultiesByPeriodId(Long periodId, Long programBatchId, Long CourseId,Long sectionNumber,Long campusId,String name,
			List<Long> excludeFacultyIds, Boolean isMapped,Long sessionId, Long departmentId, Long restrictionId);
	/**
	 * This is the only Map lookup here that takes a DataListCriteria first.
	 */
	List<Map> findAllFacultiesByProgBatchCourseParam(DataListCriteria criteria, Long programBatchCourseParameterizationId);
	/**
	 * restrictionId is a String here but a Long in findAllFacultiesByPeriodId.
	 */
	public List<Map> findAllFacultiesByCourseAndPeriodId(Long periodId,Long paramId, Long sessionId, String restrictionId);
	public List<Map> findAllFacultiesByCourseVariantId(String name, Long sessionId, Long sectionId);
	public List<Map> findAllFaculties(Long campusId, Long periodId, Long sectionId, Long programId, List<Long> facultyIds, String commaseperatedCourseIds,Long courseId) ;
	/**
	 * This overload and the one below differ only in the list of faculty ids.
	 */
	public List<Map> findFaculties(Long sessionId, Long periodId, Long sectionId) ;
	public List<Map> findFaculties(Long sessionId, Long periodId, Long sectionId, List<Long> facultyIds) ;
	/**
	 * Takes a list of parameterization ids and a String auth value.
	 */
	public List<ProgramBatchCourseFaculty> findAllFacultiesByProgBatchCouseParamId(List<Long> paramIds, String auth);
	/**
	 * Returns course variants, not faculty entities.
	 */
	List<CourseVariant> findFacultyCourseVariants(Long facultyId, Long sessionId, Long programId, Long sectionId);
	/**
	 * Returns a String rather than the saved entity.
	 */
	public String createRecord(ProgramBatchCourseFaculty progFaculty);
	/**
	 * activeOnly is a boxed Boolean, so null is a third value the service receives.
	 */
	public List<Course> findFacultyCourses(Long facultyId, String name,  Boolean activeOnly, Long periodId, Long courseId, Long programId,
			Long sectionId, Long campusId, Long departmentId);
	/**
	 * getFacultiesByCriteria takes these six ids plus department and designation, and returns Long
	 * ids instead of Map rows.
	 */
	public List<Map> findFacultiesByCriteria(Long sessionId, Long programId, Long courseId, Long variantId, Long facultyTypeId, Long campusId);
	public List<ProgramBatchCourseFaculty> findFacultiesByCourseVariantId(Long courseVariantId);
	/**
	 * The second parameter, criteria, is a Long here, not a DataListCriteria.
	 */
	public List<SessionModel> getFacultyProgramCourse(Long facultyId, Long criteria, Long param,Long campusId,Long departmentId,
			Long designationId,Long sessionId, Long userId);
	public List<SessionModel> getParameterizationDetailsByCriteria(Long sessionId,Long programId,Long courseId,Long sectionId,Long campusId,
			Long departmentId,Long designationId,Long facultyId);
	/**
	 * Takes a course variant id and a program batch id.
	 */
	List<ProgramBatchCourseFaculty> findfacultyByVariantAndParamId(Long courseVariantId, Long programBatchId);
	public List<Map> findSectionFacultyByCourse(Long courseId, Long sectionId, Long programId);
	/**
	 * Takes lists of section and faculty ids.
	 */
	public List<Map> getFacultyCourses(List<Long> sectionIds, List<Long> facultyIds);
	/**
	 * Has the same first seven parameters as getFacultyProgramCourse, then program, course, a
	 * DataListCriteria and userId.
	 */
	public List<SessionModel> getFacultyProgramCourseGridData(Long facultyId, Long criteria, Long param,Long campusId,Long departmentId,
			Long designationId,Long sessionId, Long programId, Long courseId, DataListCriteria dataListCriteria, Long userId);
	/**
	 * userId comes before programId here, the reverse of the grid-data call above. All of these
	 * are Long, so swapping them compiles without error.
	 */
	public List<SessionModel> getFacultyAssociatedPrograms(Long facultyId, Long criteria, Long param,Long campusId,
			Long departmentId,Long designationId,Long sessionId,Long userId, Long programId, DataListCriteria dataListCriteria);
	/**
	 * Ends with a studentId and a String auth value.
	 */
	public List<NameValueModel> getMappedFaculties(Long sessionId, Long programId, Long courseId, Long sectionId,Long campusId, Long departmentId, Long studentId, String auth);
	
	/**
	 * Campus and offered-by filters are lists here, and courseBatchIds is one String.
	 */
	public List<Map> getParameterizedFaculties(Long sessionId, Long programId, Long courseId, Long sectionId,List<Long> campusId,List<Long> offeredById, Long flag, Long assignedOBTA, List<Long> restrictByParameterId, 
			Boolean sectionFlag, String auth, Long enrollmentParamId, String courseBatchIds, List<Long> facultyIds,Boolean isProgCourse, Long levelId, Long teacherTypeId, List<Long> assignedAsOBTARubricFacultyId);
	/**
	 * Maps a list of parameterization ids to WSAssignFaculty models.
	 */
	public List<WSAssignFaculty> findAllFacultiesByParametrizationList(List<Long> parameterizationList);
	/**
	 * Returns a String for a list of web-service models.
	 */
	public String mapFacaultysWithCourseVariant(List<WSAssignFacultysModel> models);
	public 	List<Long> getFacultiesByCriteria(Long sessionId, Long programId, Long courseId, Long variantId,
			Long facultyTypeId, Long campusId, Long departmentId, Long designationId);
	/**
	 * Looks up by one section id.
	 */
	public List<ProgramBatchCourseFaculty> findFacultyDetailsBySectionId(Long sectionId);
	/**
	 * The criteria comes first, then the faculty id.
	 */
	public List<Map> findAllMappedFaculties(DataListCriteria criteria, Long facultyId);
	
	/**
	 * Returns ids only.
	 */
	public List<Long> findAllProgramBatchCourseFacultyIds(Long sessionId,Long courseId);
	/**
	 * Takes a list of faculty ids and returns a String.
	 */
	public String deleteAll(List<Long> facultyIds);
	/**
	 * The Date parameter narrows the lookup by time, alongside the entity code.
	 */
	public List<ProgramBatchCourseFaculty> findFacultiesForMoodleByCourseVariantId(Long entityCode,
			Date d5cLastCallDateTime);
	/**
	 * Every parameter is a String, including paramIds and campusId.
	 */
	public List<CourseDesignationIntegrationModel> getFacultyList(String attend, String courseWise,
			String attendClientCode, String paramIds, String campusId);
	
	/**
	 * Takes a list of section ids and returns lists of User grouped under Long keys.
	 */
	public Map<Long,List<User>> findFacultysByCBSSectionIds(List<Long> cbsSectionIds);
	/**
	 * Mixes single ids with list forms of the same filters, such as designationId with
	 * designationIds and departmentId with departmentIds. It also takes a String currentTime.
	 */
	public List<Map> findParametrizedFacultyDepartment(List<Long> nevVal, String auth, String currentTime, Long restrictionId, 
			Long checkError, Long sessionId, List<Long> krs, Long courseId, List<Long> restrictByParameterId, 
			Long designationId, List<Long> designationIds, Long departmentId, List<Long> departmentIds, Boolean codeOnly, 
			Long userId, Long paramId);
	/**
	 * Takes the same entity code and Date pair as the Moodle lookup but returns NameValueModel
	 * pairs.
	 */
	public List<NameValueModel> findFacultiesForBBByCourseVariantId(Long entityCode, Date d5cLastCallDateTime);
	/**
	 * This lookup and the Canvas one below take no arguments.
	 */
	public List<WSBlackBoardCourseFacultyMappingModel> findFacultiesForBB();
	public List<WSCanvasCourseFacultyMappingModel> findFacultiesForCanvas();
	/**
	 * Takes a rowCount and lists of designation and department ids.
	 */
	public List<NameValueModel> getMappedFacultiesCostDefinitions(Long instituteId, Long rowCount,List<Long> restrictByParameterId,List<Long> krs,
			Long flag, Long assignedOBTA, Long enrollmentParamId, String auth, List<Long> facultyIds
			, List<Long> designationIds, List<Long> departmentIds);
	
	/**
	 * Returns raw Map rows grouped under Long keys.
	 */
	public Map<Long, List<Map>> findAllFacultiesForLoader(List<Long> sectionIds);
	/**
	 * Returns ids for one parameterization id.
	 */
	public List<Long> findAllFacultieIdsByProgBatchCourseParamId(Long ProgBatchCourseParamId);
	/**
	 * A userId is added at the end of findAllFacultiesByPeriodId's eleven parameters.
	 */
	public List<WSNameValue> findAllFacultiesByPeriodIdOptimized(Long periodId, Long programBatchId, Long CourseId,Long sectionNumber,Long campusId,
			String name,List<Long> excludeFacultyIds, Boolean isMapped,Long sessionId, Long departmentId, Long restrictionId, Long userId);
}
