package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// The log of one recipient type of an event: which recipient configuration the documents were sent under.
@Getter
@Setter
@Entity
@Table(name = "msg_recipient_type_log")
public class MsgRecipientTypeLog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEvtRcpntCnfgId")
    private MsgEventRecipientConfig msgEventRecipientConfig;
}
