package in.oblaro.messaging.entity;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A message template configuration: per delivery mode templates, recipient type, category and static documents.
@Getter
@Setter
@Entity
@Table(name = "msg_template_config")
public class MsgTemplateConfig {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private String templateConfigName;

    private Boolean whetherEnabled;

    private Boolean availableForAdhocMsg;

    private Boolean approvalRequired;

    private Boolean whetherStaticMsg;

    private String status;

    private Long authorId;

    private String authorName;

    private Long academyLocationId;

    private Date lastUpdate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgCategoryId")
    private MsgCategory msgCategory;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgSubCategoryId")
    private MsgCategory msgSubCategory;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgMessageTypeId")
    private MsgMessageType msgMessageType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgRecipientTypeId")
    private MsgRecipientType msgRecipientType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "systemMsgEventId")
    private SystemMsgEvent systemMsgEvent;

    @OneToMany(mappedBy = "msgTemplateConfig", cascade = CascadeType.ALL)
    private Set<MsgTemplate> msgTemplates = new LinkedHashSet<>();

    @OneToMany(mappedBy = "msgTemplateConfig", cascade = CascadeType.ALL)
    private Set<TemplateConfigDocuments> templateConfigDocuments = new LinkedHashSet<>();

    @OneToMany(mappedBy = "msgTemplateConfig", cascade = CascadeType.ALL)
    private Set<MsgTemplateConfigDoc> msgTemplateConfigDocs = new LinkedHashSet<>();
}
