package in.oblaro.messaging.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A review of an ad hoc message.
@Getter
@Setter
public class WSAdhocMsgReview {

    private Long id;

    private Long msgEventConfigId;

    private String messageStatus;

    private String comment;

    private Long reviewerId;

    private String reviewerName;
}
