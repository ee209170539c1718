/*
 * Holds one positive incident record: type, date, reporter, action, remark and award name.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PositiveIncidentModel {

	private String typeOfIncident;
	private Date incidentDate;
	private String reportedBy;
	private String actionTaken;
	private String remark;
	private String awardName;
	private Long id;
}
