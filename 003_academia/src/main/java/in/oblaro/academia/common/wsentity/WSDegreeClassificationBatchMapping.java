/*
 * Maps a degree classification, by id and name, to a location, a program and a batch. The class
 * has its own id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDegreeClassificationBatchMapping {

	private Long id;
	private Long academyLocationId;
	private Long batchId;
	private String classificationName;
	private Long degreeClassificationId;
	private Long programId;
}
