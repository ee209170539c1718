/*
 * Builds Hibernate Criteria queries over meeting minutes, joining their event, committee, minute
 * taker and tasks, and in the grid query also the taker's user group and the attached documents
 * with their creators. Each method starts from the inherited getCriteria. All but the two
 * single-row lookups hand the finished criteria to executeCriteria. Only the grid query reads the
 * logged-in user, through the injected AcademiaHelper, and only for the TaskManagement module.
 * Queries that outer-join the task or document collections collapse repeated root rows with
 * DISTINCT_ROOT_ENTITY.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EventMeetingMinutesTaskStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.EventMeetingMinutesDAO;
import in.oblaro.academia.server.entity.EventMeetingMinutes;
import in.oblaro.academia.server.helper.AcademiaHelper;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("eventMeetingMinutesDAO")
public class EventMeetingMinutesDAOImpl extends GenericDAOImpl<EventMeetingMinutes, Long> implements EventMeetingMinutesDAO {

    /**
     * Supplies the user from the security context, which gridData uses to narrow TaskManagement
     * results.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    public EventMeetingMinutesDAOImpl() {
        super(EventMeetingMinutes.class);
    }

    @Override
    public List<EventMeetingMinutes> gridData(final DataListCriteria dataListCriteria
            , final Long eventId, final String moduleName, final Long academyLocationId, final Long userTypeId, final Long minuteTakerId, final Date fromDate, final Date toDate) {

        final Criteria criteria = this.getCriteria(EventMeetingMinutes.class);
        // Every join here is a left outer join, so a minute with no event, taker, tasks or
        // documents still comes back. The aliases also let the restrictions below name paths such
        // as "userGroup.id".
        criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("event.committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("minuteTaker", "minuteTaker", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("minuteTaker.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventMeetingMinutesTasks", "eventMeetingMinutesTasks", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventMeetingMinutesTasks.owner", "owner", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventMeetingMinutesDocuments", "eventMeetingMinutesDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventMeetingMinutesDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
        // A null eventId adds no event filter, so minutes of all events qualify.
        if (eventId != null) {
            criteria.add(Restrictions.eq("event.id", eventId));
        }

        if (moduleName != null && !moduleName.isEmpty()) {
            criteria.add(Restrictions.eq("moduleName", moduleName));
            // Location, user, date, user-type and minute-taker filters apply only when moduleName
            // is exactly "TaskManagement". Any other module is filtered by module name alone.
            if ("TaskManagement".equals(moduleName)) {
                criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
                final WSUser wsUser = this.academiaHelper.getUserFromTheSecurityContext();
                // A user with id 1, or no user or id in the context, is not narrowed to their own
                // minutes. Every other user sees only minutes they took.
                if (wsUser != null && wsUser.getId() != null && wsUser.getId() != 1) {
                    criteria.add(Restrictions.eq("minuteTaker.id", wsUser.getId()));
                }
                // The date filter is inclusive at both ends, and one-sided when only one date is
                // given. For example, fromDate 1 March with toDate null keeps minutes dated on or
                // after 1 March.
                if (fromDate != null && toDate != null) {
                    criteria.add(Restrictions.between("minuteDate", fromDate, toDate));
                } else if (fromDate != null) {
                    criteria.add(Restrictions.ge("minuteDate", fromDate));
                } else if (toDate != null) {
                    criteria.add(Restrictions.le("minuteDate", toDate));
                }

                // A userTypeId of 0 is treated like null and adds no user-group filter.
                if (userTypeId != null && userTypeId != 0) {
                    criteria.add(Restrictions.eq("userGroup.id", userTypeId));
                }
                // This is ANDed with the security-context restriction above. If a user other than
                // id 1 passes another taker's id, no rows match.
                if (minuteTakerId != null) {
                    criteria.add(Restrictions.eq("minuteTaker.id", minuteTakerId));
                }
            }
        }
        // Newest minute date first. The id order breaks ties between minutes on the same date.
        criteria.addOrder(Order.desc("minuteDate"));
        criteria.addOrder(Order.desc("id"));
        // The task and document joins repeat each minute once per joined row. This collapses those
        // rows back to one entity each, in memory after the query runs.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    @Override
    public EventMeetingMinutes findById(final Long id) {

        final Criteria criteria = this.getCriteria(EventMeetingMinutes.class);
        criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("event.committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("minuteTaker", "minuteTaker", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventMeetingMinutesTasks", "eventMeetingMinutesTasks", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventMeetingMinutesTasks.owner", "owner", JoinType.LEFT_OUTER_JOIN);
        // With a null id no filter is added. uniqueResult then throws once more than one distinct
        // minute exists.
        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // The distinct transformer is set before uniqueResult, so rows repeated by the task join
        // resolve to the single minute rather than failing as non-unique.
        return (EventMeetingMinutes) criteria.uniqueResult();
    }

    @Override
    public List<EventMeetingMinutes> findAllPreviousMinute(final Long eventId) {

        final Criteria criteria = this.getCriteria(EventMeetingMinutes.class);
        criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("event.committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("minuteTaker", "minuteTaker", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventMeetingMinutesTasks", "eventMeetingMinutesTasks", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventMeetingMinutesTasks.owner", "owner", JoinType.LEFT_OUTER_JOIN);
        if (eventId != null) {
            criteria.add(Restrictions.eq("event.id", eventId));
        }
        // Keeps only minutes that have at least one task whose status equals the PENDING code
        // name. The filter is applied through the outer-joined task alias.
        criteria.add(Restrictions.eq("eventMeetingMinutesTasks.status", EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName()));
        criteria.addOrder(Order.desc("minuteDate"));
        criteria.addOrder(Order.desc("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    @Override
    public EventMeetingMinutes uniqueMinuteSubject(final Long eventId, final String minuteSubject, final String moduleName) {
        final Criteria criteria = this.getCriteria(EventMeetingMinutes.class);
        // Each filter is skipped when its argument is null, empty or (for eventId) not positive.
        // Calling with all three blank matches every minute.
        if (eventId != null && eventId > 0) {
            criteria.add(Restrictions.eq("event.id", eventId));
        }

        if (minuteSubject != null && !minuteSubject.isEmpty()) {
            criteria.add(Restrictions.eq("minuteSubject", minuteSubject));
        }

        if (moduleName != null && !moduleName.isEmpty()) {
            criteria.add(Restrictions.eq("moduleName", moduleName));
        }
        // Limiting to one row means uniqueResult returns the first match or null instead of
        // throwing on duplicates. With no ordering set, which duplicate is returned is not fixed.
        criteria.setMaxResults(1);
        return (EventMeetingMinutes) criteria.uniqueResult();
    }

    @Override
    public List<EventMeetingMinutes> findByEventId(final Long id) {
        final Criteria criteria = this.getCriteria(EventMeetingMinutes.class);
        criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);
        // Filters on the event id with no null check and no distinct step. The event join is
        // single-valued, so it does not repeat rows.
        criteria.add(Restrictions.eq("event.id", id));
        return this.executeCriteria(criteria);
    }
}
