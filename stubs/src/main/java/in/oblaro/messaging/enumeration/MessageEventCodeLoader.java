package in.oblaro.messaging.enumeration;

import in.oblaro.messaging.entity.SystemMsgEvent;

import javax.annotation.PostConstruct;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Feeds MessageEventCode.valueOf from system_msg_event, in a session of its own.
@Component("messageEventCodeLoader")
public class MessageEventCodeLoader {

    @Autowired
    private SessionFactory sessionFactory;

    @PostConstruct
    public void register() {
        MessageEventCode.setLoader(this::load);
    }

    private MessageEventCode load(String code) {
        Session session = sessionFactory.openSession();
        try {
            SystemMsgEvent event = (SystemMsgEvent) session.createCriteria(SystemMsgEvent.class)
                    .add(Restrictions.eq("code", code)).setMaxResults(1).uniqueResult();
            return event == null ? null
                    : new MessageEventCode(event.getCode(), event.getParamOrder(), event.getNamedQuery(), event.getExtraParams());
        } finally {
            session.close();
        }
    }
}
