package in.oblaro.messaging.entity;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// An ad hoc message: READY until the initiation job queues it (INITIATED), or CANCELLED.
@Getter
@Setter
@Entity
@Table(name = "adhoc_msg_event_config")
@PrimaryKeyJoinColumn(name = "msgEventCnfgId")
public class AdhocMsgEventConfig extends MsgEventConfig {

    private String messageId;

    private String status;

    private String displayCode;

    private Date msgDueDate;

    private Long authorId;

    private String authorName;

    private String reviewStatusCode;

    private String cancellationReason;

    private Boolean approvalRequired;

    private Long academyLocationId;

    private Long msgCategoryId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgCategoryId", insertable = false, updatable = false)
    private MsgCategory msgCategory;

    private Long msgSubCategoryId;

    private Long courseHWAssignmentId;

    private Long adhocRcpntMsgTemplateCnfgId;

    @OneToMany(mappedBy = "msgEventConfig", cascade = CascadeType.ALL)
    private Set<AdhocRecipients> adhocRecipients = new LinkedHashSet<>();

    @OneToMany(mappedBy = "msgEventConfig", cascade = CascadeType.ALL)
    private Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = new LinkedHashSet<>();
}
