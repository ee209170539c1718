package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgTemplateReviewCommentDAO;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("msgTemplateReviewCommentDAO")
public class MsgTemplateReviewCommentDAOImpl extends MsgGenericDAOImpl<MsgTemplateReviewComment, Long> implements MsgTemplateReviewCommentDAO {

    public MsgTemplateReviewCommentDAOImpl() {
        super(MsgTemplateReviewComment.class);
    }
}
