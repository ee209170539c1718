/*
 * Contract for LivingArrangement over GenericDAO and Long. It offers finders by id, student,
 * person and allotment, a WSNameValue provider lookup, and a lookup that returns a Map keyed by
 * String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LivingArrangement;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface LivingArrangementDAO extends GenericDAO<LivingArrangement, Long> {

	LivingArrangement findLivingArrangementById(Long id);

	/**
	 * Returns an entity, not a boolean, and takes year as a String.
	 */
	LivingArrangement isLivingArrangementAllow(Long studentId, String email, String year);

	List<LivingArrangement> findLivingArragementDetails(Long studentId, DataListCriteria criteria);

	List<WSNameValue> findAccommodationProviderByPersonId(Long personId);

	LivingArrangement findLivingArrangmentByAllotmentId(Long accommodationId);

	Map<String, Object> findLivingArragementByDateAndPersonId(Long personId, Date date);

}
