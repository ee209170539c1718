/*
 * Declares two bulk calls over StudentJourneyAttributes: one deletes by a list of ids, the other
 * maps a list of ids to a List<Long>.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentJourneyAttributes;

import java.util.List;

public interface StudentJourneyAttributesService extends GenericService<StudentJourneyAttributes> {

	void deleteAll(List<Long> attributeValuesIds);

	List<Long> findAttributrDetailsByJourneyId(List<Long> ids);

}
