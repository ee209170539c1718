/*
 * A JAXB root element that adds nothing to CodeValueBaseEntity; all of its state is inherited.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.CodeValueBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSVehicleSubType extends CodeValueBaseEntity{

    public WSVehicleSubType() {
    }

}
