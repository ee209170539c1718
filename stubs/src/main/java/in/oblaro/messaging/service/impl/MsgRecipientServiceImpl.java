package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.impl.MsgGenericDAOImpl;
import in.oblaro.messaging.entity.MsgRecipient;
import in.oblaro.messaging.service.MsgRecipientService;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("msgRecipientService")
public class MsgRecipientServiceImpl extends MsgGenericServiceImpl<MsgRecipient> implements MsgRecipientService {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public MsgGenericDAO<MsgRecipient, Long> getBaseDAO() {
        return MsgGenericDAOImpl.of(MsgRecipient.class, sessionFactory);
    }
}
