/*
 * A named configuration with its description, creator id and name, and its created, valid-till and
 * last-modified dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccountConfigModel {

	private Long id;
	private String configName;
	private String configDesc;
	private Long createdBy;
	private String userName;
	private Date createdDate;
	private Date validTill;
	private Date lastModifiedDate;
}
