/*
 * Records a scholarship against a bill as an XML root element, with the header, awardee and
 * scholarship as name-value pairs plus a fee amount.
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
public class WSBillScholarshipReceived extends WSBaseEntity {

    private WSNameValue billHeader;

    private WSNameValue scholarshipAwardee;

    private Double feeAmount;

    private WSNameValue scholarship;
}
