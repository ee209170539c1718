/*
 * Declares the section service contract on top of GenericService<Section>. It covers saving and
 * updating sections, uniqueness checks, transfers between course variants and a report rendered as
 * bytes. It also declares many lookups keyed by period, location, program, batch, course and
 * variant ids. Results come back as entities, raw Map rows, NameValueModel pairs, web-service
 * models or maps grouped by a Long key. All methods are abstract, so no state or ordering is fixed
 * here.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanProgramsModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.CommonAttendanceModel;
import in.oblaro.academia.server.model.GalleryMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface SectionService extends GenericService<Section> {
	/**
	 * All filters are boxed types, so the signature admits null for any of them; their meaning
	 * when null is set by the implementation.
	 */
	List<Section> findAllSectionByPeriodId(Long locationId, Long periodId, String searchText, Long programId, Long courseId, Boolean isActive, Long sectionId);

	/**
	 * sectionId is a String here, though most other methods in this interface take section ids as
	 * Long.
	 */
	List<Section> findAllSectionBySectionId(String sectionId, Long periodId);
	
	List<Section> findByCriteria(DataListCriteria criteria, Long sectionStructureId);

	Long findTotalProgramBatchSectionCount(Long sectionId);

	List<Section> findByCriteriaUsingCourseVariantId(DataListCriteria criteria, Long studentId, Long locationId, String sectionId, Long componentId, Boolean isActive,
			Long periodId, List<Long> programIds, Long batchIds, Long courseId);
	
	Long findTotalCourseSectionCount(Long sectionId);
	
	/**
	 * Besides the Section, takes a list of evaluation-plan program models from the common
	 * web-service layer and returns a String.
	 */
	String save(Section objectData, List<WSEvaluationPlanProgramsModel> programListForEvalPlan);
	
	String updateProgramBatchSectionDetaills(Section objectData);
	
	String saveCourseSectionDetails(Section objectData, Calendar calendar, Course course);
	
	String updateCourseSectionDetails(Section objectData);

	List<Section> getAllNotStartedOrInProgressSection(Long periodId);

	/**
	 * Returns a Map keyed by Long with String values, so the caller gets one text value per key
	 * instead of a single status.
	 */
	Map<Long, String> updateAllCourseSectionDetails(Boolean isAlreadyEmailSent, List<Section> sectionList);
	
	/**
	 * Returns raw Map rows, so key names and value types are not checked at compile time; callers
	 * must cast what they read.
	 */
	List<Map> findSectionOrFacultyByPeriodId(Long locationId, Long periodId, Long courseId, Long includeId, Boolean isFaculty);

	List<Map> findSectionsForRegistrationProcess(Long locationId, String searchText, Long periodId, Long courseId, Long includeId);

	List<Map> findAllSectionListByParentCourseNComponentId(Long locationId, Long courseId, Boolean isPublished, Long periodId, Boolean isEvaluative, 
			Long componentId, Long sectionId, List<Long> facultyId);

	List<Map> findByAcademyLocationProgramBatch(Long locationId, Long periodId, Long programId, Long batchId, Long courseId, String searchText, List<Long> sectionIds, 
			Long studentId);

	List<Section> findAllSectionsByBatchIds(String locationIds, String programIds);
	
	/**
	 * Three overloads share this name and differ in parameters: one Long, a List<Long>, or a Long
	 * with a String. A call with a bare null literal would match both the Long and the List<Long>
	 * forms and fail to compile, so callers must give a typed argument.
	 */
	List<Section> findAllSectionsByPeriodId(Long periodId);

	/**
	 * Takes two course-variant ids, a period id and a Date, and returns a String result.
	 */
	String transfer(Long sectionId, Long prevCVId, Long newCVId, Long periodId, Date date);

	List<Section> findAllSectionsByPeriodId(List<Long> sections);

	List<Section> findAllSectionsByPeriodId(Long locationId, String searchText);

	Section findSectionDetailBySectionId(Long sectionId);

	List<Map> getSectionList(Long periodId);

	Section findSectionByCourseVaraint(Long courseVariantId);

	List<Section> findAllSectionsByCourse(Long courseId, Long periodId);

	List<Section> findAllSuccedingSections(Long sectionStructureId);

	Section findSectionsByCVandCode(Long courseVariantId, String courseSectionCode);

	/**
	 * Both uniqueness checks return a boxed Boolean, so the type allows null as well as true or
	 * false.
	 */
	Boolean checkUniqueness(Long courseVariantId, Long periodId, String sectionCode);

	Boolean checkUniquenessCourseSection(Long periodId, Section courseSection);

	Section findSectionBySectionCode(Long periodId, String courseSectionCode);
	
	Section findSectionByCourse(Long periodId, String courseCode, Long sectionId, Long componentId, Long programId);

	List<Section> getSectionDetails(Long periodId);

	List<Map> findAllAssignedSection(Long periodId, Long batchId, Long programId, Long locationId, Long studentId, Long courseId, Long courseVariantId,
			Long subCourseId, Long subCourseVariantId);

	List<Section> findByAcademyLocation(Long locationId);

	List<Map> findSectionSmartSearchByPeriodId(Long periodId, String searchText);

	List<Section> getSectionsByVariant(Long courseVariantId, Long academicTermId);

	List<WSViewSchduleModel> getPeriodSectionList(Long locationId, List<Long> periodIds, Long programId, Long batchId, Long sectionGroupId, Long courseVariantId,Long subCourseId, 
			String searchText);

	Long findCourseVariantBySectionId(Long sectionId);
	
	/**
	 * Returns the generated report as a raw byte array, not as a path or stream.
	 */
	byte[] generateStudentPhotoReport(ExportDocumentData exportDocumentData);

	List<Map> getParameterizedSectionList(Long periodId, Long locationId);

	List<Map> findAllSectionOfAcademicTerm(Long periodId, Long programId, Long batchId);

	Long findEvalTypeBySectionId(Long sectionId);

	List<NameValueModel> findAllFacultiesByProgramid(List<Long> periodId, List<Long> locationIds);

	Integer findSectionMaxCapacityById(Long sectionId);

	List<AttendanceProgramModel> findAttendanceProgram(List<Long> locationIds, Long batchId, Long periodId, Boolean isActive, String searchText, Long courseId, Boolean isPublished);

	List<CommonAttendanceModel> findPeriods(List<Long> locationIds, Long batchId, Long periodId, Boolean isActive, String searchText, Long batchCourseId, Boolean isEvaluative);

	Section findSectionAndFacultyDetailBySectionId(Long sectionId);

	List<NameValueModel> findAttendanceProgramSection(String searchText, List<Long> locationIds, Long batchId, Long periodId, Long programId, Long courseId, Long componentId, Boolean isActive);

	List<NameValueModel> getParameterizedCourseSection(String searchText, List<Long> locationIds, Long batchId, Long periodId, List<Long> programIds, Long courseId, Long componentId, Long loginId);
	
	List<NameValueModel> findFacultyByALProgramBatchPeriodId(Long locationId, Long batchId, Long periodId, Long programId, Long courseId, Long componentId, Long loginId, String searchText);

	List<Section> findSectionAndFacultyDetailBySectionIds(List<Long> attendanceBatchCoursePeriodIds);

	List<Section> findByAlProgramBatch(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds);

	List<GalleryMappingModel> findSectionsByBatchIds(List<Long> batchIds);
	
	
	ProgramBatchPeriodConfiguration findSectionAndFacultyDetailsBySectionId(Long sectionId, List<Long> locationIds);

	List<NameValueModel> getSectionMaster(String sectonName);

	/**
	 * Besides the returned List<Long>, receives a mutable StringBuffer that the implementation can
	 * append to and the caller can read after the call returns.
	 */
	List<Long> saveMultipleCourseSectionDetails(List<WSSection> sections, StringBuffer abortMsg);

	/**
	 * Declares the concrete HashMap type rather than Map, so callers must pass a HashMap instance.
	 */
	Boolean checkUniquenessOpenCourseSection(Long periodId, Section objectData, HashMap<Long, String> courseHashMap);

	List<Section> findSectionByCourseVaraintAndSectionName(Long courseVariantId, String sectionName);

	/**
	 * Takes a Set of period ids, while findSectionsByPeriodIds below takes a List; both return an
	 * untyped MultiMap.
	 */
	MultiMap findAllSectionsByPeriodIds(Set<Long> periodIds);

	MultiMap findSectionsByPeriodIds(List<Long> periodIds);

	List<Section> findByIds(List<Long> sectionIds);

	List<Section> findByCourseIdAndCourseVariantId(DataListCriteria dataListCriteria, List<Long> programBatchCourseId, Long courseVariantId, Long periodId, Long sectionId);

	List<NameValueModel> getSectionByPeriodIds(Set<Long> periodIds);

	/**
	 * Takes a period id and a Date together and returns Section entities.
	 */
	List<Section> getSectionDetailForMoodle(Long periodId, Date date);

	List<NameValueModel> findAllSectionNamesByBatchIds(List<Long> programId, String sectionName);

	List<NameValueModel> getSectionByStudentId(Set<Long> studentIds);

	/**
	 * Groups users per section id in a Map of Long to List<User>.
	 */
	Map<Long, List<User>> findFacultysBySectionIds(List<Long> sectionIds);

	List<PeriodBasicModel> getAllSectionByCourseId(List<Long> programBatchCourseIds, Set<Long> locationIds, List<Long> batchIds);

	List<Section> findAllSectionByPeriodIds(List<Long> periodIds);

	/**
	 * Returns sections grouped in a Map keyed by Long instead of a flat list.
	 */
	Map<Long, List<Section>> findAllSuccedingSectionsOfPeriods(List<Long> periodIds);

	List<NameValueModel> findImportSectionsForRegistrationProcess(List<Long> locationId, String searchText, Long periodId, List<Long> userId, List<Long> programId, String sectionName);

	/**
	 * Returns Sections grouped per Long key, taking a list of course-variant ids.
	 */
	Map<Long, List<Section>> getSectionsOfVariants(List<Long> courseVariantIds);

	List<Section> findAllSectionsByPeriodIdForPromotion(Long academicTermId, String searchText);

	WSNameValue findSectionMaxCapacityAndIdById(Long sectionId);
	
	List< WSProgBatchPeriodModel> findPBSSections(List<Long> sectionIds);

	WSProgBatchPeriodModel findSectionByCourseForLoader(Long periodId, String courseCode, Long programId, Long batchId, Long sectionId);

    String findSectionCodeBySectionId(Long sectionId);

	/**
	 * Returns both values in a Map keyed by String, whereas findEvalTypeBySectionId returns only a
	 * single Long.
	 */
	Map<String, Long> findEvalTypeAndCourseVariantBySectionId(Long sectionId);
}
