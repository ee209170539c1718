package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.entity.MonthlyReportCountInspirasi;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;
import in.oblaro.messaging.service.ClientWiseReportForInspirasiService;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("ClientWiseReportForInspirasiService")
public class ClientWiseReportForInspirasiServiceImpl extends AbstractClientWiseReportService implements ClientWiseReportForInspirasiService {

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void getMonthlyDataForMonthlyUsagesReport(MonthlyReportMasterInspirasi monthlyReportMaster, Long periodType) {
        int monthsBack = periodType == null ? 1 : (int) Math.max(0, periodType - 1);
        Date[] window = monthWindow(monthsBack);
        store(monthlyReportMaster, periodType, window[0], window[1]);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public MonthlyReportCountInspirasi findRecordExistInMonthlyReportCount() {
        return (MonthlyReportCountInspirasi) sessionFactory.getCurrentSession().createCriteria(MonthlyReportCountInspirasi.class)
                .addOrder(Order.asc("id")).setMaxResults(1).uniqueResult();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public boolean isNewMonthlyReportMaster(Long monthlyReportMasterId) {
        Long count = (Long) sessionFactory.getCurrentSession().createCriteria(MonthlyReportCountInspirasi.class)
                .add(Restrictions.eq("monthlyReportMaster.id", monthlyReportMasterId)).setProjection(Projections.rowCount())
                .uniqueResult();
        return count == null || count == 0L;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void createMothlyLoginHistoryRecords() {
        List<MonthlyReportMasterInspirasi> masters = sessionFactory.getCurrentSession()
                .createCriteria(MonthlyReportMasterInspirasi.class).add(Restrictions.eq("whetherLoginHistory", Boolean.TRUE))
                .addOrder(Order.asc("sequencesInternal")).list();
        Date[] window = monthToDate();
        for (MonthlyReportMasterInspirasi master : masters) {
            store(master, 1L, window[0], window[1]);
        }
    }

    private void store(MonthlyReportMasterInspirasi master, Long periodType, Date start, Date end) {
        MonthlyReportCountInspirasi previous = latest(master.getId());
        MonthlyReportCountInspirasi count = new MonthlyReportCountInspirasi();
        count.setMonthlyReportMaster(master);
        count.setPeriodType(periodType);
        count.setMonthlyCount(runCount(master.getCountQuery(), start, end));
        count.setPercent(previous == null ? null : percentChange(previous.getMonthlyCount(), count.getMonthlyCount()));
        count.setReportDate(end);
        sessionFactory.getCurrentSession().save(count);
    }

    private MonthlyReportCountInspirasi latest(Long masterId) {
        return (MonthlyReportCountInspirasi) sessionFactory.getCurrentSession().createCriteria(MonthlyReportCountInspirasi.class)
                .add(Restrictions.eq("monthlyReportMaster.id", masterId)).addOrder(Order.desc("reportDate"))
                .addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void prepareMAilAndSendToClient(Exception exception) {
        if (exception != null) {
            sendMail("Inspirasi usage report failed", failureText(exception));
            return;
        }
        List<MonthlyReportMasterInspirasi> masters = sessionFactory.getCurrentSession()
                .createCriteria(MonthlyReportMasterInspirasi.class).addOrder(Order.asc("sequencesInternal"))
                .addOrder(Order.asc("id")).list();
        StringBuilder text = new StringBuilder("Inspirasi usage report\n\n");
        for (MonthlyReportMasterInspirasi master : masters) {
            MonthlyReportCountInspirasi count = latest(master.getId());
            text.append(master.getSummary_display() != null ? master.getSummary_display() : master.getParamName()).append(": ")
                    .append(count == null ? "-" : count.getMonthlyCount());
            if (count != null && count.getPercent() != null) {
                text.append(String.format(" (%+.1f%%)", count.getPercent()));
            }
            text.append('\n');
        }
        sendMail("Inspirasi usage report", text.toString());
    }
}
