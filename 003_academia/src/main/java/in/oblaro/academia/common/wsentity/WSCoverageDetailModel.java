/*
 * Holds the variant, evaluation detail sequence, period and section ids on top of the base entity
 * fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCoverageDetailModel extends WSBaseEntity {

	private Long courseVariantId;
	private Long evalDetailSeqId;
	private Long periodId;
	private Long sectionId;
}
