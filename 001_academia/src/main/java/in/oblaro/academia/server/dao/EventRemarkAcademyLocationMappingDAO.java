/*
 * Declares data access for EventRemarkAcademyLocationMapping records keyed by Long, looked up by
 * remark id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSEventRemarkAcademyLocation;
import in.oblaro.academia.server.entity.EventRemarkAcademyLocationMapping;

import java.util.List;

public interface EventRemarkAcademyLocationMappingDAO extends GenericDAO<EventRemarkAcademyLocationMapping, Long> {

	List<EventRemarkAcademyLocationMapping> findByRemarkId(Long remarkId);

	/**
	 * Takes a list of location ids with one remark id and returns WSEventRemarkAcademyLocation
	 * views rather than entities.
	 */
	List<WSEventRemarkAcademyLocation> findMappedAcademyLocation(List<Long> locationId, Long remarkId);

}
