/*
 * Exposes amenities records through the generic DAO under the bean name amenitiesDAO and adds no
 * queries of its own.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.Amenities;
import in.oblaro.academia.server.servicerequest.dao.AmenitiesDAO;

import org.springframework.stereotype.Repository;

@Repository("amenitiesDAO")
public class AmenitiesDAOImpl extends GenericDAOImpl<Amenities, Long> implements AmenitiesDAO {

	public AmenitiesDAOImpl() {
		super(Amenities.class);
	}
}
