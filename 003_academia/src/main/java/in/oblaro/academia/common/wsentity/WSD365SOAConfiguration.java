/*
 * Holds connection settings: client and tenant ids, a secret key, URLs, an on-behalf-of flow flag,
 * two parameters and an active flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSD365SOAConfiguration extends WSBaseEntity {

	private String bipClientId;
	private String bipUrl;
	private String clientId;
	private Boolean onBehalfOfFlow;
	private String parameterOne;
	private String secretKey;
	private String tenantId;
	private String redirectionUrl;
	private String parameterTwo;
	private Boolean active;
}
