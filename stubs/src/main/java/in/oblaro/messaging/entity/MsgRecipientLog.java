package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// One message sent to one recipient over one delivery mode.
@Getter
@Setter
@Entity
@Table(name = "msg_recipient_log")
public class MsgRecipientLog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventCnfgId")
    private MsgEventConfig msgEventConfig;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgTemplateId")
    private MsgTemplate msgTemplate;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "msgDeliveryModeId")
    private MsgDeliveryMode msgDeliveryMode;

    private Long recipientId;

    private String recipientFullName;

    private String contact;

    private String subjectLine;

    @Lob
    private byte[] msgContent;

    private String messageId;

    private Long sentBy;

    private Date sentDate;

    @Enumerated(EnumType.STRING)
    private in.oblaro.messaging.enumeration.StatusCode queueStatus;

    private String deliveryStatus;
}
