/*
 * Runs Hibernate Criteria queries over course topics and the entities that link to them: faculty
 * topic assignments, reading topics, coverage plans, coverage plan topics and attendance topics.
 * Every method starts from getCriteria, adds aliases for the joins it needs and restrictions for
 * the filters it was given. It then returns either whole entities or projected columns, which
 * DAOUtil turns into maps or bean classes. Several queries match a course either directly or
 * through its childCourses collection. That join repeats a topic once per child course, so those
 * methods collapse results with DISTINCT_ROOT_ENTITY or a group-by on id. The methods share no
 * state beyond what the base class provides.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseTopic;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseTopicDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.entity.CourseReadingTopic;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.FacultyTopicAssignment;
import in.oblaro.academia.server.entity.StudentCourseAttendanceTopic;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named courseTopicDAO; the constructor hands CourseTopic.class to the
 * generic base.
 */
@Repository(value = "courseTopicDAO")
public class CourseTopicDAOImpl extends GenericDAOImpl<CourseTopic, Long>
        implements CourseTopicDAO {

    public CourseTopicDAOImpl() {
        super(CourseTopic.class);
    }

    /**
     * Left outer joins let a topic with no component, component type or depth still be found.
     * uniqueResult returns null when no topic has the id.
     */
    @Override
    public CourseTopic findById(Long courseTopicId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("topicDepth", "topicDepth", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", courseTopicId));
        return (CourseTopic) criteria.uniqueResult();
    }

    /**
     * Returns topics of a course, optionally narrowed to one component and to component types
     * whose name starts with searchText, ignoring case. For example, "lec" matches "Lecture" but
     * not "Elective lecture". Results are ordered by topicSequence, then topicName.
     */
    @Override
    public List<CourseTopic> findAllCourseTopics(String searchText,
                                                 DataListCriteria dataListCriteria, Long courseId, Long courseComponentId) {

        Criteria criteria = getCriteria();

        criteria.createAlias("courseComponent", "courseComponent",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.componentType", "componentType",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("topicDepth", "topicDepth",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course",
                JoinType.LEFT_OUTER_JOIN);
        // Alias so that topics assigned to the main course or to one of its child courses are matched.
        criteria.createAlias("course.childCourses", "childCourses",
                JoinType.LEFT_OUTER_JOIN);

        // The OR matches a topic whose own course is courseId, or whose course has a child course
        // with that id. So passing a child course id also returns the parent course's topics.
        criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                Restrictions.eq("childCourses.id", courseId)));
        if (courseComponentId != null) {
            criteria.add(Restrictions.eq("courseComponent.id",
                    courseComponentId));
        }
        if (searchText != null) {
            criteria.add(Restrictions.ilike("componentType.componentType",
                    searchText + "%"));
        }

        criteria.addOrder(Order.asc("topicSequence"));
        criteria.addOrder(Order.asc("topicName"));

        // The childCourses join yields one row per child course, so a topic would repeat.
        // DISTINCT_ROOT_ENTITY collapses these repeats into one entity each after the rows are
        // read.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return criteria.list();
    }

    /**
     * With a null courseId no course filter is added, so every topic is returned, ordered by name
     * only.
     */
    @Override
    public List<CourseTopic> findAllCourseTopicsByCourseId(Long courseId) {

        Criteria criteria = getCriteria();

        criteria.createAlias("courseComponent", "courseComponent",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Alias so that topics assigned to the main course or to one of its child courses are matched.
        criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.componentType", "componentType",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("topicDepth", "topicDepth", JoinType.LEFT_OUTER_JOIN);
        // The evaluationPlanTopics join adds no filter but multiplies rows per evaluation plan
        // topic; the distinct transformer below removes those repeats.
        criteria.createAlias("evaluationPlanTopics", "evaluationPlanTopics",
                JoinType.LEFT_OUTER_JOIN);

        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("childCourses.id", courseId)));
        }
        criteria.addOrder(Order.asc("topicName"));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return criteria.list();
    }

    /**
     * Unlike findAllCourseTopics, topicName here is matched anywhere in the topic name, ignoring
     * case, and each filter applies only when its argument is non-null.
     */
    @Override
    public List<CourseTopic> findCourseTopicsByCourseId(Long courseId, Long componentId, String topicName) {
        Criteria criteria = getCriteria();

        criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);

        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("childCourses.id", courseId)));
        }

        // Restricts results to the one given component.
        if (componentId != null) {
            criteria.add(Restrictions.or(
                    Restrictions.eq("courseComponent.id", componentId)
            ));
        }
        if (topicName != null) {
            criteria.add(Restrictions.ilike("topicName", "%" + topicName + "%"));
        }
        criteria.addOrder(Order.asc("topicSequence"));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return criteria.list();
    }

    /**
     * createAlias without a join type is an inner join, so assignments lacking a faculty, section
     * or course topic are dropped. The component and course joins are left outer, so courseName
     * may be null.
     */
    @Override
    public List<Map> findAllTopicsByFacultySection(Long facultyId, Long sectionId, Long variantId) {
        Criteria criteria = getCriteria(FacultyTopicAssignment.class);
        criteria.createAlias("facultyByFacultyId", "facultyByFacultyId");
        criteria.createAlias("section", "section");
        criteria.createAlias("courseTopic", "courseTopic");
        criteria.createAlias("courseTopic.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);

        // facultyId is always applied; sectionId and variantId narrow the result only when given.
        criteria.add(Restrictions.eq("facultyByFacultyId.id", facultyId));
        if (sectionId != null)
            criteria.add(Restrictions.eq("section.id", sectionId));

        if (variantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", variantId));

        // LinkedHashMap keeps the projection columns in insertion order: id, topicName,
        // courseName, noOfSessions.
        Map<String, String> projections = new LinkedHashMap<>();
        projections.put("courseTopic.id", "id");
        projections.put("courseTopic.topicName", "topicName");
        projections.put("course.courseName", "courseName");
        projections.put("courseTopic.noOfSessions", "noOfSessions");

        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    /**
     * Returns the id and name of every topic linked to one course reading. The left join means a
     * reading-topic row with no topic still yields a row, with null values.
     */
    @Override
    public List<Map> findAllCourseTopicsByCourseReadingId(Long courseReadingId) {

        Criteria criteria = getCriteria(CourseReadingTopic.class);
        criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("courseReading.id", courseReadingId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseTopic.id", "id");
        projections.put("courseTopic.topicName", "topicName");

        ProjectionList projList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projList);

        return criteria.list();
    }

    /**
     * componentId takes precedence: when it is given, courseId is ignored. The left join to
     * facultyTopicAssignments yields one row per assignment. For example, a topic with two
     * assignments gives two rows, and a topic with none gives one row with a null
     * facultyTopicAssignmentId.
     */
    @Override
    public List<Map> findAllCourseTopicAndFacultyDetailsByCourseId(DataListCriteria dataListCriteria, Long courseId, Long componentId) {
        Criteria criteria = getCriteria(CourseTopic.class);

        criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyTopicAssignments", "facultyTopicAssignment", JoinType.LEFT_OUTER_JOIN);

        if (componentId != null) {
            criteria.add(Restrictions.eq("courseComponent.id", componentId));
        } else {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("topicName", "topicName");
        projections.put("noOfSessions", "noOfSessions");
        projections.put("facultyTopicAssignment.id", "facultyTopicAssignmentId");

        ProjectionList projList = Projections.projectionList();

        DAOUtil.createProjection(criteria, projections, projList);
        return criteria.list();
    }

    /**
     * The inner join to courseComponent excludes topics without a component. Results are mapped
     * into IdValueModel with the topic name as value and noOfSessions as count.
     */
    @Override
    public List<IdValueModel> findAllCourseTopicsAndSessionByCourseId(Long courseId, Long componentId, List<Long> sessionIds) {
        Criteria criteria = getCriteria(CourseTopic.class);

        criteria.createAlias("courseComponent", "courseComponent", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("courseComponent.course.id", courseId));
        if (componentId != null) {
            criteria.add(Restrictions.eq("courseComponent.id", componentId));
        }

        // Only when session ids are given does the inner join to coverage plan topics run. It
        // keeps topics planned in at least one listed coverage plan. There is no distinct step, so
        // a topic planned in two listed plans appears twice.
        if (sessionIds != null && !sessionIds.isEmpty()) {
            criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("courseCoveragePlanTopics.courseCoveragePlan.id", sessionIds));
        }

        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("topicName", "value");
        projections.put("noOfSessions", "count");

        DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Lists the non-deleted coverage plan sessions of one course and section, optionally for one
     * component. Left joins keep sessions with no faculty or classroom, leaving facultyName or
     * classRoomCode null.
     */
    @Override
    public List<Map> findAllCourseCoveragePlanByCourseId(Long courseId, Long componentId, Long sectionId) {
        Criteria criteria = getCriteria(CourseCoveragePlan.class);

        criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseTopic.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("courseComponent.course.id", courseId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        if (componentId != null) {
            criteria.add(Restrictions.eq("courseComponent.id", componentId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("sessionNumber", "sessionNumber");
        projections.put("courseTopic.id", "topicId");
        projections.put("sessionDate", "sessionDate");
        projections.put("slotFrom", "slotFrom");
        projections.put("slotTo", "slotTo");
        projections.put("optionalSession", "optionalSession");
        projections.put("whetherAttendanceToBeEntered", "whetherAttendanceToBeEntered");
        projections.put("sessionStatus", "sessionStatus");
        projections.put("whetherPlannedSession", "whetherPlannedSession");
        projections.put("classRoom.code", "classRoomCode");
        projections.put("facultyByFacultyId.printName", "facultyName");
        projections.put("id", "id");

        ProjectionList projList = Projections.projectionList();

        DAOUtil.createProjection(criteria, projections, projList);

        return criteria.list();
    }

    /**
     * When componentId is given it is filtered as a property of the topic, with no join. Only the
     * course branch creates the alias, because that path must go through the component to reach
     * its course.
     */
    @Override
    public List<Map> getTopicList(Long courseId, Long componentId, Long sectionId) {
        Criteria criteria = getCriteria();

        if (componentId != null) {
            criteria.add(Restrictions.eq("courseComponent.id", componentId));
        } else {
            criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseComponent.course.id", courseId));
        }

        Map<String, String> projections = new HashMap<>();
        projections.put("id", "courseTopicId");
        projections.put("topicName", "courseTopicName");
        projections.put("topicMinutes", "topicMinutes");

        DAOUtil.createProjection(criteria, projections);

        return criteria.list();
    }

    /**
     * Same component-or-course choice as getTopicList, then drops every topic whose id is in
     * idList.
     */
    @Override
    public List<Map> findTopicsExceptIds(Long courseId, Long componentId, List<Long> idList) {
        Criteria criteria = getCriteria();

        if (componentId != null) {
            criteria.add(Restrictions.eq("courseComponent.id", componentId));
        } else {
            criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseComponent.course.id", courseId));
        }
        criteria.add(Restrictions.not(Restrictions.in("id", idList)));

        Map<String, String> projections = new HashMap<>();
        projections.put("id", "courseTopicId");
        projections.put("topicName", "courseTopicName");
        projections.put("topicMinutes", "topicMinutes");

        DAOUtil.createProjection(criteria, projections);

        return criteria.list();
    }

    /**
     * Both lists must be non-null, since size() is called on each. An empty courses list adds no
     * course filter. An empty topics list, or one containing 0, adds no topic filter. For example,
     * courses [] and topics [0] return every topic.
     */
    @Override
    public List<CourseTopic> getCourseTopicData(List<Long> courses, List<Long> topics) {
        Criteria criteria = getCriteria();

        if (courses.size() != 0) {
            criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseComponent.course.id", courses));
        }

        if (topics.size() != 0 && !topics.contains(0L))
            criteria.add(Restrictions.in("id", topics));

        return criteria.list();
    }

    /**
     * Matches only topics whose own course is courseId; unlike the methods above, it does not join
     * child courses.
     */
    @Override
    public List<Map> findAllTopicsByCourseId(Long courseId) {
        Criteria criteria = getCriteria();

        criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("course.id", courseId));

        Map<String, String> projections = new HashMap<>();
        projections.put("id", "courseTopicId");
        projections.put("course.courseName", "courseName");
        projections.put("topicName", "topicName");
        projections.put("noOfSessions", "noOfSessions");

        DAOUtil.createProjection(criteria, projections);

        return criteria.list();
    }

    /**
     * Each row is a coverage plan topic, so id is that link's id, not the topic's, and the other
     * fields come from the linked topic. A null or empty courseCoveragePlanIds string adds no plan
     * filter.
     */
    @Override
    public List<WSCourseTopic> getCourseTopicGridData(Long courseId, String courseCoveragePlanIds, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(CourseCoveragePlanTopic.class);
        criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
        if (courseCoveragePlanIds != null && !courseCoveragePlanIds.isEmpty()) {
            criteria.add(Restrictions.in("courseCoveragePlan.id", DAOUtil.StringConvertToListValues(courseCoveragePlanIds)));
        }

        // Paging from dataListCriteria is applied only when it is supplied.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("courseTopic.topicSequence", "topicSequence");
        projections.put("courseTopic.topicName", "topicName");
        projections.put("courseTopic.noOfSessions", "noOfSessions");
        projections.put("courseTopic.topicMinutes", "topicMinutes");
        projections.put("courseTopic.topicDescription", "topicDescription");

        criteria.addOrder(org.hibernate.criterion.Order.asc("courseTopic.topicSequence"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("courseTopic.topicName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseTopic.class);

        return criteria.list();
    }

    /**
     * Same shape as getCourseTopicGridData, but rows are attendance topic links, filtered by the
     * attendance ids parsed from studentCourseAttendanceId.
     */
    @Override
    public List<WSCourseTopic> getCourseStudentAttendanceTopicData(Long courseId, String studentCourseAttendanceId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(StudentCourseAttendanceTopic.class);
        criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
        if (studentCourseAttendanceId != null && !studentCourseAttendanceId.isEmpty()) {
            criteria.add(Restrictions.in("attendance.id", DAOUtil.StringConvertToListValues(studentCourseAttendanceId)));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("courseTopic.topicSequence", "topicSequence");
        projections.put("courseTopic.topicName", "topicName");
        projections.put("courseTopic.noOfSessions", "noOfSessions");
        projections.put("courseTopic.topicMinutes", "topicMinutes");
        projections.put("courseTopic.topicDescription", "topicDescription");

        criteria.addOrder(org.hibernate.criterion.Order.asc("courseTopic.topicSequence"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("courseTopic.topicName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseTopic.class);

        // The second transform call receives a projection list holding a group-by on
        // courseTopic.id along with the same projections.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseTopic.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSCourseTopic.class);

        return executeCriteria(criteria);
    }

    /**
     * Requires an exact match on course code, topic sequence and topic name, and also returns the
     * topic's component id.
     */
    @Override
    public List<Map> findAllTopicDetailsByCourseId(Long courseCode, String topicName, Integer topicSeq) {
        Criteria criteria = getCriteria();

        criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("course.courseCode", courseCode));

        criteria.add(Restrictions.eq("topicSequence", topicSeq));

        criteria.add(Restrictions.eq("topicName", topicName));

        Map<String, String> projections = new HashMap<>();
        projections.put("id", "courseTopicId");
        projections.put("course.courseName", "courseName");
        projections.put("topicName", "topicName");
        projections.put("noOfSessions", "noOfSessions");
        projections.put("courseComponent.id", "courseComponentId");

        DAOUtil.createProjection(criteria, projections);

        return criteria.list();
    }

    /**
     * A non-empty courseIds list takes precedence over courseId. When neither is usable, an empty
     * list is returned without querying. topicName, when given, must match exactly.
     */
    @Override
    public List<NameValueModel> getCourseTopicsByCourseIds(List<Long> courseIds, String topicName, Long courseId) {
        Criteria criteria = getCriteria();

        criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);

        if (courseIds != null && !courseIds.isEmpty())
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("childCourses.id", courseIds)));
        else if (courseId != null)
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("childCourses.id", courseId)));
        else
            return new ArrayList<>();

        if (topicName != null)
            criteria.add(Restrictions.eq("topicName", topicName));

        // Topic and course values are carried in reused NameValueModel fields: course id in id,
        // course code in code, course name in secondValue, and the topic id in periodSequence.
        Map<String, String> projectionMap = new HashMap<>();
        projectionMap.put("course.id", "id");
        projectionMap.put("topicSequence", "sequence");
        projectionMap.put("topicName", "value");
        projectionMap.put("noOfSessions", "programPeriodSeq");
        projectionMap.put("noOfSessions", "programPeriodSeq");
        projectionMap.put("course.courseCode", "code");
        projectionMap.put("course.courseName", "secondValue");
        // Child course code and name fill sequenceNo and nationalId. With the left join they are
        // null for a course without children. A course with several children gives one row per
        // child, since nothing collapses them.
        projectionMap.put("childCourses.courseCode", "sequenceNo");
        projectionMap.put("childCourses.courseName", "nationalId");
        projectionMap.put("id", "periodSequence");

        criteria.addOrder(org.hibernate.criterion.Order.asc("topicSequence"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("topicName"));

        DAOUtil.transformResultListToBeanClass(criteria, projectionMap, NameValueModel.class);

        return criteria.list();
    }

    /**
     * The course joins and the OR on course or child course are added only when courseId is given.
     * In that case a group-by on the topic id collapses the repeats the childCourses join creates.
     */
    @Override
    public List<WSNameValue> findCourseTopicsByCourseIdOptimized(Long courseId, Long componentId, String topicName) {
        Criteria criteria = getCriteria();
        Map<String, String> projectionMap = new HashMap<>();
        ProjectionList projectionList = Projections.projectionList();

        if (courseId != null) {
            criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(
                    Restrictions.eq("course.id", courseId),
                    Restrictions.eq("childCourses.id", courseId))
            );
            projectionList.add(Projections.groupProperty("id"));
        }

        if (componentId != null) {
            criteria.add(Restrictions.or(
                    Restrictions.eq("courseComponent.id", componentId)
            ));
        }

        // isNotBlank skips null, empty and whitespace-only text. Restrictions.like, unlike ilike,
        // leaves case sensitivity to the database.
        if (StringUtils.isNotBlank(topicName)) {
            criteria.add(Restrictions.like("topicName", topicName, MatchMode.ANYWHERE));
        }

        // Results map into WSNameValue, with the topic name as value and topicSequence as
        // sequence.
        projectionMap.put("topicSequence", "sequence");
        projectionMap.put("topicName", "value");
        projectionMap.put("id", "id");

        DAOUtil.transformResultListToBeanClass(criteria, projectionMap, projectionList, WSNameValue.class);

        return executeCriteria(criteria);
    }
}
