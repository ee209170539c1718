/*
 * Plain data holder for payment gateway settings tied to an academy location; Lombok's @Data
 * generates its accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

/*
 * @Data -> Apply all( getter,setter,toString,hashcode,Equals..)
 */
@Data
public class WSIciciPayment {

	private WSNameValue academyLocation;
	private String merchantId;
	private String paymentMode;
	private String environmentURL;
	private String aesKey;
	private String submerchantId;
	private String currencyCode;
	private String cipherKey;
	private String customField1;

}
