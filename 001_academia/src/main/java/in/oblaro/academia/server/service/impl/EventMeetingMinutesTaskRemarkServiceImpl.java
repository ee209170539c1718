/*
 * Read access to remarks on meeting-minutes tasks. The generic service behaviour runs on the
 * injected remark DAO, plus a lookup of all remarks for one task id in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EventMeetingMinutesTaskRemarkDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EventMeetingMinutesTaskRemark;
import in.oblaro.academia.server.service.EventMeetingMinutesTaskRemarkService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "eventMeetingMinutesTaskRemarkService")
public class EventMeetingMinutesTaskRemarkServiceImpl extends GenericServiceImpl<EventMeetingMinutesTaskRemark>
        implements EventMeetingMinutesTaskRemarkService {

    @Autowired
    @Qualifier("eventMeetingMinutesTaskRemarkDAO")
    private EventMeetingMinutesTaskRemarkDAO eventMeetingMinutesTaskRemarkDAO;

    EventMeetingMinutesTaskRemarkServiceImpl() {
    }

    /**
     * Supplies this DAO to the generic operations inherited from GenericServiceImpl.
     */
    @Override
    public GenericDAO<EventMeetingMinutesTaskRemark, Long> getBaseDAO() {
        return eventMeetingMinutesTaskRemarkDAO;
    }

    /**
     * Joins an existing transaction or opens a read-only one; the task id goes straight to the DAO
     * query.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<EventMeetingMinutesTaskRemark> findByTaskId(Long eventMeetingMinutesTaskId) {
        return eventMeetingMinutesTaskRemarkDAO.findByTaskId(eventMeetingMinutesTaskId);
    }

}
