/*
 * Holds three settings for the Privyseal API, filled by Spring from the privyseal.* properties and
 * available to other beans under the name createCertificateViaPrivysealProperties.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Other beans look this up by the explicit bean name, not by the class name.
 */
@Service("createCertificateViaPrivysealProperties")
public class CreateCertificateViaPrivysealApiIntegrationProperties {
	
	/**
	 * Kept as a String, so whatever is set in the privyseal.api.active property is passed through
	 * as text without conversion.
	 */
	@Value(value = "${privyseal.api.active}")
	private String active;
	
	@Value(value = "${privyseal.auth.key}")
	private String kry;
	
	@Value(value = "${privyseal.auth.value}")
	private String value;
	
	
	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getKry() {
		return kry;
	}

	public void setKry(String kry) {
		this.kry = kry;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "CreateCertificateViaPrivysealApiIntegrationProperties [active=" + active + ", kry=" + kry + ", value="
				+ value + "]";
	}

}
