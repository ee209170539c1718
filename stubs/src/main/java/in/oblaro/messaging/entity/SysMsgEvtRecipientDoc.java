package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A document sent with a system message event.
@Getter
@Setter
@Entity
@Table(name = "sys_msg_evt_recipient_doc")
public class SysMsgEvtRecipientDoc {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String path;

    @Lob
    private byte[] document;

    private Date lastUpdate;
}
