/*
 * Lists the documents attached to one meeting minute, joining each document and its creator.
 * Paging details come from an optional DataListCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EventMeetingMinutesDocumentDAO;
import in.oblaro.academia.server.entity.EventMeetingMinutesDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("eventMeetingMinutesDocumentDAO")
public class EventMeetingMinutesDocumentDAOImpl extends GenericDAOImpl<EventMeetingMinutesDocument, Long> implements EventMeetingMinutesDocumentDAO {

    public EventMeetingMinutesDocumentDAOImpl() {
        super(EventMeetingMinutesDocument.class);
    }

    @Override
    public List<EventMeetingMinutesDocument> findByCriteria(final Long eventMeetingMinutesId, DataListCriteria dataListCriteria) {
        final Criteria criteria = this.getCriteria(EventMeetingMinutesDocument.class);
        // createCriteria opens left-outer-joined sub-criteria named "document" and "createdBy".
        // Documents with no creator are still returned.
        criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

        // A null minute id removes the filter, so documents of every minute are returned.
        if (eventMeetingMinutesId != null) {
            criteria.add(Restrictions.eq("eventMeetingMinutes.id", eventMeetingMinutesId));
        }
        // DAOUtil.populatePaginationCriteria is applied only when a DataListCriteria is supplied.
        // Otherwise the full result list is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return this.executeCriteria(criteria);
    }

}
