package in.oblaro.messaging.wsentity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A message template configuration as sent by the client, with its templates and static documents.
@Getter
@Setter
public class WSMsgTemplateConfig {

    private Long id;

    private String code;

    private String templateConfigName;

    private String status;

    private Long authorId;

    private String authorName;

    private Long academyLocationId;

    private Long recipientTypeId;

    private Long msgMessageTypeId;

    private Long msgCategoryId;

    private Long msgSubCategoryId;

    private Boolean availableForAdhocMsg;

    private Boolean approvalRequired;

    private Boolean whetherStaticMsg;

    private Boolean whetherEnabled;

    private List<WSMsgTemplate> messageTemplates = new ArrayList<>();

    private List<WSDocument> staticDocuments = new ArrayList<>();

    private List<WSMsgTemplateConfigDoc> documents = new ArrayList<>();
}
