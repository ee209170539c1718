/*
 * Declares data access for ServiceReceived entities with Long keys, adding nothing beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ServiceReceived;

public interface ServiceReceivedDAO extends GenericDAO<ServiceReceived, Long>{

}
