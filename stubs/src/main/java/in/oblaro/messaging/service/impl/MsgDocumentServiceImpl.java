package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.impl.MsgGenericDAOImpl;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;
import in.oblaro.messaging.service.MsgDocumentService;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("msgDocumentService")
public class MsgDocumentServiceImpl extends MsgGenericServiceImpl<SysMsgEvtRecipientDoc> implements MsgDocumentService {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public MsgGenericDAO<SysMsgEvtRecipientDoc, Long> getBaseDAO() {
        return MsgGenericDAOImpl.of(SysMsgEvtRecipientDoc.class, sessionFactory);
    }
}
