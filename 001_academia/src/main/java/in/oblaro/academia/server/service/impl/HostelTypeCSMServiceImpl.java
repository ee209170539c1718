/*
 * Service bean for hostel types whose persistence runs through a DAO injected by type and handed
 * to the generic superclass.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelTypeCSMDAO;
import in.oblaro.academia.server.entity.HostelType;
import in.oblaro.academia.server.service.HostelTypeCSMService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service Implementation for Hostel Type
 */
@Service("hostelTypeCSMService")
public class HostelTypeCSMServiceImpl extends GenericServiceImpl<HostelType> implements HostelTypeCSMService
{
	/**
	 * Has no qualifier, so Spring picks the HostelTypeCSMDAO bean by type, with the field name
	 * deciding when several match.
	 */
	@Autowired
	private HostelTypeCSMDAO	hostelTypeCSMDAO;

	/**
	 * Default Constructor
	 */
	public HostelTypeCSMServiceImpl()
	{

	}

	@Override
	public GenericDAO<HostelType, Long> getBaseDAO()
	{
		return hostelTypeCSMDAO;
	}

}
