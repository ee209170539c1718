package in.oblaro.messaging.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.wsentity.WSEmailDocument;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("msgRecipientLogService")
public class MsgRecipientLogServiceImpl extends MsgGenericServiceImpl<MsgRecipientLog> implements MsgRecipientLogService {

    @Autowired
    private MsgRecipientLogDAO msgRecipientLogDAO;

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public MsgGenericDAO<MsgRecipientLog, Long> getBaseDAO() {
        return msgRecipientLogDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findMsgRcpntLogId(MessageReportFilterModel filter) {
        return msgRecipientLogDAO.findSystemMsgEventReportId(filter);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MessageReportModel> findSystemMsgEventReport(MessageReportFilterModel filter, DataListCriteria dataListCriteria) {
        return msgRecipientLogDAO.findSystemMsgEventReport(filter, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MessageReportModel> findSystemMsgEventReportTemp(MessageReportFilterModel filter) {
        return msgRecipientLogDAO.findSystemMsgEventReport(filter, null);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSEmailDocument> findSystemMsgEventReportDocuments(MessageReportFilterModel filter) {
        return msgRecipientLogDAO.findSystemMsgEventReportDocuments(filter);
    }

    /**
     * One row per active admission chosen by academy location, student, programme and batch
     * (the academia Admission, Student and Person entities), with the student's and the
     * mother's or father's mail addresses and mobile numbers. Intake year, programme group,
     * period and section are not columns of Admission here and do not narrow the rows.
     */
    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MessageReportFilterModel> findRecipientEmailAndMobileNumber(RecipientEmailAndMobNoModel recipientModel) {
        StringBuilder hql = new StringBuilder("select a.id, p.emailId, p.alternateEmailId, p.mobileNumber from Admission a"
                + " join a.student s join s.person p where a.activeStatus = true");
        Map<String, Object> params = new LinkedHashMap<>();
        if (recipientModel.getAcademyLocationId() != null) {
            hql.append(" and a.academyLocation.id = :academyLocationId");
            params.put("academyLocationId", recipientModel.getAcademyLocationId());
        }
        if (recipientModel.getStudentId() != null) {
            hql.append(" and s.id = :studentId");
            params.put("studentId", recipientModel.getStudentId());
        }
        if (recipientModel.getProgramId() != null) {
            hql.append(" and a.program.id = :programId");
            params.put("programId", recipientModel.getProgramId());
        }
        if (recipientModel.getBatchId() != null) {
            hql.append(" and a.batch.id = :batchId");
            params.put("batchId", recipientModel.getBatchId());
        }
        Query query = sessionFactory.getCurrentSession().createQuery(hql.toString());
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        List<Object[]> rows = query.list();
        List<MessageReportFilterModel> result = new ArrayList<>(rows.size());
        for (Object[] row : rows) {
            MessageReportFilterModel model = new MessageReportFilterModel();
            model.setStudentEmailId((String) row[1]);
            model.setStudentAltEmailId((String) row[2]);
            model.setStudentMobileNumber((String) row[3]);
            List<Object[]> parents = sessionFactory.getCurrentSession()
                    .createQuery("select rp.emailId, rp.alternateEmailId, rp.mobileNumber from Admission a join a.student s"
                            + " join s.person p join p.personRelationships r join r.relatedPerson rp"
                            + " where a.id = :admissionId and r.isDeleted = false and r.relationship in (:relationships)")
                    .setParameter("admissionId", row[0])
                    .setParameterList("relationships", java.util.Arrays.asList(
                            in.oblaro.academia.common.enumeration.Relationship.MOTHER,
                            in.oblaro.academia.common.enumeration.Relationship.FATHER))
                    .setMaxResults(1).list();
            if (!parents.isEmpty()) {
                model.setParentEmailId((String) parents.get(0)[0]);
                model.setParentAltEmailId((String) parents.get(0)[1]);
                model.setParentMobileNumber((String) parents.get(0)[2]);
            }
            result.add(model);
        }
        return result;
    }
}
