/*
 * A Spring component that copies six slms.* settings into static fields when Spring calls
 * setProperties. The static getProperties can then return them as an SLMSPropertyModel without an
 * injected instance. getProperties also builds the user name and password joined by a colon. Calls
 * made before Spring has run setProperties see null fields, and the joined value is then
 * "null:null".
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.model.SLMSPropertyModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SLMSUtil {
	/**
	 * Static, so getProperties can read these fields without an instance. Each instance's
	 * setProperties overwrites them, and the last call wins.
	 */
	private static String tokenApi;
	private static String sendofferletterApiUr;
	private static String resendofferletterTokenApi;
	private static String resendofferletterApiUrl;
	private static String userName;
	private static String password;	

	/** The settings, into the static fields getProperties reads (Spring injects no static field). */
	@Autowired
	void setProperties(@Value("${slms.sendofferletter.tokenApi}") String tokenApi, @Value("${slms.sendofferletter.apiUrl}") String sendofferletterApiUr,
			@Value("${slms.resendofferletter.tokenApi}") String resendofferletterTokenApi, @Value("${slms.resendofferletter.apiUrl}") String resendofferletterApiUrl,
			@Value("${slms.shared.userName}") String userName, @Value("${slms.shared.password}") String password) {
		SLMSUtil.tokenApi = tokenApi;
		SLMSUtil.sendofferletterApiUr = sendofferletterApiUr;
		SLMSUtil.resendofferletterTokenApi = resendofferletterTokenApi;
		SLMSUtil.resendofferletterApiUrl = resendofferletterApiUrl;
		SLMSUtil.userName = userName;
		SLMSUtil.password = password;
	}
	private static final String SEPARATOR = ":";
	public static SLMSPropertyModel getProperties() {
		SLMSPropertyModel slmsPropertyModel = new SLMSPropertyModel();
		slmsPropertyModel.setSendOfferTokenApi(tokenApi);
		slmsPropertyModel.setSendOfferApiUrl(sendofferletterApiUr);
		slmsPropertyModel.setResendOfferTokenApi(resendofferletterTokenApi);
		slmsPropertyModel.setResendOfferApiUrl(resendofferletterApiUrl);
		slmsPropertyModel.setUserName(userName);
		slmsPropertyModel.setPassword(password);
		// With user name "a" and password "b" this yields "a:b". Every call builds a new model
		// from the current static values.
		slmsPropertyModel.setUserNamePassword(userName+SEPARATOR+password);
		
		return slmsPropertyModel;
	}
}
