package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A recipient data provider backed by a search config and result view.
@Getter
@Setter
@Entity
@Table(name = "cb_data_provider")
public class CbDataProvider {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String providerName;

    private String searchConfigCode;

    private String searchResultViewCode;
}
