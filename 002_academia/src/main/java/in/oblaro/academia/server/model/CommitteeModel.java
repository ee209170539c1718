/*
 * Holder for one committee, with its participants and academy locations as NameValueModel lists, a
 * coordinator, validity dates and a status flag.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommitteeModel {

	/**
	 * No list is created here; this and the locations list stay null until set.
	 */
	private List<NameValueModel> committeeParticipants;
	private Integer sequence;
	private List<NameValueModel> committeeAcademyLocations;
	private Long id;
	private String value;
	private String committeeTypeValue;
	private String committeeName;
	private String committeeCode;
	private String committeeCoordinatorName;
	private Long committeeCoordinatorId;
	private Date validFromDate;
	private Date validTillDate;
	private Boolean status;
	private String description;
	private Long secondId;
}
