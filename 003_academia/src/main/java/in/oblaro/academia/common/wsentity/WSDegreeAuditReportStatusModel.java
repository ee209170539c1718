/*
 * Holds a status entry with a name, remark and color code, and a value held as both an Integer and
 * a Double.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDegreeAuditReportStatusModel {

	private String remark;
	private String name;
	private Integer intValue;
	private Double doubleValue;
	private String colorCode;
}
