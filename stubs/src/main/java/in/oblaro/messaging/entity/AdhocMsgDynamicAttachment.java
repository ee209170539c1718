package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A generated document attached to an ad hoc message.
@Getter
@Setter
@Entity
@Table(name = "adhoc_msg_dynamic_attachment")
public class AdhocMsgDynamicAttachment {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventCnfgId")
    private AdhocMsgEventConfig msgEventConfig;

    private String documentTypeCode;

    private Long templateId;

    private String fileName;
}
