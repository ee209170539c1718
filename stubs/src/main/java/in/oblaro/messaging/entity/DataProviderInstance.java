package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Where a recipient list comes from: a CbDataProvider, optionally with a saved search (rule).
@Getter
@Setter
@Entity
@Table(name = "data_provider_instance")
public class DataProviderInstance {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long dataProviderId;

    private Long savedRuleRefId;
}
