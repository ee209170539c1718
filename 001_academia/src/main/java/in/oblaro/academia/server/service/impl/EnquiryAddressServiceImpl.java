/*
 * Service for enquiry addresses. It exposes its DAO to the base class through getBaseDAO and
 * forwards two lookups to it: one returning the enquiries for a given id, and one returning a
 * single address for an enquiry and address type.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryAddressDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.service.EnquiryAddressService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryAddressService")
public class EnquiryAddressServiceImpl extends GenericServiceImpl<EnquiryAddress> implements EnquiryAddressService {
	
	/**
	 * The qualifier binds this field to the DAO bean named "enquiryAddressDAO".
	 */
	@Autowired
	@Qualifier(value = "enquiryAddressDAO")
	private EnquiryAddressDAO enquiryAddressDAO;
	
	EnquiryAddressServiceImpl() {
		super();
	}


	/**
	 * Returns Enquiry entities rather than addresses; the id goes to the DAO unchanged, inside a
	 * read-only transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Enquiry> findByEnquiryAddress(Long id) {
		return enquiryAddressDAO.findByEnquiryAddress(id);
		
	}


	/**
	 * Overrides the base class's getBaseDAO so that it hands back this address DAO.
	 */
	@Override
	public GenericDAO<EnquiryAddress, Long> getBaseDAO() {
		return enquiryAddressDAO;
	}
	
	@Override
	public EnquiryAddress findByAddressByEnqId(Long enquiryId,Long addressTypeId) {
		return enquiryAddressDAO.findByAddressByEnqId(enquiryId,addressTypeId);
	}
}
