/*
 * An attribute rule's name, what it applies on, and its attribute type as both an id and text.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBusinessAttributeRule {

	private String attributeRuleName;
	private String applicableOn;
	private Long attributeTypeId;
	private Long id;
	private String attributeType;
}
