/*
 * Declares the service contract for CourseGroup records on top of GenericService<CourseGroup>,
 * adding lookups by id, code, name, course, variant, program and batch. Results come back in
 * several shapes: CourseGroup entities, WSCourseGroup and WSNameValue models, NameValueModel
 * lists, raw Map lists, nested maps, Long counts and Boolean checks. Some queries come in pairs: a
 * list query that takes a DataListCriteria and a course variant id, and a count query that takes
 * only the variant id. Only markAsParent returns nothing; every other declared method returns a
 * value.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseGroupsService extends GenericService<CourseGroup> {

    /**
     * findByCriteria has two overloads: this one takes only the criteria, and the one below also
     * takes a courseVariantId. Java picks between them by argument count.
     */
    public List<CourseGroup> findByCriteria(DataListCriteria criteria);

    /**
     * Pairs with findTotalAuditCourseCount below: both take the same courseVariantId, but the
     * count takes no DataListCriteria.
     */
    public List<CourseGroup> findAuditGroupDetails(DataListCriteria criteria, Long courseVariantId);

    public Long findTotalAuditCourseCount(Long courseVariantId);

    public List<CourseGroup> findByCriteria(DataListCriteria criteria, Long courseVariantId);

    /**
     * Pairs with findTotalRegularCourseCount below in the same way: the list takes criteria plus
     * the variant id, and the count takes the variant id alone.
     */
    public List<CourseGroup> findRegularCourseGroupDetails(DataListCriteria criteria, Long courseVariantId);

    public Long findTotalRegularCourseCount(Long courseVariantId);

    public CourseGroup findByCourseGroupId(Long id);

    public List<CourseGroup> getCourseGroups(String searchText);

    public List<CourseGroup> getAllCourseGroups();

    public CourseGroup findCourseGroupsByName(String value);

    public List<CourseGroup> findAllCourseGroupByCourseId(Long course_id);

    /**
     * isParent is a boxed Boolean, so the language lets a caller pass null as well as true or
     * false.
     */
    public List<NameValueModel> findAssociatedRegularCourseGroup(DataListCriteria criteria, Long courseVarientId, Boolean isParent);

    /**
     * The result is a boxed Boolean, so a caller that unboxes it into a primitive boolean gets a
     * NullPointerException if null comes back.
     */
    public Boolean checkUniqueCourseGroupCode(String code);

    public CourseGroup findCourseGroupsByCode(String code);

    public Float findMaxCreditByCourseGroupId(Long courseGroupId);

    public List<WSCourseGroup> findCourseGroupByCourseId(DataListCriteria criteria, Long courseId, Long academicTermId);

    public List<CourseGroup> getAllCourseGroupsByProgramEndorsement(Long programId);

    /**
     * The result is nested: an outer map keyed by Long, holding inner maps keyed by Long, each
     * mapping to a list of WSNameValueModel.
     */
    public Map<Long, Map<Long, List<WSNameValueModel>>> findCourseGroupByBatchId(Long batchId);

    /**
     * Each element is a raw Map, so keys and values reach the caller typed as Object and need
     * casts.
     */
    public List<Map> findCourseGroupNameByCourseId(Long courseId, Long programId, Long batchId, Long admissionId);

    /**
     * Takes the group id as a String rather than a Long, unlike the other id-based lookups here.
     */
    public List<WSCourseGroup> findAllCourseGroupExceptCourseGroupId(String courseGroupId);

    public List<CourseGroupMutuallyExclusive> findAllMutuallyExclusiveCourseGroup(Long courseGroupId);

    public CourseGroup findCourseGroupsByCodeAndName(String code, String name);

    public List<Map> getMutuallyExclusiveCourseGroups(Set<Long> courseGroupIds);

    public List<CourseGroupAssociateModel> findcourseGroupDetailByGroupIds(List<Long> groupIds);

    public CourseGroup findcourseGroupByGroupId(Long groupId);

    public List<NameValueModel> findCourseGroupsByVariantIds(List<Long> variantIds);

    public List<WSNameValue> fetchAllCourseGroups();

    public List<Map> findCourseGroupNameByCourseIds(List<Long> courseIds, Long programId, Long batchId, Long admissionId);

    public CourseGroup findAllDataById(Long id);

    public CourseGroup findCourseGroupById(Long id);

    /**
     * The list parameter holds Long values whatever its name says; the result is a list of maps
     * from Long to String.
     */
    public List<Map<Long, String>> findSpecializedChildCourseGroupByCourseGroupIds(List<Long> courseGroupNames, Boolean isSpecialize);

    public void markAsParent(Long groupId, Boolean parent);

    public Boolean isChildPresentByCourseGroupId(Long groupId);

    /**
     * Its name is close to findCourseGroupByBatchId above, but it returns a flat List<WSNameValue>
     * instead of the nested map.
     */
    public List<WSNameValue> findCourseGroupsByBatchId(Long batchId);
}
