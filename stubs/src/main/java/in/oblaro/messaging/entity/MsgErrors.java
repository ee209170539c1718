package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A failure of the messaging pipeline.
@Getter
@Setter
@Entity
@Table(name = "msg_errors")
public class MsgErrors {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String errorCode;

    private String eventCode;

    private String source;

    private Long userTriggeredMsgEvtLogId;

    private Date errorDate;
}
