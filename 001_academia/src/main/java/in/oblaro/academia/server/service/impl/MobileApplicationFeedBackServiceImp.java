/*
 * Exposes the mobile application feedback e-mail lookup as a Spring service, passing the location
 * id straight to MobileApplicationFeedBackDAO inside a read-only transaction that joins any open
 * one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSMobileApplicationFeedBack;
import in.oblaro.academia.server.dao.MobileApplicationFeedBackDAO;
import in.oblaro.academia.server.entity.MobileApplicationFeedBack;
import in.oblaro.academia.server.service.MobileApplicationFeedBackService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileapplicationfeedbackservice")

public  class  MobileApplicationFeedBackServiceImp  extends   GenericServiceImpl<MobileApplicationFeedBack> implements 
MobileApplicationFeedBackService {

	@Autowired
	private MobileApplicationFeedBackDAO mobileApplicationFeedBackDAO;

	/**
	 * Package-private no-argument constructor with no setup; the DAO field is filled by
	 * autowiring.
	 */
	MobileApplicationFeedBackServiceImp(){
		//do nothing
	}
	/**
	 * Takes one location id, not a list, and returns the DAO's WSMobileApplicationFeedBack list as
	 * is.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSMobileApplicationFeedBack> getMobileFeedbackEmails(Long academyLocationIds)
	{
		return mobileApplicationFeedBackDAO.getMobileFeedbackEmails(academyLocationIds);
	}
	
	
}
