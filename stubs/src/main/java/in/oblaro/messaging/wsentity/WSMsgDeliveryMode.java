package in.oblaro.messaging.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Getter
@Setter
public class WSMsgDeliveryMode {

    private Long id;

    private String code;

    private String name;

    private Boolean whetherAttachmentSupported;

    private Boolean whetherMsgSubjAvail;
}
