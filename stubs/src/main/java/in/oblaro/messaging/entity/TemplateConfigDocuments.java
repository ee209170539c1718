package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Links a MsgTemplateConfig to an academia Document by id.
@Getter
@Setter
@Entity
@Table(name = "template_config_documents")
public class TemplateConfigDocuments {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgTemplateConfigId")
    private MsgTemplateConfig msgTemplateConfig;

    private Long documentId;

    private Date lastUpdate;
}
