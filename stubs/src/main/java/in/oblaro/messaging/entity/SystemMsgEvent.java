package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A system message event (code) and the level it is configured at.
@Getter
@Setter
@Entity
@Table(name = "system_msg_event")
public class SystemMsgEvent {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private String name;

    private String eventType;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "msgConfigLevelId")
    private MsgConfigLevel msgConfigLevel;

    /** 1-based position of the context object (a Long id or an entity) in the event's context data. */
    private Integer paramOrder;

    /** Named query giving the academy location of the context record (parameter contextRecordId). */
    private String namedQuery;

    /** Comma-separated "key#position" entries copied from the context data into the log's extra parameters. */
    private String extraParams;
}
