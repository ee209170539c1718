/*
 * Lombok-accessed grid row for one account configuration: ids, name, description, creator id and
 * user name, and three dates.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAccountConfigGridDetails {

	private Long id;
	private String configName;
	private String configDesc;
	private Long createdBy;
	private String userName;
	private Date createdDate;
	private Date validTill;
	private Date lastModifiedDate;
}
