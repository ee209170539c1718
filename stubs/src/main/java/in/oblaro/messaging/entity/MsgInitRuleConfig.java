package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// When a scheduled system event fires (a cron expression).
@Getter
@Setter
@Entity
@Table(name = "msg_init_rule_config")
public class MsgInitRuleConfig {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String initScheduleCronDef;
}
