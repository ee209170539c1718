package in.oblaro.messaging.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Getter
@Setter
public class WSMsgTemplateConfigDoc {

    private Long id;

    private Long documentId;

    private String name;

    private String path;
}
