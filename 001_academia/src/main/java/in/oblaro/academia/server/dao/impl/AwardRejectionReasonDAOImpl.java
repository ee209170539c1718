/*
 * A Spring repository for AwardRejectionReason that adds no queries of its own, so all its
 * persistence comes from GenericDAOImpl bound to that class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AwardRejectionReasonDAO;
import in.oblaro.academia.server.entity.AwardRejectionReason;

import org.springframework.stereotype.Repository;

@Repository("awardRejectionReasonDAO")
public class AwardRejectionReasonDAOImpl extends GenericDAOImpl<AwardRejectionReason, Long> implements AwardRejectionReasonDAO {
    public AwardRejectionReasonDAOImpl() {
        super(AwardRejectionReason.class);
    }
}
