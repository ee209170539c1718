package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Who receives an event's messages and with which template.
@Getter
@Setter
@Entity
@Table(name = "msg_event_recipient_config")
public class MsgEventRecipientConfig {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventCnfgId")
    private MsgEventConfig msgEventConfig;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "msgRecipientTypeId")
    private MsgRecipientType msgRecipientType;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "msgTemplateConfigId")
    private MsgTemplateConfig msgTemplateConfig;

    @Lob
    private String selectiveRecipientIds;

    private Long distrListInstanceId;

    private Long distrRuleInstanceId;
}
