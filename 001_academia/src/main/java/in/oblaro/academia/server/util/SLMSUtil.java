package in.oblaro.academia.server.util;

import in.oblaro.academia.server.model.SLMSPropertyModel;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SLMSUtil {
	@Value("${slms.sendofferletter.tokenApi}")
	private static String tokenApi;
	@Value("${slms.sendofferletter.apiUrl}")
	private static String sendofferletterApiUr;
	@Value("${slms.resendofferletter.tokenApi}")
	private static String resendofferletterTokenApi;
	@Value("${slms.resendofferletter.apiUrl}")
	private static String resendofferletterApiUrl;
	@Value("${slms.shared.userName}")
	private static String userName;
	@Value("${slms.shared.password}")
	private static String password;	
	private static final String SEPARATOR = ":";
	/**
	 * Builds a new model on each call from the current field values.
	 */
	public static SLMSPropertyModel getProperties() {
		SLMSPropertyModel slmsPropertyModel = new SLMSPropertyModel();
		slmsPropertyModel.setSendOfferTokenApi(tokenApi);
		slmsPropertyModel.setSendOfferApiUrl(sendofferletterApiUr);
		slmsPropertyModel.setResendOfferTokenApi(resendofferletterTokenApi);
		slmsPropertyModel.setResendOfferApiUrl(resendofferletterApiUrl);
		slmsPropertyModel.setUserName(userName);
		slmsPropertyModel.setPassword(password);
		// Joined as "user:pass", the user:password form used by HTTP Basic credentials. A null
		// field becomes the text "null".
		slmsPropertyModel.setUserNamePassword(userName+SEPARATOR+password);
		
		return slmsPropertyModel;
	}
}
