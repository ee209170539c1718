/*
 * Records a service received against a bill header, with its fee, session count, balance and
 * service name, as an XML root element with Lombok getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@XmlRootElement
@NoArgsConstructor
@Getter
@Setter
public class WSBillServiceReceived extends WSBaseEntity {

    private WSNameValue billHeader;

    private Double feeAmount;

    private WSNameValue serviceReceived;

    private Integer noOfSession;

    private Double balanceAmount;

    private String serviceName;
}
