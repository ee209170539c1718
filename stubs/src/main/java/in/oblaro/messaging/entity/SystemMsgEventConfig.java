package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A system message event configured at a level.
@Getter
@Setter
@Entity
@Table(name = "system_msg_event_config")
@PrimaryKeyJoinColumn(name = "msgEventCnfgId")
public class SystemMsgEventConfig extends MsgEventConfig {

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "systemMsgEventId")
    private SystemMsgEvent systemMsgEvent;

    private Boolean whetherEnabled;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "msgInitRuleConfigId")
    private MsgInitRuleConfig msgInitRuleConfig;
}
