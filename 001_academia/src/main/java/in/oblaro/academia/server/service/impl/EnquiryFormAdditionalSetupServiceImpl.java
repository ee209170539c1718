/*
 * Gives enquiry-form additional setup records a service layer. It hands
 * EnquiryFormAdditionalSetupDao to the inherited generic service as its base DAO. It also offers
 * one query, findByAcademyLocationId, which runs in a read-only transaction and returns the DAO's
 * list for the given academy location unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryFormAdditionalSetupDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryFormAdditionalSetup;
import in.oblaro.academia.server.service.EnquiryFormAdditionalSetupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryFormAdditionalSetupService")
public class EnquiryFormAdditionalSetupServiceImpl extends GenericServiceImpl<EnquiryFormAdditionalSetup>
		implements EnquiryFormAdditionalSetupService {

	@Autowired
	private EnquiryFormAdditionalSetupDao enquiryFormAdditionalSetupDao;

	EnquiryFormAdditionalSetupServiceImpl() {

	}

	/**
	 * The same DAO instance serves the inherited generic operations and the location query below.
	 */
	@Override
	public GenericDAO<EnquiryFormAdditionalSetup, Long> getBaseDAO() {
		return enquiryFormAdditionalSetupDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryFormAdditionalSetup> findByAcademyLocationId(Long academyLocationId) {
		return enquiryFormAdditionalSetupDao.findByAcademyLocationId(academyLocationId);
	}

}
