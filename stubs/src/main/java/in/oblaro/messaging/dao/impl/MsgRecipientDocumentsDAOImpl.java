package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgRecipientDocumentsDAO;
import in.oblaro.messaging.entity.MsgRecipientDocuments;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("msgRecipientDocumentsDAO")
public class MsgRecipientDocumentsDAOImpl extends MsgGenericDAOImpl<MsgRecipientDocuments, Long> implements MsgRecipientDocumentsDAO {

    public MsgRecipientDocumentsDAOImpl() {
        super(MsgRecipientDocuments.class);
    }
}
