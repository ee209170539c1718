/*
 * Plain Lombok bean for one acceptance report row, with the acceptance date held both as a Date
 * and as text.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTermsAndConditionsAcceptanceLogReportModel {

	private String userType;
	private Date acceptanceDate;
	private String acceptanceDateStr;
	private Integer portal;
	private String code;
	private String name;
	private Long id;
}
