/*
 * Code and value of a sports type, with the id of its detail record.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSportsTypeModel extends WSBaseEntity {

	private String code;
	private Long detailId;
	private String value;
}
