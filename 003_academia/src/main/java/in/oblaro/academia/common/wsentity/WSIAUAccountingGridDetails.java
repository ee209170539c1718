/*
 * One grid row of accounting setup: IAU, configuration and year type, date range, company details
 * and related ids; unlike WSIAUAccounting it uses Lombok and no custom date deserializer.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSIAUAccountingGridDetails extends WSBaseEntity {

	private String iau;
	private String configurationName;
	private Date startDate;
	private Date endDate;
	private String accountingYearType;
	private Boolean currentAccountingYear;
	private String companyCode;
	private String companyIp;
	private Long accountConfigId;
	private String currentAccountingYearValue;
	private Long iauId;
	private Long academyLocationId;
}
