/*
 * Declares QuickComment operations: creation from a web model, which may throw a checked
 * Exception, and a grid of comments for one service id. It also covers checks on rights and on
 * whether an escalated approver is present, per-user read marking, and a list of unread comments.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSQuickComment;
import in.oblaro.academia.common.wsentity.WSQuickCommentModel;
import in.oblaro.academia.server.servicerequest.entity.QuickComment;

import java.util.List;

public interface QuickCommentService extends GenericService<QuickComment> {

    Long create(WSQuickComment wsQuickComment) throws Exception;

    /**
     * masterId is an int while the other ids are Long, so it cannot be passed as null.
     */
    GridData<WSQuickCommentModel> findQuickCommentByServiceId(Long potId, Long roleId, Long pbsId, int masterId, String quickCommentType);

    Boolean hasRightsToQuickComment(Long qcId, Long roleId);

    void markRead(Long userId, Long qcId);

    List<WSQuickComment> unreadComments();

    boolean isEscalatedApproverPresent(Long qcId);
}
