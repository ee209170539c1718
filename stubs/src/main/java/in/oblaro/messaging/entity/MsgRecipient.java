package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A recipient of an inbox message.
@Getter
@Setter
@Entity
@Table(name = "msg_recipient")
public class MsgRecipient {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "msgInboxId")
    private MsgInbox msgInbox;

    private Long recipientId;

    private String recipientType;

    private Boolean whetherRead;
}
