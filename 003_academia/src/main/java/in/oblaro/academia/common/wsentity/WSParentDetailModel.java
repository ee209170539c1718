package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSParentDetailModel extends WSBaseEntity {

	private String parentRelationship;
	private String printName;
	private String employeeId;
	private String firstName;
	private String lastName;
	private String middleName;
	private Long personId;
	private String relationShip;
}
