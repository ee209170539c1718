/*
 * Generic DAO for Amenities entities with Long keys; it declares nothing extra.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Amenities;

public interface AmenitiesDAO extends GenericDAO<Amenities, Long> {

}
