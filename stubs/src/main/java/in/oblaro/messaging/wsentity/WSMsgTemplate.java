package in.oblaro.messaging.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Getter
@Setter
public class WSMsgTemplate {

    private Long id;

    private String subjectLine;

    private byte[] msgContent;

    private WSMsgDeliveryMode msgDeliveryMode;
}
