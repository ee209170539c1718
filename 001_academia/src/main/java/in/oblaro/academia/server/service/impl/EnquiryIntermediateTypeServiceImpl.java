/*
 * Read-side service for enquiry intermediate types that hands each lookup straight to the
 * qualified DAO and adds Spring transaction boundaries around it. The two list lookups run in
 * read-only transactions that join a caller's transaction or start one. The default lookup
 * declares no transaction attribute of its own. getBaseDAO exposes the same DAO as the base DAO,
 * typed by the entity with Long keys.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EnquiryIntermediateTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryIntermediateTypeService")
public class EnquiryIntermediateTypeServiceImpl extends GenericServiceImpl<EnqIntermediateType> implements EnquiryIntermediateTypeService {

	/**
	 * Qualifier pins injection to the bean named enquiryIntermediateTypeDAO, so another bean of
	 * the same DAO type cannot be chosen.
	 */
	@Autowired
	@Qualifier(value = "enquiryIntermediateTypeDAO")
	private EnquiryIntermediateTypeDAO enquiryIntermediateTypeDAO;

	EnquiryIntermediateTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnqIntermediateType, Long> getBaseDAO() {
		return this.enquiryIntermediateTypeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnqIntermediateType> findAll() {
		return enquiryIntermediateTypeDAO.findAll();
	}

	/**
	 * The type string is passed on unchanged, and AcademiaApplicationException propagates from the
	 * DAO as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnqIntermediateType> findByType(String type) throws AcademiaApplicationException {
		return enquiryIntermediateTypeDAO.findByType(type);
	}
	
	/**
	 * this method used for find default intermediate type
	 * 
	 */
	@Override
	public EnqIntermediateType findDefaultIntermediateType() {
		return enquiryIntermediateTypeDAO.findDefaultIntermediateType();
	}
}
