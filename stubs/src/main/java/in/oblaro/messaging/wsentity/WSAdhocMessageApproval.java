package in.oblaro.messaging.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// An approval decision on an ad hoc message.
@Getter
@Setter
public class WSAdhocMessageApproval {

    private Long adhocMsgEventConfigId;

    private Long authorId;

    private String authorName;

    private String messageStatus;
}
