package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.SystemMsgEventConfigDAO;
import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.service.SystemMsgEventConfigService;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("systemMsgEventConfigService")
public class SystemMsgEventConfigServiceImpl extends MsgGenericServiceImpl<SystemMsgEventConfig> implements SystemMsgEventConfigService {

    /** Codes of the course-wise weekly attendance summary events begin with this. */
    public static final String WEEKLY_SUMMARY_EVENT_PREFIX = "COURSE_WISE_STUDENT_ATTENDANCE_WEEKLY_SUMMARY";

    @Autowired
    private SystemMsgEventConfigDAO systemMsgEventConfigDAO;

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public MsgGenericDAO<SystemMsgEventConfig, Long> getBaseDAO() {
        return systemMsgEventConfigDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SystemMsgEventConfig> findByMsgEventCode(String eventCode) {
        return systemMsgEventConfigDAO.findByMsgEventCode(eventCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SystemMsgEventConfig> findByMsgEventCode(Long systemMsgEventId, Long msgConfigLevelId, Long configLevelValue) {
        return systemMsgEventConfigDAO.findByMsgEventCode(systemMsgEventId, msgConfigLevelId, configLevelValue);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SystemMsgEventConfig findMsgEventConfigById(Long id) {
        return systemMsgEventConfigDAO.findById(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventIds() {
        return sessionFactory.getCurrentSession().createCriteria(SystemMsgEvent.class)
                .add(Restrictions.like("code", WEEKLY_SUMMARY_EVENT_PREFIX + "%")).setProjection(Projections.id()).list();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventConfigIds(List<Long> eventIds) {
        if (eventIds == null || eventIds.isEmpty()) {
            return new ArrayList<>();
        }
        return systemMsgEventConfigDAO.findConfigIdsByEventIds(eventIds);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MonthlyReportMaster> triggerClientWiseReportProcedure() {
        return sessionFactory.getCurrentSession().createCriteria(MonthlyReportMaster.class)
                .addOrder(Order.asc("sequencesInternal")).addOrder(Order.asc("id")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MonthlyReportMasterInspirasi> triggerClientWiseReportProcedureForInspirasi() {
        return sessionFactory.getCurrentSession().createCriteria(MonthlyReportMasterInspirasi.class)
                .addOrder(Order.asc("sequencesInternal")).addOrder(Order.asc("id")).list();
    }
}
