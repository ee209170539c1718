/*
 * Splits a person's opted services into current and past lists of the same entity type, sent back
 * as one JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSAngularPersonServiceOptedViewModel extends WSBaseEntity{

	List<WSAngularPersonServiceOpted> currentServices;
	List<WSAngularPersonServiceOpted> pastServices;
}
