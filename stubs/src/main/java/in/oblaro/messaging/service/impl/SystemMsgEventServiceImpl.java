package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.SystemMsgEventConfigDAO;
import in.oblaro.messaging.dao.SystemMsgEventDAO;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.service.SystemMsgEventService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("systemMsgEventService")
public class SystemMsgEventServiceImpl extends MsgGenericServiceImpl<SystemMsgEvent> implements SystemMsgEventService {

    @Autowired
    private SystemMsgEventDAO systemMsgEventDAO;

    @Autowired
    private SystemMsgEventConfigDAO systemMsgEventConfigDAO;

    @Override
    public MsgGenericDAO<SystemMsgEvent, Long> getBaseDAO() {
        return systemMsgEventDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SystemMsgEvent findByEventCode(String eventCode) {
        return systemMsgEventDAO.findByEventCode(eventCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public boolean findByEventCodeForMarks(String eventCode) {
        return !systemMsgEventConfigDAO.findByMsgEventCode(eventCode).isEmpty();
    }
}
