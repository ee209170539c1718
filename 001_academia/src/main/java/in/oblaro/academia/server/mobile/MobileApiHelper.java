/*
 * Spring component holding the institute owner's email and password, injected from configuration
 * properties, and a message-recipient service; its package-private constructor lets Spring
 * instantiate it.
 */
package in.oblaro.academia.server.mobile;

import in.oblaro.messaging.service.MsgRecipientService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("mobileApiHelper")
public class MobileApiHelper {
  
  @Value("${mobile.institute.owner.email}")
  private String ownerEmail;
  
  @Value("${mobile.institute.owner.password}")
  private String ownerPassword;

  @Autowired
  MsgRecipientService msgRecipientService;
  
  MobileApiHelper() {}
  
  
}
