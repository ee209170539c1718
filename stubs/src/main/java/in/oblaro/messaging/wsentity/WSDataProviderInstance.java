package in.oblaro.messaging.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// The data provider (search) an ad hoc message's recipients come from.
@Getter
@Setter
public class WSDataProviderInstance {

    private Long dataProviderId;

    private Long savedRuleRefId;

    private String searchConfigCode;

    private String searchResultViewCode;

    private in.oblaro.cb.model.advanced.AdvancedSearchDTO advancedSearchDTO;
}
