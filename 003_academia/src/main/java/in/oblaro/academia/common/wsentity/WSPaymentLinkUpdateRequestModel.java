/*
 * Lombok supplies accessors, toString and both constructors for the two package-private fields,
 * ordered paymentLinkId then txnId.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class WSPaymentLinkUpdateRequestModel {
	Long paymentLinkId;
	String txnId;
}
