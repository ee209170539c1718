/*
 * Pairs a person relationship with the sibling's student id and code.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSiblingDetails {

	private WSPersonRelationship personRelationship;
	private String studentCode;
	private Long studentId;
}
