/*
 * Connects EnquiryFormSetupDefaultAL records to the generic service layer; it adds no methods of
 * its own and only supplies the DAO, chosen by bean name, that the inherited GenericServiceImpl
 * works through.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryFormSetupDefaultAL;
import in.oblaro.academia.server.service.EnquiryFormSetupDefaultALService;
import in.oblaro.academia.server.servicerequest.dao.EnquiryFormSetupDefaultALDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(value = "enquiryFormSetupDefaultALService")
public class EnquiryFormSetupDefaultALServiceImpl extends GenericServiceImpl<EnquiryFormSetupDefaultAL>
		implements EnquiryFormSetupDefaultALService {

	@Autowired
	@Qualifier("enquiryFormSetupDefaultALDao")
	private EnquiryFormSetupDefaultALDao enquiryFormSetupDefaultALDao;

	EnquiryFormSetupDefaultALServiceImpl() {
	}

	/**
	 * Returns the injected DAO, which comes from the servicerequest.dao package rather than
	 * server.dao.
	 */
	@Override
	public GenericDAO<EnquiryFormSetupDefaultAL, Long> getBaseDAO() {

		return enquiryFormSetupDefaultALDao;
	}

}
