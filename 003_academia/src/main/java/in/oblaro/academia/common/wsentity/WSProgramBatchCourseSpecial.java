/*
 * Links a batch to a specialization and a pathways reference, all held as WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchCourseSpecial extends WSBaseEntity {

	private WSNameValue batch;
	private WSNameValue specialization;
	private WSNameValue pathways;
}
