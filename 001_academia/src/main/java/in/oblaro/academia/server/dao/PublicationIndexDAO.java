/*
 * Data access for PublicationIndex entities keyed by Long; it has only the inherited GenericDAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PublicationIndex;

public interface PublicationIndexDAO extends GenericDAO<PublicationIndex, Long> {


}
