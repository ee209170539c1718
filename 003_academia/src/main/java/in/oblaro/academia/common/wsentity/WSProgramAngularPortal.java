/*
 * Pairs a program code with a value; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSProgramAngularPortal extends WSBaseEntity {

    String programCode;
    String programValue;
}
