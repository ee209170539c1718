package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A message as delivered to a recipient's inbox.
@Getter
@Setter
@Entity
@Table(name = "msg_inbox")
public class MsgInbox {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String subject;

    @Lob
    private byte[] messageBody;

    private Date sentDate;
}
