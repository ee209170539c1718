package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean holding the switch of the Zoho integration job. Written from its caller: the
 * original class is not in the project.
 */
@Service("zohoProperties")
public class ZohoProperties {

	/** Whether the Zoho lead job runs ("yes") */
	@Value("${zoho.active:no}")
	private String active;

	public String getActive() {
		return active;
	}
}
