package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.entity.MonthlyReportCount;
import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.service.ClientWiseReportService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("clientWiseReportService")
public class ClientWiseReportServiceImpl extends AbstractClientWiseReportService implements ClientWiseReportService {

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void getMonthlyDataForMonthlyUsagesReportFor15Days(MonthlyReportMaster monthlyReportMaster) {
        Calendar calendar = Calendar.getInstance();
        Date start;
        Date end;
        if (calendar.get(Calendar.DAY_OF_MONTH) > 15) {
            calendar.set(Calendar.DATE, 1);
            start = calendar.getTime();
            calendar.set(Calendar.DATE, 15);
            end = calendar.getTime();
        } else {
            calendar.add(Calendar.MONTH, -1);
            calendar.set(Calendar.DATE, 16);
            start = calendar.getTime();
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            end = calendar.getTime();
        }
        store(monthlyReportMaster, start, end);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void createMothlyLoginHistoryRecords() {
        List<MonthlyReportMaster> masters = sessionFactory.getCurrentSession().createCriteria(MonthlyReportMaster.class)
                .add(Restrictions.eq("whetherLoginHistory", Boolean.TRUE)).addOrder(Order.asc("sequencesInternal")).list();
        Date[] window = monthToDate();
        for (MonthlyReportMaster master : masters) {
            store(master, window[0], window[1]);
        }
    }

    private void store(MonthlyReportMaster master, Date start, Date end) {
        MonthlyReportCount previous = latest(master.getId());
        MonthlyReportCount count = new MonthlyReportCount();
        count.setMonthlyReportMaster(master);
        count.setMonthlyCount(runCount(master.getCountQuery(), start, end));
        count.setPercent(previous == null ? null : percentChange(previous.getMonthlyCount(), count.getMonthlyCount()));
        count.setReportDate(new Date());
        sessionFactory.getCurrentSession().save(count);
    }

    private MonthlyReportCount latest(Long masterId) {
        return (MonthlyReportCount) sessionFactory.getCurrentSession().createCriteria(MonthlyReportCount.class)
                .add(Restrictions.eq("monthlyReportMaster.id", masterId)).addOrder(Order.desc("reportDate"))
                .addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void prepareMAilAndSendToClient(Exception exception) {
        if (exception != null) {
            sendMail("Client-wise usage report failed", failureText(exception));
            return;
        }
        List<MonthlyReportMaster> masters = sessionFactory.getCurrentSession().createCriteria(MonthlyReportMaster.class)
                .addOrder(Order.asc("sequencesInternal")).addOrder(Order.asc("id")).list();
        StringBuilder text = new StringBuilder("Client-wise usage report\n\n");
        for (MonthlyReportMaster master : masters) {
            MonthlyReportCount count = latest(master.getId());
            text.append(master.getSummary_display() != null ? master.getSummary_display() : master.getParamName()).append(": ")
                    .append(count == null ? "-" : count.getMonthlyCount());
            if (count != null && count.getPercent() != null) {
                text.append(String.format(" (%+.1f%%)", count.getPercent()));
            }
            text.append('\n');
        }
        sendMail("Client-wise usage report", text.toString());
    }
}
