/*
 * Exposes only the inherited GenericDAO operations for HostelCancellationReason and declares none
 * of its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelCancellationReason;

public interface HostelCancellationReasonDAO extends GenericDAO<HostelCancellationReason, Long>{

}
