package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.ClientWiseReportDAO;
import in.oblaro.messaging.entity.ClientWiseReportSetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("clientWiseReportDAO")
public class ClientWiseReportDAOImpl implements ClientWiseReportDAO {

    private static final String SMTP_PREFIX = "SMTP2GO_";

    @Autowired
    private SessionFactory sessionFactory;

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> getSMTP2GOcredentials() {
        List<ClientWiseReportSetting> rows = sessionFactory.getCurrentSession().createCriteria(ClientWiseReportSetting.class)
                .add(Restrictions.like("code", SMTP_PREFIX + "%")).addOrder(Order.asc("id")).list();
        Map<String, String> credentials = new LinkedHashMap<>();
        for (ClientWiseReportSetting row : rows) {
            credentials.put(row.getCode().substring(SMTP_PREFIX.length()), row.getValue());
        }
        return credentials;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getUsageReportEmailsForExcel() {
        List<ClientWiseReportSetting> rows = sessionFactory.getCurrentSession().createCriteria(ClientWiseReportSetting.class)
                .add(Restrictions.eq("code", "USAGE_REPORT_EMAIL")).addOrder(Order.asc("id")).list();
        List<String> emails = new ArrayList<>();
        for (ClientWiseReportSetting row : rows) {
            emails.add(row.getValue());
        }
        return emails;
    }
}
