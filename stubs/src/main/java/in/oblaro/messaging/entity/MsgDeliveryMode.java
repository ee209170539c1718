package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// How a message goes out (EMAIL, SMS, PUSH_NOTIFICATION, SYS_INTERNAL_MSG, ...).
@Getter
@Setter
@Entity
@Table(name = "msg_delivery_mode")
public class MsgDeliveryMode {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String code;

    private String name;

    private Boolean whetherAttachmentSupported;

    private Boolean whetherMsgSubjAvail;
}
