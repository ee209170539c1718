package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelApplicationModel {

	private HostelDroolStatus hostelStatus;
	private BillStatus billStatus;
	private String gender;
	private WSNameValue programGroup;
	private String roomAllotmentStatus;
	private WSNameValue seatType;
	private Long serviceId;
	private Long studentId;
}
