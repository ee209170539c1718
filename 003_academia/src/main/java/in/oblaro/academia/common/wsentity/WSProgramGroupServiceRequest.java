/*
 * Pairs a program and a group, each by id and name, with value text and an item value on top of
 * WSBaseEntity; Lombok supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramGroupServiceRequest extends WSBaseEntity {

	private Long programId;
	private String programCode;
	private String programName;
	private Long groupId;
	private String groupName;
	private String value;
	private String otherLanguageValue;
	/**
	 * Held as text, so string ordering puts "10" before "9".
	 */
	private String sequenceNo;
	private String itemValue;
}
