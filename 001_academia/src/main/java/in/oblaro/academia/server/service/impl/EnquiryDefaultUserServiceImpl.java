/*
 * Reads default-user settings by enquiry type and academy location, passing each query straight to
 * the injected default-user DAO inside a read-only transaction that joins the caller's transaction
 * or starts a new one. No method adds logic of its own, so every result is exactly what the DAO
 * returns.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WsEnquiryDefaultUser;
import in.oblaro.academia.server.dao.EnquiryDefaultUserDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.service.EnquiryDefaultUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryDefaultUserService")
public class EnquiryDefaultUserServiceImpl extends GenericServiceImpl<EnquiryDefaultUser> implements EnquiryDefaultUserService {

	@Autowired
	@Qualifier("enquiryDefaultUserDAO")
	private EnquiryDefaultUserDAO enquiryDefaultUserDAO;
	
	/**
	 * Package-private constructor; Spring fills the DAO field after construction.
	 */
	EnquiryDefaultUserServiceImpl() {
	}

	/**
	 * Gives the generic base class the default-user DAO to run its shared operations against.
	 */
	@Override
	public GenericDAO<EnquiryDefaultUser, Long> getBaseDAO() {
		return this.enquiryDefaultUserDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryDefaultUser findByEnquiryType(Long id) {
		return this.enquiryDefaultUserDAO.findByEnquiryType(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryDefaultUser findDefaultUserByAlAndEnqType(Long enqTypeId, Long alId) {
		return this.enquiryDefaultUserDAO.findDefaultUserByAlAndEnqType(enqTypeId, alId);
	}

	/**
	 * Takes the same two ids as findDefaultUserByAlAndEnqType but calls a separate DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryDefaultUser findDefaultUserByAL(Long enqTypeId, Long alId) {
		return this.enquiryDefaultUserDAO.findDefaultUserByAL(enqTypeId, alId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WsEnquiryDefaultUser> findAllDefaultUser() {
		return this.enquiryDefaultUserDAO.findAllDefaultUser();
	}

	
	
}
