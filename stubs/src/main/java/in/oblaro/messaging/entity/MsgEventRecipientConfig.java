package in.oblaro.messaging.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Who receives an event's messages and with which template; the chosen recipient ids are kept comma-separated.
@Getter
@Setter
@Entity
@Table(name = "msg_event_recipient_config")
public class MsgEventRecipientConfig {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventCnfgId")
    private MsgEventConfig msgEventConfig;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "msgRecipientTypeId")
    private MsgRecipientType msgRecipientType;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "msgTemplateConfigId")
    private MsgTemplateConfig msgTemplateConfig;

    @Lob
    @Column(name = "selectiveRecipientIds")
    private String selectiveRecipients;

    @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn(name = "distrListInstanceId")
    private DataProviderInstance distrListInstance;

    @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn(name = "distrRuleInstanceId")
    private DataProviderInstance distrRuleInstance;

    public List<Long> getSelectiveRecipientIds() {
        List<Long> ids = new ArrayList<>();
        if (selectiveRecipients != null) {
            for (String id : selectiveRecipients.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Long.valueOf(id.trim()));
                }
            }
        }
        return ids;
    }

    public void setSelectiveRecipientIds(List<Long> ids) {
        this.selectiveRecipients = ids == null ? null : ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }
}
