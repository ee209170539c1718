/*
 * A rangeFrom and rangeTo pair with a score for one attribute rule and type, given by names and
 * ids; nothing here fixes whether the bounds are inclusive.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBusinessAttributeRange {

	private Double rangeFrom;
	private Double rangeTo;
	private Double score;
	private Long id;
	private Long attributeRuleId;
	private Long attributeTypeId;
	private String attributeType;
	private String attributeRuleName;
}
