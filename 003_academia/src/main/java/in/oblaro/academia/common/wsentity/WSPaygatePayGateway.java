/*
 * A plain Lombok @Data bean carrying a location's checkout URL, id, encryption key, currency code
 * and two free-form custom fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSPaygatePayGateway {

	private WSNameValue academyLocation;
	private String checkoutUrl;
	private String paygateId;
	private String encryptionKey;
	private String currencyCode;
	private String customField1;
	private String customField2;

}
