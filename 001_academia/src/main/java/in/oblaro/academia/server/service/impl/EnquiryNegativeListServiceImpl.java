/*
 * Blacklist checks for enquiry contact details. Each of the three boolean queries takes an email,
 * a mobile number or a phone number and passes it unchanged to the qualified negative-list DAO
 * inside a read-only transaction. The same DAO is also exposed as the base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryNegativeListDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryNegativeList;
import in.oblaro.academia.server.service.EnquiryNegativeListService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryNegativeListService")
public class EnquiryNegativeListServiceImpl extends GenericServiceImpl<EnquiryNegativeList>
		implements EnquiryNegativeListService {

	@Autowired
	@Qualifier(value = "enquiryNegativeListDAO")
	private EnquiryNegativeListDAO enquiryNegativeListDAO;

	EnquiryNegativeListServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnquiryNegativeList, Long> getBaseDAO() {
		return this.enquiryNegativeListDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean whetherEmailBlackListed(String email) {

		return enquiryNegativeListDAO.whetherEmailBlackListed(email);
	}

	/**
	 * The mobile number arrives as a Long while the phone number is a String, so callers must
	 * convert the value to match the check they call. A number with a leading zero cannot keep
	 * that zero as a Long.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean whetherCellNoBlackListed(Long cellNo) {

		return enquiryNegativeListDAO.whetherCellNoBlackListed(cellNo);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean whetherPhoneNoBlackListed(String phoneNo) {

		return enquiryNegativeListDAO.whetherPhoneNoBlackListed(phoneNo);

	}

}
