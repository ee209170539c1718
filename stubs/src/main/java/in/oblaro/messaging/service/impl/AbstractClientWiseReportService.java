package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.ClientWiseReportDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// What the two client-wise usage reports share: running a master's count query over a date
// window, and mailing through the SMTP2GO settings.
public abstract class AbstractClientWiseReportService {

    @Autowired
    protected SessionFactory sessionFactory;

    @Autowired
    protected ClientWiseReportDAO clientWiseReportDAO;

    /** The first column of the first row of the query over [start, end]; null when no query or no row. */
    protected String runCount(String countQuery, Date start, Date end) {
        if (countQuery == null || countQuery.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SQLQuery query = sessionFactory.getCurrentSession().createSQLQuery(countQuery);
        for (String name : query.getNamedParameters()) {
            if ("startDate".equals(name)) {
                query.setParameter(name, day.format(start));
            } else if ("endDate".equals(name)) {
                query.setParameter(name, day.format(end));
            }
        }
        List<?> rows = query.setMaxResults(1).list();
        if (rows.isEmpty() || rows.get(0) == null) {
            return null;
        }
        Object first = rows.get(0) instanceof Object[] ? ((Object[]) rows.get(0))[0] : rows.get(0);
        return first == null ? null : first.toString();
    }

    /** Percentage change from the previous figure to this one; null unless both are numbers and the previous is not 0. */
    protected static Double percentChange(String previous, String current) {
        try {
            double before = Double.parseDouble(previous);
            double now = Double.parseDouble(current);
            return before == 0 ? null : (now - before) * 100.0 / before;
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    protected static Date[] monthWindow(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsBack);
        calendar.set(Calendar.DATE, 1);
        Date start = calendar.getTime();
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new Date[] { start, calendar.getTime() };
    }

    protected static Date[] monthToDate() {
        Calendar calendar = Calendar.getInstance();
        Date end = calendar.getTime();
        calendar.set(Calendar.DATE, 1);
        return new Date[] { calendar.getTime(), end };
    }

    /** Mails subject and text to the usage report addresses through the SMTP2GO settings. */
    protected void sendMail(String subject, String text) {
        Map<String, String> credentials = clientWiseReportDAO.getSMTP2GOcredentials();
        List<String> recipients = clientWiseReportDAO.getUsageReportEmailsForExcel();
        if (recipients.isEmpty() || credentials.get("host") == null || credentials.get("from") == null) {
            throw new IllegalStateException("client-wise report mail settings (SMTP2GO_host, SMTP2GO_from, USAGE_REPORT_EMAIL) are missing");
        }
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", credentials.get("host"));
        if (credentials.get("port") != null) {
            props.put("mail.smtp.port", credentials.get("port"));
        }
        boolean auth = credentials.get("username") != null;
        props.put("mail.smtp.auth", String.valueOf(auth));
        props.put("mail.smtp.starttls.enable", "true");
        try {
            Session session = Session.getInstance(props);
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(credentials.get("from")));
            List<InternetAddress> to = new ArrayList<>();
            for (String recipient : recipients) {
                if (recipient != null && !recipient.trim().isEmpty()) {
                    to.add(new InternetAddress(recipient.trim()));
                }
            }
            message.setRecipients(Message.RecipientType.TO, to.toArray(new InternetAddress[0]));
            message.setSubject(subject);
            message.setText(text, "UTF-8");
            if (auth) {
                Transport.send(message, credentials.get("username"), credentials.get("password"));
            } else {
                Transport.send(message);
            }
        } catch (MessagingException e) {
            throw new IllegalStateException("client-wise report mail could not be sent", e);
        }
    }

    protected static String failureText(Exception exception) {
        StringBuilder text = new StringBuilder("The client-wise usage report failed: ").append(exception);
        for (StackTraceElement element : exception.getStackTrace()) {
            text.append("\n    at ").append(element);
        }
        return text.toString();
    }
}
