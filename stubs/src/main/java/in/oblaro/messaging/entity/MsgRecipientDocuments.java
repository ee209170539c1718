package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A document sent to a recipient.
@Getter
@Setter
@Entity
@Table(name = "msg_recipient_documents")
public class MsgRecipientDocuments {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgRcpntLogId")
    private MsgRecipientLog msgRecipientLog;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgRcpntTypeLogId")
    private MsgRecipientTypeLog msgRecipientTypeLog;

    private Long recipientId;

    private String documentName;

    private String path;

    @Lob
    private byte[] document;

    private Date lastUpdate;
}
