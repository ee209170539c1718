/*
 * Data access for CategoryOfIncident entities keyed by Long, which redeclares a no-argument
 * findAll that returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CategoryOfIncident;

import java.util.List;

public interface CategoryOfIncidentDAO extends GenericDAO<CategoryOfIncident, Long> {

    List<CategoryOfIncident> findAll();

}
