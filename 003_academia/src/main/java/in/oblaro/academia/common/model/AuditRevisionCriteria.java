/*
 * Filters for audit revisions by date range, table, transaction code, user, operation mode and
 * timestamp, plus page and limit for paging.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuditRevisionCriteria {

	private DataListCriteria dataListCriteria;
	private Date endDate;
	private Integer limit;
	private Integer operationModeId;
	private Long page;
	private Date startDate;
	private String tableName;
	private Long timestamp;
	private String transactionCode;
	private Long userId;
}
