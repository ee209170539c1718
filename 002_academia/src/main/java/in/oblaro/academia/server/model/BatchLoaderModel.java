/*
 * Holds a batch's id, name and program id with a maximum compulsory course count.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BatchLoaderModel {

	private String batchName;
	private Long id;
	private Integer maxCompulsoryCourses;
	private Long programId;
}
