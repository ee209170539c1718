/*
 * Provides the addresses of an academy location through a Spring service bean backed by
 * AcademyLocationAddressDAO. Its one lookup filters by location id and address type id, in a
 * read-only transaction that joins the caller's when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.service.AcademyLocationAddressService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyLocationAddressService")
public class AcademyLocationAddressServiceImpl extends GenericServiceImpl<AcademyLocationAddress> implements AcademyLocationAddressService {

	@Autowired
	@Qualifier("academyLocationAddressDAO")
	private AcademyLocationAddressDAO academyLocationAddressDAO;
	
	AcademyLocationAddressServiceImpl() {
	}

	/**
	 * Returns the injected address DAO as the base DAO for AcademyLocationAddress entities with
	 * Long keys.
	 */
	@Override
	public GenericDAO<AcademyLocationAddress, Long> getBaseDAO() {
		return academyLocationAddressDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationAddress> findAllAddressByAcademyLocationId(Long academyLocationId, Long addressTypeId) {
		return academyLocationAddressDAO.findAllAddressByAcademyLocationId(academyLocationId,addressTypeId);
	}
   
}
