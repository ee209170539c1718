package in.oblaro.messaging.entity;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// The common part of a system or ad hoc message event configuration (msg_event_config).
@Getter
@Setter
@Entity
@Table(name = "msg_event_config")
@Inheritance(strategy = InheritanceType.JOINED)
public class MsgEventConfig {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long msgCnfgLevelId;

    private Long msgCnfgLevelValue;

    private String sendingPriority;

    private Date lastUpdate;

    @OneToMany(mappedBy = "msgEventConfig", cascade = CascadeType.ALL)
    private Set<MsgEventRecipientConfig> msgEventRecipientConfigs = new LinkedHashSet<>();
}
