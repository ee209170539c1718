/*
 * Extends NameValueModel with active, inactive and tempDate dates; Lombok adds accessors only for
 * these three.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ActiveInactiveDateValueModel extends NameValueModel {

	private Date activeDate;
	private Date inActiveDate;
	private Date tempDate;
}
