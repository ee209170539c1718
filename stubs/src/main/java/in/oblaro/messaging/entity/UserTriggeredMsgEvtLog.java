package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// One user-triggered system event, queued for the message processor.
@Getter
@Setter
@Entity
@Table(name = "user_triggered_msg_evt_log")
public class UserTriggeredMsgEvtLog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "systemMsgEventConfigId")
    private SystemMsgEventConfig systemMsgEventConfig;

    private Long contextRecordId;

    private Long academyLocationId;

    @Lob
    private String extraParam;

    private Date createdTimeStamp;

    private Integer repeatitionCount;

    @Enumerated(EnumType.STRING)
    private in.oblaro.messaging.enumeration.StatusCode statusCode;
}
