/*
 * Service for enquiry referrer types that exposes the qualified DAO as its base DAO. Through it,
 * the service resolves a referrer type by name inside a read-only transaction that joins the
 * caller's.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryReferredTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryReferredTypeService")
public class EnquiryReferredTypeServiceImpl extends GenericServiceImpl<EnquiryReferrerType>
		implements EnquiryReferredTypeService {

	@Autowired
	@Qualifier(value = "enquiryReferredTypeDAO")
	private EnquiryReferredTypeDAO enquiryReferredTypeDAO;

	EnquiryReferredTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnquiryReferrerType, Long> getBaseDAO() {
		return this.enquiryReferredTypeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryReferrerType findEnquiryReffrerTypeByName(String reffereTypeFromFs) {
		return enquiryReferredTypeDAO.findEnquiryReffrerTypeByName(reffereTypeFromFs);
	}

}
