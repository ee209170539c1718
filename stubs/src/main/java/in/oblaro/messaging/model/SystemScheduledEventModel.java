package in.oblaro.messaging.model;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A request to the event scheduler to (un)schedule a scheduled system event.
@Getter
@Setter
public class SystemScheduledEventModel {

    private String eventCode;

    private Long systemMessageEventconfigId;

    private String action;

    private String cronExpression;
}
