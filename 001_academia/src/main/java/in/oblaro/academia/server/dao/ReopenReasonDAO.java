/*
 * Declares ReOpenReason data access keyed by Long, with a single-result lookup that takes a reason
 * code string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReOpenReason;

public interface ReopenReasonDAO extends GenericDAO<ReOpenReason, Long> {

	ReOpenReason getReopenReasonByCode(String reasonCode);
	
	

}
