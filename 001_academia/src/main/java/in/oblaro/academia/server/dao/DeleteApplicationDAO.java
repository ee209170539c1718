/*
 * Declares queries for DeleteApplication records: a criteria-driven list of
 * WSDeleteApplicationModel rows scoped by academy location and delete-application id, and a
 * name-value search by application code or name for one person.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DeleteApplication;
import in.oblaro.academia.server.model.WSDeleteApplicationModel;

import java.util.List;

public interface DeleteApplicationDAO extends GenericDAO<DeleteApplication, Long> {

	List<WSDeleteApplicationModel> findDeleteApplicationsById(Long academyLocationId, Long deleteApplicationId,
			DataListCriteria dataListCriteria);

	List<WSNameValue> findByApplicationCodeOrName(String applicationCodeOrName, Long personId);

}
