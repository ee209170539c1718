/*
 * Service for Amenities that adds no operations of its own and reuses GenericServiceImpl, pointing
 * it at the DAO bean named amenitiesDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Amenities;
import in.oblaro.academia.server.service.AmenitiesService;
import in.oblaro.academia.server.servicerequest.dao.AmenitiesDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("amenitiesService")
public class AmenitiesServiceImpl extends GenericServiceImpl<Amenities> implements AmenitiesService {

	@Autowired
	@Qualifier("amenitiesDAO")
	private AmenitiesDAO amenitiesDAO;

	AmenitiesServiceImpl() {
		super();
	}

	/**
	 * Every inherited generic operation runs against this DAO.
	 */
	@Override
	public GenericDAO<Amenities, Long> getBaseDAO() {
		return amenitiesDAO;
	}
}
