package in.oblaro.messaging.wsentity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Who receives an ad hoc message and with which template.
@Getter
@Setter
public class WSMsgEventRecipientConfig {

    private Long id;

    private Long msgRecipientTypeId;

    private Long msgTemplateConfigId;

    private List<Long> selectiveRecipientIds = new ArrayList<>();

    private WSDataProviderInstance distrListInstance;

    private WSDataProviderInstance distrRuleInstance;
}
