/*
 * Declares data access for SpecializationGroup entities with Long keys. Most queries are keyed by
 * one academic record id. Three of them return untyped Map rows instead of entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface SpecializationGroupDAO extends GenericDAO<SpecializationGroup, Long> {

    public List<SpecializationGroup> getCourseSpecilizationGroups(Long academicRecordId);

    public List<SpecializationGroup> findByCriteria(DataListCriteria criteria, Long academicRecordId);

    /**
     * Takes the academic record id that findByCriteria takes, without DataListCriteria, and
     * returns a Long.
     */
    public Long findTotalSpecializationGroupCount(Long academicRecordId);

    /**
     * Is keyed by a specialization group id instead of an academic record id, with a Boolean flag
     * passed alongside it.
     */
    public List<Map> findSpecilazationGroupCourses(DataListCriteria criteria, Long specializationGroupId, Boolean isSpecializationSelectionAllowed);

    List<SpecializationGroup> findAllCoursesOfSpecialization(Long academicRecordId);

    /**
     * Returns a list of entities, not a numeric count.
     */
    public List<SpecializationGroup> getCountCourseSpecilizationGroups(Long academicRecordId);

    public List<SpecializationGroup> findSpecializationBycourseGroup(Long academicRecordId);

    public List<Map> findNonAssociatedCourses(Long academicRecordId);

    public List<SpecializationGroup> findSpecializedCoursesForEnrollment(Long academicRecordId);

    public List<NameValueModel> findAssociatedCourseSpecialization(Long academicRecordId);

    /**
     * Is keyed by a specialization id rather than an academic record id.
     */
    public List<SpecializationGroup> findAssociatedSpecializedCourseGroup(Long specializationId);

    /**
     * Takes a list of academic record ids at once and returns Map rows.
     */
    public List<Map> findSpecialGroupCourseCountByCourseIds(List<Long> academicRecordIds);

}
