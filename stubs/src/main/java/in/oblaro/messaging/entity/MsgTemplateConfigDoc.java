package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A system-event document attached to a MsgTemplateConfig.
@Getter
@Setter
@Entity
@Table(name = "msg_template_config_doc")
public class MsgTemplateConfigDoc {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgTemplateConfigId")
    private MsgTemplateConfig msgTemplateConfig;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "sysMsgEvtRecipientDocId")
    private SysMsgEvtRecipientDoc sysMsgEvtRecipientDoc;
}
