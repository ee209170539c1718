/*
 * Quota type code, description and display order on top of WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSQuotaType extends WSBaseEntity {

	private String code;
	private String description;
	private Long displayOrder;
}
