package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A review decision on an ad hoc message.
@Getter
@Setter
@Entity
@Table(name = "adhoc_msg_review")
public class AdhocMsgReview {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long msgEventConfigId;

    private String messageStatus;

    @Lob
    private String comment;

    private Long reviewerId;

    private String reviewerName;

    private Date reviewDate;
}
