package in.oblaro.messaging.wsentity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A system event raised for chosen records.
@Getter
@Setter
public class WSSelectiveRecipientMsgEvent {

    private String eventCode;

    private List<Long> ids = new ArrayList<>();
}
