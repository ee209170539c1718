package in.oblaro.messaging.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// One row of the message sent report.
@Getter
@Setter
public class MessageReportModel {

    private Long msgRcpntLogId;

    private Long msgEventConfigId;

    private String eventName;

    private String recipientFullName;

    private String contact;

    private String subjectLine;

    private String msgContent;

    private String deliveryMode;

    private Date sentDate;

    private String sentByName;

    private String messageId;

    private in.oblaro.messaging.enumeration.StatusCode queueStatus;

    private String deliveryStatus;

    private String snsStatus;

    private String diagnosticCode;

    private String documentName;
}
