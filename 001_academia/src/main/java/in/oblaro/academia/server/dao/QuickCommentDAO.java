/*
 * Data access for QuickComment entities from the service request package. It returns comment
 * models per service under a DataListCriteria and checks whether a user has rights to quick
 * comment. It lists entities for a user as assignee, approver or requester, returns unread
 * WSQuickComment items since a Date, and checks for an escalated approver on a service.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSQuickComment;
import in.oblaro.academia.common.wsentity.WSQuickCommentModel;
import in.oblaro.academia.server.servicerequest.entity.QuickComment;

import java.util.Date;
import java.util.List;

public interface QuickCommentDAO extends GenericDAO<QuickComment, Long> {
    List<WSQuickCommentModel> findQuickCommentByServiceId(DataListCriteria criteria, Long serviceId);

    Boolean hasRightsToQuickComment(Long serviceId, Long userId);

    /**
     * Takes userId before serviceId, the reverse of hasRightsToQuickComment; both are Long, so
     * swapped arguments still compile.
     */
    List<QuickComment> findAssignee(Long userId, Long serviceId);

    List<QuickComment> findApproval(Long userId, Long serviceId);

    List<QuickComment> findRequester(Long userId, Long serviceId);

    List<WSQuickComment> unreadComments(Date since);

    boolean isEscalatedApproverPresent(Long serviceId);
}
