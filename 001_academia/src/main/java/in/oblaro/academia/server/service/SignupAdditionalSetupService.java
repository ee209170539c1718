/*
 * Declares the operations for SignupAdditionalSetup entities, plus sending and verifying one-time
 * codes by email and by SMS. Each send method takes and returns a SendOTPByEmailOrSMSModel. Each
 * verify method takes the address or number together with the entered code and returns that same
 * model type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SignupAdditionalSetup;
import in.oblaro.academia.server.model.SendOTPByEmailOrSMSModel;

import java.util.List;

public interface SignupAdditionalSetupService extends GenericService<SignupAdditionalSetup> {
	
	public List<SignupAdditionalSetup> findByAcademyLocationId(Long academyLocationId);

	public SendOTPByEmailOrSMSModel sendMailForOtp(SendOTPByEmailOrSMSModel sendOTPModel);

	public SendOTPByEmailOrSMSModel verifyMailForOtp(String mailId, String verificationCode);

	public SendOTPByEmailOrSMSModel sendMessageForOtp(SendOTPByEmailOrSMSModel sendOTPModel);

	public SendOTPByEmailOrSMSModel verifyMobileByOtp(String mobileNo, String verificationCode);

	/**
	 * These are cache-evicting counterparts of update and create; the create form returns the new
	 * id as a Long.
	 */
	public SignupAdditionalSetup updateAndEvictCache(SignupAdditionalSetup entity);

	public Long createAndEvictCache(SignupAdditionalSetup entity);


}
