/*
 * Holds payment gateway configuration for one academy location. Lombok @Data generates its
 * getters, setters, equals, hashCode and toString, and the class does not extend WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

/**
 * GrayQuest payment gateway configuration
 * 
 *
 */
@Data
public class WSGrayQuest {
	
	private WSNameValue academyLocation;
	private String clientId;
	private String clientSecret;
	private String environment;
	private String apiKey;
	private String slug;
	private String fetchEmiURl;
	private String productionURL;
	private String currencyCode;
	private String customCol2;
	private String customCol3;


}
