package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Declares no fields of its own. All it carries comes from WSBaseEntity.
 */
@XmlRootElement
public class WSPaymentPlanDoc extends WSBaseEntity {

}
