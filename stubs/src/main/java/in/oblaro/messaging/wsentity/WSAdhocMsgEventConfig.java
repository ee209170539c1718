package in.oblaro.messaging.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// An ad hoc message as sent by the client.
@Getter
@Setter
public class WSAdhocMsgEventConfig {

    private Long id;

    private String displayCode;

    private Date msgDueDate;

    private Date lastUpdate;

    private String sendingPriority;

    private String reviewStatusCode;

    private Long authorId;

    private String authorName;

    private Boolean approvalRequired;

    private Long academyLocationId;

    private Long msgCategoryId;

    private Long msgSubCategoryId;

    private Long courseHWAssignmentId;

    private Long adhocRcpntMsgTemplateCnfgId;

    private Boolean isSendMsgToAll;

    private String userCodes;

    private String userType;

    private List<in.oblaro.cb.model.basic.BasicSearchCriteriaDTO> searchCriterias = new ArrayList<>();

    private List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = new ArrayList<>();
}
