package in.oblaro.messaging.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.SNSNotification;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.wsentity.WSEmailDocument;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("msgRecipientLogDAO")
public class MsgRecipientLogDAOImpl extends MsgGenericDAOImpl<MsgRecipientLog, Long> implements MsgRecipientLogDAO {

    public MsgRecipientLogDAOImpl() {
        super(MsgRecipientLog.class);
    }

    /** Event configuration id to event code, for the system event configurations among the ids. */
    @SuppressWarnings("unchecked")
    private Map<Long, String> eventCodes(Collection<Long> eventConfigIds) {
        Map<Long, String> codes = new HashMap<>();
        if (eventConfigIds.isEmpty()) {
            return codes;
        }
        List<Object[]> rows = getCriteria(SystemMsgEventConfig.class).createAlias("systemMsgEvent", "event")
                .add(Restrictions.in("id", eventConfigIds))
                .setProjection(Projections.projectionList().add(Projections.id()).add(Projections.property("event.code"))).list();
        for (Object[] row : rows) {
            codes.put((Long) row[0], (String) row[1]);
        }
        return codes;
    }

    @SuppressWarnings("unchecked")
    private Criteria filtered(MessageReportFilterModel filter) {
        Criteria criteria = getCriteria().createAlias("msgEventConfig", "msgEventConfig")
                .createAlias("msgDeliveryMode", "msgDeliveryMode", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
        if (filter.getDeliveryModeId() != null) {
            criteria.add(Restrictions.eq("msgDeliveryMode.id", filter.getDeliveryModeId()));
        }
        if (filter.getFromDate() != null) {
            criteria.add(Restrictions.ge("sentDate", startOfDay(filter.getFromDate())));
        }
        if (filter.getToDate() != null) {
            criteria.add(Restrictions.lt("sentDate", startOfNextDay(filter.getToDate())));
        }
        if (filter.getStatus() != null && !filter.getStatus().trim().isEmpty() && !"Blocked".equalsIgnoreCase(filter.getStatus())) {
            Disjunction status = Restrictions.disjunction();
            status.add(Restrictions.eq("deliveryStatus", filter.getStatus()).ignoreCase());
            for (StatusCode code : StatusCode.values()) {
                if (code.name().equalsIgnoreCase(filter.getStatus())) {
                    status.add(Restrictions.eq("queueStatus", code));
                }
            }
            criteria.add(status);
        }
        if (filter.getContact() != null && !filter.getContact().trim().isEmpty()) {
            criteria.add(Restrictions.ilike("contact", filter.getContact().trim(), MatchMode.ANYWHERE));
        }
        List<String> contacts = new ArrayList<>();
        for (List<String> list : java.util.Arrays.asList(filter.getContactList(), filter.getEmailIds(), filter.getMobNos())) {
            if (list != null) {
                contacts.addAll(list);
            }
        }
        if (filter.getContactList() != null || filter.getEmailIds() != null || filter.getMobNos() != null) {
            criteria.add(contacts.isEmpty() ? Restrictions.sqlRestriction("1 = 0") : Restrictions.in("contact", contacts));
        }
        if (filter.getMsgRcpntLogIds() != null) {
            criteria.add(filter.getMsgRcpntLogIds().isEmpty() ? Restrictions.sqlRestriction("1 = 0")
                    : Restrictions.in("id", filter.getMsgRcpntLogIds()));
        }
        if (filter.getRecipientFullName() != null && !filter.getRecipientFullName().trim().isEmpty()) {
            criteria.add(Restrictions.ilike("recipientFullName", filter.getRecipientFullName().trim(), MatchMode.ANYWHERE));
        }
        if (filter.getSentBy() != null) {
            criteria.add(Restrictions.eq("sentBy", filter.getSentBy()));
        }
        List<String> eventCodes = new ArrayList<>();
        if (filter.getEventName() != null && !filter.getEventName().trim().isEmpty()) {
            eventCodes.add(filter.getEventName().trim());
        }
        if (filter.getEventNameList() != null) {
            eventCodes.addAll(filter.getEventNameList());
        }
        if (!eventCodes.isEmpty() || Boolean.TRUE.equals(filter.getWhetherSysMsgEvent())) {
            Criteria events = getCriteria(SystemMsgEventConfig.class).createAlias("systemMsgEvent", "event");
            if (!eventCodes.isEmpty()) {
                Disjunction byName = Restrictions.disjunction();
                byName.add(Restrictions.in("event.code", eventCodes));
                byName.add(Restrictions.in("event.name", eventCodes));
                events.add(byName);
            }
            List<Long> configIds = events.setProjection(Projections.id()).list();
            criteria.add(configIds.isEmpty() ? Restrictions.sqlRestriction("1 = 0") : Restrictions.in("msgEventConfig.id", configIds));
        }
        return criteria;
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date startOfNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    private static void page(Criteria criteria, DataListCriteria dataListCriteria) {
        if (dataListCriteria != null && dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null
                && dataListCriteria.getPageNo() > 0 && dataListCriteria.getRecordPerPage() > 0) {
            criteria.setFirstResult((int) ((dataListCriteria.getPageNo() - 1) * dataListCriteria.getRecordPerPage()));
            criteria.setMaxResults(dataListCriteria.getRecordPerPage().intValue());
        }
    }

    @SuppressWarnings("unchecked")
    private List<MessageReportModel> report(MessageReportFilterModel filter, DataListCriteria dataListCriteria) {
        Criteria criteria = filtered(filter).addOrder(Order.desc("sentDate")).addOrder(Order.desc("id"));
        page(criteria, dataListCriteria);
        List<MsgRecipientLog> logs = criteria.list();
        List<Long> configIds = new ArrayList<>();
        for (MsgRecipientLog log : logs) {
            if (log.getMsgEventConfig() != null) {
                configIds.add(log.getMsgEventConfig().getId());
            }
        }
        Map<Long, String> codes = eventCodes(configIds);
        List<MessageReportModel> rows = new ArrayList<>(logs.size());
        for (MsgRecipientLog log : logs) {
            MessageReportModel row = new MessageReportModel();
            row.setMsgRcpntLogId(log.getId());
            if (log.getMsgEventConfig() != null) {
                row.setMsgEventConfigId(log.getMsgEventConfig().getId());
                row.setEventName(codes.get(log.getMsgEventConfig().getId()));
            }
            row.setRecipientFullName(log.getRecipientFullName());
            row.setContact(log.getContact());
            row.setSubjectLine(log.getSubjectLine());
            row.setMsgContent(log.getMsgContent() == null ? null : new String(log.getMsgContent(), StandardCharsets.UTF_8));
            row.setDeliveryMode(log.getMsgDeliveryMode() == null ? null : log.getMsgDeliveryMode().getCode());
            row.setSentDate(log.getSentDate());
            row.setMessageId(log.getMessageId());
            row.setQueueStatus(log.getQueueStatus());
            row.setDeliveryStatus(log.getDeliveryStatus());
            rows.add(row);
        }
        return rows;
    }

    @Override
    public List<MessageReportModel> findSystemMsgEventReport(MessageReportFilterModel filter, DataListCriteria dataListCriteria) {
        return report(filter, dataListCriteria);
    }

    @Override
    public List<MessageReportModel> findSystemMsgEventReportForJasper(MessageReportFilterModel filter, DataListCriteria dataListCriteria) {
        return report(filter, dataListCriteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findSystemMsgEventReportId(MessageReportFilterModel filter) {
        return filtered(filter).setProjection(Projections.id()).addOrder(Order.desc("id")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MessageReportModel> findSNSEmailStatusByMessageId(List<String> messageIds, DataListCriteria dataListCriteria) {
        List<MessageReportModel> rows = new ArrayList<>();
        if (messageIds == null || messageIds.isEmpty()) {
            return rows;
        }
        Criteria criteria = getCriteria(SNSNotification.class).add(Restrictions.in("messageId", messageIds))
                .addOrder(Order.asc("notificationTimestamp"));
        page(criteria, dataListCriteria);
        Map<String, SNSNotification> latest = new LinkedHashMap<>();
        for (SNSNotification notification : (List<SNSNotification>) criteria.list()) {
            latest.put(notification.getMessageId(), notification);
        }
        for (SNSNotification notification : latest.values()) {
            MessageReportModel row = new MessageReportModel();
            row.setMessageId(notification.getMessageId());
            row.setContact(notification.getRecipient());
            row.setSnsStatus(notification.getNotificationType());
            row.setDiagnosticCode(notification.getDiagnosticCode());
            rows.add(row);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private List<WSEmailDocument> documents(MessageReportFilterModel filter, boolean systemEvents) {
        List<WSEmailDocument> documents = new ArrayList<>();
        if (filter.getMsgRcpntLogIds() == null || filter.getMsgRcpntLogIds().isEmpty()) {
            return documents;
        }
        List<MsgRecipientDocuments> rows = getCriteria(MsgRecipientDocuments.class).createAlias("msgRecipientLog", "log")
                .add(Restrictions.in("log.id", filter.getMsgRcpntLogIds())).addOrder(Order.asc("id")).list();
        List<Long> configIds = new ArrayList<>();
        for (MsgRecipientDocuments row : rows) {
            if (row.getMsgRecipientLog().getMsgEventConfig() != null) {
                configIds.add(row.getMsgRecipientLog().getMsgEventConfig().getId());
            }
        }
        Map<Long, String> codes = eventCodes(configIds);
        for (MsgRecipientDocuments row : rows) {
            MsgRecipientLog log = row.getMsgRecipientLog();
            boolean system = log.getMsgEventConfig() != null && codes.containsKey(log.getMsgEventConfig().getId());
            if (system != systemEvents) {
                continue;
            }
            WSEmailDocument document = new WSEmailDocument();
            document.setId(row.getId());
            document.setMsgRcpntLogId(log.getId());
            document.setRecipientId(log.getRecipientId());
            document.setName(row.getDocumentName());
            document.setPath(row.getPath());
            document.setLastUpdate(row.getLastUpdate());
            documents.add(document);
        }
        return documents;
    }

    @Override
    public List<WSEmailDocument> findSystemMsgEventReportDocuments(MessageReportFilterModel filter) {
        return documents(filter, true);
    }

    @Override
    public List<WSEmailDocument> findAdhocMsgEventReportDocuments(MessageReportFilterModel filter) {
        return documents(filter, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MessageReportModel> findMessageDeliveryStatusForEmailSOA(Map<Long, String> eventConfigIdAndEmail) {
        List<MessageReportModel> rows = new ArrayList<>();
        if (eventConfigIdAndEmail == null || eventConfigIdAndEmail.isEmpty()) {
            return rows;
        }
        List<MsgRecipientLog> logs = getCriteria().add(Restrictions.in("msgEventConfig.id", eventConfigIdAndEmail.keySet()))
                .addOrder(Order.asc("id")).list();
        for (MsgRecipientLog log : logs) {
            String email = eventConfigIdAndEmail.get(log.getMsgEventConfig().getId());
            if (email != null && !email.equalsIgnoreCase(log.getContact())) {
                continue;
            }
            MessageReportModel row = new MessageReportModel();
            // keyed by the event configuration id, as the statement list is
            row.setMsgRcpntLogId(log.getMsgEventConfig().getId());
            row.setMsgEventConfigId(log.getMsgEventConfig().getId());
            row.setContact(log.getContact());
            row.setQueueStatus(log.getQueueStatus());
            row.setDeliveryStatus(log.getDeliveryStatus());
            row.setMessageId(log.getMessageId());
            rows.add(row);
        }
        return rows;
    }
}
