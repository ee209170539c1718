/*
 * Service for hostel age restriction types that adds no queries of its own: all persistence is
 * generic and inherited, and runs against the DAO returned by getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.service.HostelAgeRestrictionTypeService;
import in.oblaro.academia.server.servicerequest.dao.HostelAgeRestrictionTypeDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("hostelAgeRestrictionTypeService")
public class HostelAgeRestrictionTypeServiceImpl extends GenericServiceImpl<HostelAgeRestrictionType> implements HostelAgeRestrictionTypeService {

	/**
	 * This DAO is imported from the servicerequest.dao package, not from the server.dao package
	 * that the other services here use.
	 */
	@Autowired
	@Qualifier("hostelAgeRestrictionTypeDAO")
	private HostelAgeRestrictionTypeDAO hostelAgeRestrictionTypeDAO;

	HostelAgeRestrictionTypeServiceImpl() { }

	@Override
	public GenericDAO<HostelAgeRestrictionType, Long> getBaseDAO() {
		return hostelAgeRestrictionTypeDAO;
	}

}
