package in.oblaro.messaging.helper;

import in.oblaro.messaging.entity.MsgErrors;

import java.util.Date;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public final class MsgErrorsHelper {

    private MsgErrorsHelper() {
    }

    /** A new error record stamped now. */
    public static MsgErrors buildMsgErrorReocrd(String errorCode, String eventCode, String source, Long userTriggeredMsgEvtLogId) {
        MsgErrors msgErrors = new MsgErrors();
        msgErrors.setErrorCode(errorCode);
        msgErrors.setEventCode(eventCode);
        msgErrors.setSource(source);
        msgErrors.setUserTriggeredMsgEvtLogId(userTriggeredMsgEvtLogId);
        msgErrors.setErrorDate(new Date());
        return msgErrors;
    }
}
