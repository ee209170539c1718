package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A recipient named on an ad hoc message.
@Getter
@Setter
@Entity
@Table(name = "adhoc_recipients")
public class AdhocRecipients {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventCnfgId")
    private AdhocMsgEventConfig msgEventConfig;

    private Long recipientId;

    private String recipientType;

    private String contact;
}
