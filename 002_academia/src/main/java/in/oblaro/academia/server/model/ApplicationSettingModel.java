/*
 * Holds a batch id with its application start and end dates, each nullable.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationSettingModel {

	private Long batchId;
	private Date applicationEndDate;
	private Date applicationStartDate;
}
