/*
 * Lombok @Data generates the accessors, equals, hashCode and toString. callSuper = false means
 * equality ignores every field inherited from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSFreeFormServiceRequestSettingAngular extends WSBaseEntity {
	private String code;
	private String value;
	private Boolean isProgramLevel;
	private Long freeFromRequestCategoryId;
	private Long requestTypeId;
}
