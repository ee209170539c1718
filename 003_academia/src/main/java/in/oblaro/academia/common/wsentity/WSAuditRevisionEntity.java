/*
 * Carries one audit revision: the user, transaction code and date, IP address, the affected class
 * names as one string, and a count.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAuditRevisionEntity {

	private String userName;
	private Long userId;
	private String transactionCode;
	private Long revisionId;
	private String classNames;
	private Integer operationModeId;
	private String ipAddress;
	private Date transactionDate;
	private Long count;
}
