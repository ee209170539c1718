/*
 * Generic DAO for DebarmentReason, adding a list of the active reasons for one academy location.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DebarmentReason;

import java.util.List;

public interface DebarmentReasonDAO extends GenericDAO<DebarmentReason, Long> {

	List<DebarmentReason> findAllActiveReasonByAcademyLocationId(Long academyLocationId);

}
