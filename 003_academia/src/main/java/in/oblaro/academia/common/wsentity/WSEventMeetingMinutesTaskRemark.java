/*
 * One remark text with its date, on WSBaseEntity, through Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEventMeetingMinutesTaskRemark extends WSBaseEntity {

	private String remark;
	private Date remarkDate;
}
