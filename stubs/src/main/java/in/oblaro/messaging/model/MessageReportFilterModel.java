package in.oblaro.messaging.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Filters of the message sent report; the recipient contact columns are filled when it is returned by findRecipientEmailAndMobileNumber.
@Getter
@Setter
public class MessageReportFilterModel {

    private Long deliveryModeId;

    private Date fromDate;

    private Date toDate;

    private String status;

    private String contact;

    private List<String> contactList;

    private List<String> emailIds;

    private List<String> mobNos;

    private List<Long> msgRcpntLogIds;

    private String eventName;

    private List<String> eventNameList;

    private String recipientFullName;

    private Long sentBy;

    private Boolean whetherSysMsgEvent;

    private String studentEmailId;

    private String studentAltEmailId;

    private String studentMobileNumber;

    private String parentEmailId;

    private String parentAltEmailId;

    private String parentMobileNumber;

    private String fpdEmpEmail;

    private String fpdHomeEmail;

    private String fpdWorkEmail;

    private String fpdMobile;
}
