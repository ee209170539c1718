/*
 * Holds payment-gateway settings for one academy location and cost center. Lombok generates
 * accessors, equals/hashCode and toString over every field. With no builder, instances start from
 * the default constructor and are filled through setters.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
public class WSIciciOrange {

	private WSNameValue academyLocation;
	private String merchantId;
	private String payType;
	private String transactionType;
	private String currency;
	private String environmentURL;
	private String secretKey;
	private WSCostCenter costCenter;
	private String customfield1;
	private String customfield2;

}
