/*
 * Generic data-access contract for OnlineEnrollmentMaster keyed by Long, with no extra queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OnlineEnrollmentMaster;

public interface OnlineEnrollmentMasterDAO  extends GenericDAO<OnlineEnrollmentMaster, Long>{
	
}
