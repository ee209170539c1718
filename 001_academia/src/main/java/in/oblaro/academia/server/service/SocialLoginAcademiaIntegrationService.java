package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SocialLoginAcademiaIntegration;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;

public interface SocialLoginAcademiaIntegrationService extends GenericService<SocialLoginAcademiaIntegration> {
	/**
	 * This method is for Get Social Login Academia Integration List for the signup screen
	 * @return List<WSNameValue>
	 */
	public List<WSNameValue> getSocialLoginAcademiaIntegrationList();

	/**
	 *  This method is for Get Social Login Academia Integration entity by Integration Id
	 * @param Long:socialLoginIntegrationId
	 * @return SocialLoginAcademiaIntegration:socialLoginIntegration
	 */
	public SocialLoginAcademiaIntegration getSocialClientInfo(Long socialLoginIntegrationId);
	/**
	 *  This method is for Get Social Login Academia Integration info by Social Login Redirect Url
	 * @param environment
	 * @return SocialLoginAcademiaIntegration
	 */
	public SocialLoginAcademiaIntegration getSocialClientInfoBySocialRedirectUrl(String environment);
	/**
	 * This method is for Get Social Login Academia Integration info by social Login
	 * @param socialLoginType
	 * @return List<SocialLoginAcademiaIntegration>
	 * 
	 */
	public List<SocialLoginAcademiaIntegration> getSocialClientInfoBySocialLogin(String socialLoginType);
}
