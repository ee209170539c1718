package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSD365SOAConfiguration extends WSBaseEntity {

	private Long bipClientId;
	private String bipUrl;
	private String clientId;
	private String onBehalfOfFlow;
	private String parameterOne;
	private String secretKey;
	private Long tenantId;
	private String redirectionUrl;
	private String parameterTwo;
	private Boolean active;
}
