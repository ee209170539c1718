/*
 * One vaccination entry: name, date, purpose and remarks, with a row id.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VacinationDetailsModel {

	private String purpose;
	private String remarks;
	private Date vacinationDate;
	private String vacinationName;
	private Long id;
}
