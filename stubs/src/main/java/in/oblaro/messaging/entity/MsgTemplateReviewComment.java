package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A reviewer's comment on a MsgTemplateConfig.
@Getter
@Setter
@Entity
@Table(name = "msg_template_review_comment")
public class MsgTemplateReviewComment {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgTemplateConfigId")
    private MsgTemplateConfig msgTemplateConfig;

    @Lob
    private String comment;

    private String status;

    private Long reviewerId;

    private String reviewerName;

    private Date commentDate;
}
