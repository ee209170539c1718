/*
 * Looks up enquiry types by delegating to EnquiryTypeDAO inside read-only transactions. Unlike the
 * neighbouring services, it implements EnquiryTypeService directly rather than extending
 * GenericServiceImpl, so findAll and findById are written out here.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.service.EnquiryTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryTypeService")
public class EnquiryTypeServiceImpl implements EnquiryTypeService {

	/**
	 * Qualified by bean name, so the enquiryTypeDAO bean is injected even when other
	 * EnquiryTypeDAO candidates exist.
	 */
	@Autowired
	@Qualifier("enquiryTypeDAO")
	private EnquiryTypeDAO enquiryTypeDAO;
	
	EnquiryTypeServiceImpl(){}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquiryType> findAll() {
		return enquiryTypeDAO.findAll();
	}
	
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public EnquiryType enquriyTypeByName(String enquiryType) {
		return enquiryTypeDAO.enquriyTypeByName(enquiryType);
	}
	  

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public EnquiryType enquriyTypeByCode(String enquiryTypeCode) {
		return enquiryTypeDAO.enquriyTypeByCode(enquiryTypeCode);
	}

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public EnquiryType findById(Long id) {
        return enquiryTypeDAO.findById(id);
    }


}
