/*
 * Typed GenericDAO binding for HostelStatusChangeReason with Long keys; it adds no queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelStatusChangeReason;

public interface HostelStatusChangeReasonDAO extends GenericDAO<HostelStatusChangeReason, Long> {

}
