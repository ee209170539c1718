/*
 * Declares data access for TransJourneyAssignment entities keyed by Long, with a single filtered
 * list query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransJourneyAssignment;

import java.util.Date;
import java.util.List;

public interface TransJourneyAssignmentDAO extends GenericDAO<TransJourneyAssignment, Long> {

	/**
	 * Combines a list of check-in month dates with an inclusive Date range, a name and a location
	 * id.
	 */
	List<TransJourneyAssignment> findByCriteria(Long typeId, Long driverId, List<Date> checkInMonth,
			DataListCriteria dataListCriteria, Date fromInclusive, Date toInclusive, String name, Long ALId);

}
