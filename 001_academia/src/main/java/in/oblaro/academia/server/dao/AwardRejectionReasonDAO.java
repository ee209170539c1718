/*
 * Adds no methods; AwardRejectionReason records use only inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AwardRejectionReason;

public interface AwardRejectionReasonDAO extends GenericDAO<AwardRejectionReason, Long> {

}
