/*
 * Holds a status label with a remark, an integer value, a double value and a colour code.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DegreeAuditReportStatusModel {

	private String remark;
	private String name;
	private Integer intValue;
	private Double doubleValue;
	private String colorCode;
}
