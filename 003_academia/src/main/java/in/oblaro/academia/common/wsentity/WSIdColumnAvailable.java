/*
 * An id column setting: an entity setting link, a format type, a column name, and default, manual
 * and editable flags.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.IdFormatType;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSIdColumnAvailable extends WSBaseEntity {

	private WSNameValue idEntitySetting;
	private IdFormatType idFormatType;
	private Boolean whetherDefaultID;
	private Boolean whetherManualId;
	private Boolean whetherEditable;
	private String idColumn;
}
