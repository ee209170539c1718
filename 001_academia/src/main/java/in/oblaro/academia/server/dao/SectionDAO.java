/*
 * Declares the data-access contract for Section, extending GenericDAO with finders that take
 * period, course, course variant, batch, program and location ids. Results come back in several
 * shapes: Section entities, NameValueModel and WSNameValue pairs, view models such as
 * WSViewSchduleModel and AttendanceProgramModel, and raw Map rows. Several lookups exist in both a
 * single-id form and a list-of-ids form. A few single-value lookups also have a combined
 * counterpart that returns more than one value at once. The interface holds no state and imposes
 * no order of calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.entity.EvaluationPlanExportReportModel;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.CommonAttendanceModel;
import in.oblaro.academia.server.model.GalleryMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SectionDAO extends GenericDAO<Section, Long> {

	public List<Section> findAllSectionByPeriodId(Long examId, Long coursesId, String examName, Long uid, Long advertisementCode,
			Boolean isFacultyMapped, Long branchId);

	public List<Section> findAllSectionBySectionId(String advertisementId, Long remarks);

	/**
	 * Returns Integer, whereas other section counts here, such as findTotalCourseSectionCount,
	 * return Long. Assigning one result to a variable of the other type needs an explicit
	 * conversion.
	 */
	public Integer countOfSection(Long periodId);

	public List<Section> findByCriteria(DataListCriteria criteria, Long courseVariantId);

	public Long findTotalProgramBatchSectionCount(Long pbId);

	public List<Section> findByCriteriaUsingCourseVariantId(DataListCriteria criteria, Long batchId, Long vacantSeats,
			String distributionType, Long locationId, Boolean isExpired, Long feeHeadingId, List<Long> ids,
			Long programId, Long courseId);

	public Long findTotalCourseSectionCount(Long courseId);

	public List<Section> getSectionDetailsBasedonCourseId(Long coursesId, Long vacantSeats, Long locationId);

	public List<Section> getSectionDetails(Long distributionType);

	public List<Section> getAllNotStartedOrInProgressSection(Long periodId);

	/**
	 * Returns raw Map rows, so key names and value types are not checked by the compiler and
	 * callers must cast each value they read. findSectionsForRegistrationProcess,
	 * findAllAssignedSection and the other List<Map> finders in this interface work the same way.
	 */
	public List<Map> findSectionOrFacultyByPeriodId(Long pbdId, Long pbId, Long studyPeriodFeeId);

	public List<Map> findSectionsForRegistrationProcess(Long id, String searchText, Long courseId, Long feeTypeId, Long eduPeriodId);

	public List<Map> findAllSectionListByParentCourseNComponentId(Long coursesId, Long distributionType, Boolean isCourseFinalized,
			Long pdId, Boolean isFacultyMapped, Long batchId, Long vacantSeats, List<Long> ids);

	public List<Map> findByAcademyLocationProgramBatch(Long feeHeadingId, Long locationId, Long locationId2, Long vacantSeats,
			Long locationId3, String searchText, List<Long> ids, Long courseId);

	public List<Section> findAllSectionsByBatchIds(String studyPeriodFeeId, String feeTypeId);

	/**
	 * Overloaded with the two-argument form below. Java chooses the overload by argument count and
	 * type, so a single null argument resolves to this List version.
	 */
	public List<Section> findAllSectionsByPeriodId(List<Long> searchCriteriaList);

	public List<Section> findAllSectionsByPeriodId(Long sectionId, String sectionName);

	public Section findSectionDetailBySectionId(Long sectionId);

	public Section findSectionByCourseVaraint(Long coursesId);

	public List<Section> findAllSectionsByCourse(Long courseId, Long feeTypeId);

	/**
	 * Takes the same period id and section code as findSectionCountByPeriodAndCode, which returns
	 * a Long instead of the Section itself.
	 */
	public Section findSectionBySectionCode(Long periodId, String sectionCode);

	public Section findSectionsByCVandCode(Long courseVariantId, String feeTypeCode);

	public List<NameValueModel> findAllUpdatedSection(Date distributionDate, DataListCriteria criteria);

	public Section findSectionByCourse(Long courseId, String feeType, Long vacantSeats, Long eligibilityById, Long locationId);

	public List<Map> findAllAssignedSection(Long periodId, Long coursesId, Long coursesId2, Long paymentModeId, Long semesterId,
			Long feeHeadingId, Long feeTypeId, Long sysTypeId, Long sectionId);

	public List<Map> findSectionByFacultyId(Long sectionId, List<Long> distributionIds, Long feeHeadingId);

	public List<Section> findByAcademyLocation(Long locationId);

	public List<Section> findClassTeacherSectionPeriodId(Long periodId, Long programId);

	public List<Map> findSectionSmartSearchByPeriodId(Long coursesId, String termIdAsString);

	public List<Section> getSectionsByVariant(Long courseVariantId, Long includeDefaultSection);

	public List<WSViewSchduleModel> getPBSCourseSessions(Long periodId, List<Long> sectionIds, Long programId, Long batchId, Long academyLocationId,
			Long courseId, Long locationId, String importedBy);

	public Long findCourseVariantBySectionId(Long distributionDate);

	public List<EvaluationPlanExportReportModel> findAllOtherEvaluationPlanExportReport(Long periodId, Long pbcId, List<Long> programIds,
			Long studentId);

	public List<Map> findAllParameterizedSectionListByParentCourseNComponentId(Long parentCourseId, Long distributionType,
			Boolean isCourseFinalized, Long pdId, Boolean isFacultyMapped, Long batchId);

	public List<Map> findAllSectionOfAcademicTerm(Long semesterId, Long feeHeadingId, Long courseVariantId, Set<Long> academicTermIds);

	public Long findEvalTypeBySectionId(Long distributionDate);

	public List<NameValueModel> findAllFacultiesByProgramid(List<Long> periodIds, List<Long> programIds);

	public List<Map> findSectionByPeriodId(Long periodId, Long coursesId, Long sectionId, Long eligibilityById);

	/**
	 * Returns only an Integer. findSectionMaxCapacityAndIdById takes the same single Long and
	 * returns a WSNameValue instead.
	 */
	public Integer findSectionMaxCapacityById(Long sectionId);

	public List<AttendanceProgramModel> findAttendanceProgram(List<Long> pbcIds, Long batchId, Long programType, Boolean isShowStd,
			String instrumentType, Long instrumentNo);

	public List<CommonAttendanceModel> findPeriods(List<Long> feeHeadingId, Long semesterId, Long feeTypeId, Boolean isActive, String feeTypeCode,
			Long locationId, Boolean isTicked);

	public Section findSectionAndFacultyDetailBySectionId(Long sectionId);

	public List<NameValueModel> findAttendanceProgramSection(String value, List<Long> philosopherIds, Long department, Long pbdId,
			Long optionalCourseId, Long arrayCount, Long roomId, Boolean classSetByPs);

	public List<NameValueModel> getParameterizedCourseSection(String feeTypeCode, List<Long> array, Long coursesId, Long feeHeadingId, List<Long> arrayList,
			Long sectionId, Long locationId, Long locationId2);

	public List<NameValueModel> findFacultyByALProgramBatchPeriodId(Long id, Long semesterId, Long pbId, Long studyPeriodFeeId, Long vacantSeats,
			Long locationId, Long studyPeriodFeeId2, String searchText);

	public List<Section> findSectionAndFacultyDetailBySectionIds(List<Long> featureId);

	public List<Section> findByAlProgramBatch(List<Long> searchCriteria, List<Long> lessonPlanId, List<Long> coursesId, List<Long> intakeId);

	public List<GalleryMappingModel> findSectionsByBatchIds(List<Long> batches);
	
	/**
	 * findSectionAndFacultyDetailBySectionId returns a Section. This variant also takes a list of
	 * program ids and returns a ProgramBatchPeriodConfiguration, so the two are not
	 * interchangeable.
	 */
	public ProgramBatchPeriodConfiguration findSectionAndFacultyDetailsBySectionId(Long sectionId, List<Long> programIds);

	public List<NameValueModel> getSectionMaster(String searchText);

	public List<Section> findSectionByCourseVaraintAndSectionName(Long courseId, String name);

	/**
	 * Takes a Set, so duplicate period ids are collapsed before the call reaches the
	 * implementation. getSectionByStudentId and findAllSectionOfAcademicTerm receive Sets in the
	 * same way.
	 */
	public List<NameValueModel> getSectionByPeriodIds(Set<Long> periodIds);

	public List<Section> findAllSectionByPeriodIds(List<Long> periodIds);

	/**
	 * Declared without the public modifier, which changes nothing because interface methods are
	 * implicitly public. The same holds for findAllPBSSectionsByPeriodId and the other unmarked
	 * methods.
	 */
	List<Section> findByIds(List<Long> sectionIds);

	public Long findTotalSeatsByPeriod(Long periodId);

	public Long findSectionCountByPeriodAndCode(Long periodId, String sectionCode);

	public List<Section> findByCourseIdAndCourseVariantId(DataListCriteria criteria, List<Long> courseIds, Long courseVariantId,
			Long periodId, Long batchId);

	public List<NameValueModel> findAllSectionNamesByBatchIds(List<Long> pbIds, String feeTypeCode);

	public List<Section> getSectionDetailForMoodle(Long sectionId, Date lastUpdatedTimeStampDate);

	public List<NameValueModel> getSectionByStudentId(Set<Long> studentId);

	/**
	 * Returns User entities grouped in a Map under Long keys, so a caller looks up each key rather
	 * than scanning a flat list.
	 */
	public Map<Long, List<User>> findFacultysBySectionIds(List<Long> studentIds);

	public List<Section> getSectionsOfVariants(List<Long> courseVariantIds);

	public List<Long> findMachineIdBySectionId(List<Long> sectionIds);

	public List<PeriodBasicModel> getAllSectionByCourseId(List<Long> courseIds, Set<Long> periodIds, List<Long> programIds);

	List<Section> findAllPBSSectionsByPeriodId(List<Long> periodIds);
	
	public Integer findEnrolledStudentInSectionById(Long sectionId);
	
	List<NameValueModel> findImportSectionsForRegistrationProcess(List<Long> periodId, String searchText, Long feeTypeId, List<Long> batchId,
			List<Long> coursesId, String sectionName);

	public List<Section> findAllSectionsByPeriodIdForPromotion(Long periodId, String code);

	public List<Long> findAllActiveAdmissionPeriodIdForPromotion();

	public WSNameValue findSectionMaxCapacityAndIdById(Long sectionId);

	public List<WSProgBatchPeriodModel> findPBSSections(List<Long> periodIds);

	String findSectionCodeBySectionId(Long sectionId);

	/**
	 * Returns two values in one Map<String, Long>. findCourseVariantBySectionId and
	 * findEvalTypeBySectionId each return a single Long, and all three take one Long argument.
	 */
	Map<String, Long> findEvalTypeAndCourseVariantBySectionId(Long sectionId);

	public WSProgBatchPeriodModel findSectionByCourseForLoader(Long courseId, String feeTypeCode, Long feeHeadingId, Long batchId, Long lessonPlanId);

	public Section findDefaultSectionByPeriod(Long lessenPlanPeriodId);

	/**
	 * Accepts any Collection for each of its five id filters, so a caller can pass a List or a Set
	 * directly.
	 */
	public List<Section> findDefaultSectionsDataForLegacy(Collection<Long> periodIds, Collection<Long> courseIds,
			Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> locationIds);	

}
