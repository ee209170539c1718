/*
 * Person detail record holding identification and its type, process cycle, status fields,
 * application date, study level, campus, program, and contact and address data. The accommodation,
 * travel, meals and preferred flags are boxed Booleans, so each can be null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNSFASPersonDetail extends WSBaseEntity {

	private String identification;
	private String identificationType;
	private String processCycle;
	private Date lastUpdate;
	private String name;
	private String status;
	private String statusTwo;
	private Date applicationDate;
	private String levelOfStudy;
	private String campus;
	private Boolean accomodation;
	private Boolean travel;
	private Boolean meals;
	private String progName;
	private String lastName;
	private String phoneNumber;
	private String addressLine;
	private String city;
	private Boolean isPreffered;
	private String progCode;
}
