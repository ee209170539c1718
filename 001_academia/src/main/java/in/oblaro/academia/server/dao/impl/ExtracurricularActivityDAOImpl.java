/*
 * Queries extracurricular activity records, leaving out those flagged isDeleted in every lookup
 * except the student listing. findbyPersonId and findTotalCount give one page and the matching
 * total for the same person. findAll builds a filtered report as projected row maps, and
 * findbyStudentIds groups whole entities by person id. findAllExtracurricularStudents lists the
 * students linked to an activity, each with their current program.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExtraCurricularActivityDAO;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("extraCurricularActivityDAO")
public class ExtracurricularActivityDAOImpl extends GenericDAOImpl<ExtracurricularActivity, Long> implements ExtraCurricularActivityDAO {

    public ExtracurricularActivityDAOImpl() {
        super(ExtracurricularActivity.class);
    }

    @Override
    public List<ExtracurricularActivity> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        // Left joins bring in community, activity type and event, so activities lacking any of
        // them are still listed.
        criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventId", "eventId", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
        // Paging applies to the filtered rows. No order is set, so what lands on each page follows
        // the database's order.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public Long findTotalCount(Long personId) {
        // Uses the same person and deletion filters as findbyPersonId, so it gives the total
        // behind that method's pages.
        Criteria criteria = getCriteria();
        criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
        Integer totalRecord = ((Number) criteria
                .setProjection(Projections.rowCount()).uniqueResult())
                .intValue();
        return Long.valueOf(totalRecord.intValue());
    }

    @Override
    public ExtracurricularActivity findById(Long id) {
        // Returns null for a deleted or unknown id. Person is joined here as well, unlike in the
        // per-person list.
        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventId", "eventId", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("id", id));
        return (ExtracurricularActivity) criteria.uniqueResult();
    }

    @Override
    public List<ExtracurricularActivity> findAllByPersonId(Long personId) {
        // Applies the same filters as findbyPersonId, but without paging or joins.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
        return criteria.list();
    }

    @Override
    public List<Map> findAll(DataListCriteria dataListCriteria, Long eventNameId, Long personId,
                             Long activityTypeId, Date fromDate, Date toDate, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventId", "eventId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventId.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventId.resourceBookingAcademyLocations", "resourceBookingAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        if (eventNameId != null) {
            criteria.add(Restrictions.eq("eventId.id", eventNameId));
        }
        if (personId != null) {
            criteria.add(Restrictions.eq("person.id", personId));
        }
        if (activityTypeId != null) {
            criteria.add(Restrictions.eq("activityType.id", activityTypeId));
        }
        // The award date range applies only when both ends are given, and a single bound is
        // ignored. between includes both ends.
        if ((fromDate != null) && (toDate != null)) {
            criteria.add(Restrictions.between("awardDate", fromDate, toDate));
        }

        // With a location id, activities whose event belongs to that location pass, and so do
        // those whose joined location is null. Without a location id, no location filter is added.
        Disjunction alDisjunction = Restrictions.disjunction();
        alDisjunction.add(Restrictions.eq("academyLocation.id", academyLocationId)).add(Restrictions.isNull("academyLocation.id"));
        if (academyLocationId != null) {
            criteria.add(alDisjunction);
        }

        // Under SQL rules a comparison with a null eventName is not true, so this also drops
        // activities with no linked event.
        criteria.add(Restrictions.ne("eventId.eventName", "OTHEREVENT"));
        // Events described as Session are excluded. A null description is kept explicitly, for the
        // same null reason.
        criteria.add(
                Restrictions.or(Restrictions.ne("eventId.purposeDescription", "Session"),
                        Restrictions.isNull("eventId.purposeDescription")));

        // Each entry maps an entity path to its alias in the result rows, for example
        // person.printName to studentName.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("person.id", "studentId");
        projections.put("person.printName", "studentName");
        projections.put("activityType.id", "activityTypeId");
        projections.put("activityType.value", "activityType");
        projections.put("activityName", "activityName");
        projections.put("organization", "organization");
        projections.put("awardDate", "awardDate");
        projections.put("performance", "performance");
        projections.put("remarks", "remarks");
        projections.put("isCurrentOrganization", "isCurrentOrganization");
        projections.put("community.id", "communityId");
        projections.put("community.communityName", "communityName");
        projections.put("eventId.id", "eventId");
        projections.put("eventId.eventName", "eventName");
        projections.put("version", "version");

        ProjectionList projectionList = Projections.projectionList();

        // Paging is optional here; a null dataListCriteria returns every matching row.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public MultiMap findbyStudentIds(List<Long> studentIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        // Inner joins keep only activities whose person has a student record with an id in the
        // given list.
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.students", "student", JoinType.INNER_JOIN);
        criteria.createAlias("eventId", "eventId", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.in("student.id", studentIds));
        List<ExtracurricularActivity> list = executeCriteria(criteria);
        MultiMap map = new MultiValueMap();
        // Grouping is by person id, not student id, so callers must look up activities by the
        // person's id. The MultiValueMap keeps every activity of a person under that one key.
        list.forEach(a -> map.put(a.getPerson().getId(),a));
        return map;
    }

    @Override
    public List<Map> findAllExtracurricularStudents(Long extracurricularActivityId) {
        Criteria criteria = getCriteria(ExtracurricularActivity.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        // These conditions on the left-joined enrolment reject rows with no enrolment, so only
        // students in a current period and section with no exit date are listed.
        criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));

        // Matches the activity with this id and any activity whose extracurricularActivityId
        // points to it. A null id lists such students across all activities.
        if (extracurricularActivityId != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.eq("extracurricularActivityId", extracurricularActivityId));
            nameDisjunction.add(Restrictions.eq("id", extracurricularActivityId));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("student.code", "code");
        projections.put("student.id", "studentId");
        projections.put("person.printName", "value");
        projections.put("program.programNameToBePrint", "programName");
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

}
