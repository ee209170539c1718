/*
 * Fetches the remarks recorded against a meeting-minute task, newest id first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EventMeetingMinutesTaskRemarkDAO;
import in.oblaro.academia.server.entity.EventMeetingMinutesTaskRemark;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("eventMeetingMinutesTaskRemarkDAO")
public class EventMeetingMinutesTaskRemarkDAOImpl extends GenericDAOImpl<EventMeetingMinutesTaskRemark, Long> implements EventMeetingMinutesTaskRemarkDAO {

    public EventMeetingMinutesTaskRemarkDAOImpl() {
        super(EventMeetingMinutesTaskRemark.class);
    }

    @Override
    public List<EventMeetingMinutesTaskRemark> findByTaskId(final Long eventMeetingMinutesTaskId) {

        final Criteria criteria = this.getCriteria(EventMeetingMinutesTaskRemark.class);
        // Both null and non-positive ids skip the filter. For example, passing 0 returns remarks
        // for every task rather than none.
        if (eventMeetingMinutesTaskId != null && eventMeetingMinutesTaskId > 0) {
            criteria.add(Restrictions.eq("eventMeetingMinutesTask.id", eventMeetingMinutesTaskId));
        }
        // Descending id puts the most recently inserted remark first, assuming ids grow on insert.
        criteria.addOrder(Order.desc("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

}
