/*
 * Pairs a billed user type name-value with a RaiseBillType, as an XML root element with Lombok
 * getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillType;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@XmlRootElement
@NoArgsConstructor
@Getter
@Setter
public class WSBilledUserType extends WSBaseEntity {

    private WSNameValue billedUserType;

    private RaiseBillType raiseBillType;
}
