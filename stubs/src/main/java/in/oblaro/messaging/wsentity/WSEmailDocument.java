package in.oblaro.messaging.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A document sent with a logged message.
@Getter
@Setter
public class WSEmailDocument {

    private Long id;

    private Long msgRcpntLogId;

    private Long recipientId;

    private String name;

    private String path;

    private Date lastUpdate;
}
