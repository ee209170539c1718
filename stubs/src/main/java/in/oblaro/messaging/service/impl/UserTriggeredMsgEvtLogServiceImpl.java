package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.UserTriggeredMsgEvtLogDAO;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("userTriggeredMsgEvtLogService")
public class UserTriggeredMsgEvtLogServiceImpl extends MsgGenericServiceImpl<UserTriggeredMsgEvtLog> implements UserTriggeredMsgEvtLogService {

    @Autowired
    private UserTriggeredMsgEvtLogDAO userTriggeredMsgEvtLogDAO;

    @Override
    public MsgGenericDAO<UserTriggeredMsgEvtLog, Long> getBaseDAO() {
        return userTriggeredMsgEvtLogDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createUserTriggeredMsgEvtLog(UserTriggeredMsgEvtLog userTriggeredMsgEvtLog) {
        return userTriggeredMsgEvtLogDAO.create(userTriggeredMsgEvtLog);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<UserTriggeredMsgEvtLog> findAllReadyMessageLogs() {
        return userTriggeredMsgEvtLogDAO.findByStatus(StatusCode.READY);
    }
}
