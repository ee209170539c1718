/*
 * Typed to Document entities with Long keys and adds no methods to those of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Document;

public interface TestServiceRequestDAO extends GenericDAO<Document, Long> {

}
