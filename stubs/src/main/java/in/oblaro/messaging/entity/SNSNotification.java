package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A mail delivery notification (bounce, complaint); a permanent bounce blocks mail to the recipient.
@Getter
@Setter
@Entity
@Table(name = "sns_notification")
public class SNSNotification {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String notificationType;

    private Date notificationTimestamp;

    private String recipient;

    private String sender;

    private String subject;

    private String smpStatus;

    private String diagnosticCode;

    private String messageId;

    private Date mailTimestamp;
}
