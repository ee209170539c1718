/*
 * Holds a course's id, its display value and its code on top of WSBaseEntity, with getters and
 * setters generated by Lombok.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNameValueCourseModel extends WSBaseEntity {

	private Long courseId;
	private String value;
	private String code;
}
