/*
 * Data access for PublicationYear entities keyed by Long; it has only the inherited GenericDAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PublicationYear;

public interface PublicationYearDAO extends GenericDAO<PublicationYear, Long> {

	
}
