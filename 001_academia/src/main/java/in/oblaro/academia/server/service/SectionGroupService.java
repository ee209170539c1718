/*
 * Declares the operations callers use on section groups, which are held as Section entities. The
 * interface extends GenericService<Section> and adds saving and updating, mapping and unmapping of
 * course variants and periods, and lookups. These lookups return entities, model objects, raw Map
 * rows or NameValueModel pairs. Every method is abstract, so behaviour, shared state and any
 * needed call order belong to the implementing class.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SectionGroupStudentDataModel;
import in.oblaro.academia.common.wsentity.WSSectionGroupCourseVariant;
import in.oblaro.academia.common.wsentity.WSSectionGroupPeriod;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SectionGroupCourseVariant;
import in.oblaro.academia.server.entity.SectionGroupPeriod;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SectionGroupModel;
import in.oblaro.academia.server.model.SectionGroupPeriodModel;
import in.oblaro.academia.server.model.SectionGroupVariantModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

/**
 * Uses the same Section type parameter as SectionService, so both contracts work on one entity
 * class.
 */
public interface SectionGroupService extends GenericService<Section> {

	/**
	 * Takes the whole Section and returns a String rather than the saved entity; what that text
	 * holds is up to the implementation.
	 */
	String saveSectionGroup(Section sectionGroup);

	String updateSectionGroup(Section sectionGroup);

	/**
	 * Every filter after criteria is a boxed Long, Boolean or List, so the signature admits null
	 * for any filter the caller leaves unset; how null is read is left to the implementation.
	 */
	List<SectionGroupModel> findByCriteria(DataListCriteria criteria, Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long courseId, Boolean isActive, Long sectionGroupId, Long sectionId, List<Long> sectionGroupIds, Boolean isMapped, Boolean isDeleted,
			Boolean isPublished);

	String mapCourseVariant(SectionGroupCourseVariant sectionGroupCourseVariant);

	String mapPeriod(SectionGroupPeriod sectionGroupPeriod);

	List<SectionGroupVariantModel> findCourseVariants(DataListCriteria dataListCriteria, Long locationId, List<Long> courseVariantIds);

	List<SectionGroupPeriodModel> findPeriods(DataListCriteria dataListCriteria, Long locationId, List<Long> periodIds);

	List<Course> getCoursesMapped(Long sectionGroupId, Boolean isActive);

	List<NameValueModel> findAllSectionGroup(Long periodId, List<Long> locationIds);

	List<Section> findSectionGroupByPeriodForSectionSearch(Long periodId);

	List<Section> findSectionGroupByPeriod(Long periodId, Long locationId);

	List<SectionGroupStudentDataModel> getSectionGroupStudents(DataListCriteria criteria, Long periodId, List<Long> studentIds);

    /**
     * Takes one Section and one student id and returns void, like its optional-course counterpart
     * further down.
     */
    void autoEnrollStudentsInMandatoryCoursesOfSectionGroup(Section sectionGroup, Long studentId);

	List<Map> findAllFacultiesByCourseId(Long courseId, Long periodId);

	Boolean findIfAnyAssociationExists(Long sectionGroupId);

	Long isCourseVariantMappedWithASectionGroup(Long courseVariantId);

	List<NameValueModel> findAllCoursesBySectionGroupAndLocationIds(List<Long> sectionGroupIds, List<Long> locationIds, Long periodId, String searchText);

	List<NameValueModel> findAllProgramsBySectionGroupAndLocationIds(Long sectionGroupId, List<Long> locationIds, Long periodId, Long courseId, String searchText);

	List<SectionGroupModel> findListOfSectionGroupByCriteria(List<Long> locationIds, Long programId, Long batchId,
			Long periodId, Long courseId, Long courseVariantId, Long academicTermId, Long sectionGroupId);

	/**
	 * Takes the common web-service period objects, not the server entity that mapPeriod takes,
	 * plus a boxed Boolean isForced flag.
	 */
	String unMapSectionGroupPeriod(List<WSSectionGroupPeriod> periods, Boolean isForced);

	String unMapSectionGroupCourseVariants(List<WSSectionGroupCourseVariant> sectionGroupCourseVariants, Boolean isForced);

	List<NameValueModel> findAllBatchBySectionGroupAndProgramId(Long locationId, Long periodId, Long programId);

	List<NameValueModel> findAllPeriodBySectionGroupAndBatchId(Long locationId, Long batchId, Long programId);

	List<NameValueModel> findAllSectionGroupCourses(Long periodId, Long programId, Long batchId, Long sectionId, String searchText, Long locationId, List<Long> courseIds);

	List<NameValueModel> findAllSectionGroupCourseVariants(Long locationId, Long programId, Long batchId, Long periodId, Long courseId, Long sectionId,
			List<Long> courseVariantIds);

	List<NameValueModel> getAllSectionGroup(Long periodId, List<Long> locationIds, Long programId, Long batchId, Long courseId);

	List<NameValueModel> getParameterizedSectionGroupCourses(Long periodId, Long programId, List<Long> locationIds, Long batchId, Long sectionGroupId, Long courseId,
			Long status, String searchText, List<Long> courseIds);

	List<NameValueModel> getParameterizedSectionGroupProgramBatchPeriod(String searchText, Long sectionGroupId, Long programId, List<Long> locationIds, Long batchId,
			Long periodId, Long courseId);

	/**
	 * courseIds arrives as a single String here, while the other course filters in this interface
	 * take List<Long>.
	 */
	List<Map<String, Object>> findAvailableFacultiesForSubstitute(Long sectionGroupId, String courseIds);

	List<Map<String, Object>> findCourseVariantForSubstitute(Long sectionId, Long courseVariantId);

	List<NameValueModel> getParameterizedSectionGroupCourseSection(Long periodId, List<Long> locationIds, Long sectionGroupId, List<Long> courseIds);

    /**
     * Returns an untyped commons-collections MultiMap, in which one key can carry several values,
     * so callers must cast what they read from it.
     */
    MultiMap findSectionGroupByPeriodIds(List<Long> periodIds);

    void autoEnrollStudentsInOptionalCoursesOfSectionGroup(Section sectionGroup, Long studentId);

    /**
     * Takes the list of mapping entities with sectionId, periodId and courseId passed separately,
     * and returns void, so any result surfaces through exceptions or changes to the passed
     * objects.
     */
    void mapMultipleCourseVariant(List<SectionGroupCourseVariant> sectionGroupCourseVariants, Long sectionId, Long periodId, Long courseId);

	List<Section> findBySectionGroupIds(List<Long> sectionGroupIds);
}
