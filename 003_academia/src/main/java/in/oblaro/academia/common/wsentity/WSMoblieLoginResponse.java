package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMoblieLoginResponse extends WSBaseEntity {

	private Set<WSNameValue> admissionDetails;
	private WSParentDetail parentDetails;
	private List<WSPersonRelationshipListModel> wsSiblingListModel;
	private List<WSAttendanceAcademyLocationSetting> arrayOfAttendanceTypes;
	private List<Map> pastAndPresentProgramList;
	private List<Long> academyLocationIds;
	private String admissionCode;
	private Date dateOfBirth;
	private Long personId;
	private Long userId;
	private Long dobLong;
	private String fatherName;
	private String motherName;
}
