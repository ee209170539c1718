package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentProfileLinkDetail extends WSBaseEntity {

	private Date startDate;
	private Date endDate;
	private Boolean isSpecializationRequired;
	private WSNameValue termWiseProfileLink;
}
