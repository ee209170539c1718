/*
 * Data-access contract for OnlineEnrollment keyed by Long, listing the enrollments for one master
 * id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OnlineEnrollment;

import java.util.List;

public interface OnlineEnrollmentDAO extends GenericDAO<OnlineEnrollment, Long>{
	public List<OnlineEnrollment> findOnlineEnrollByOnlineEnrollMsterId(Long onlineEnrollMasterId);
	
}
