/*
 * Pairs a batch id and name with a program id and name.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramAndBatchListModel {

	private Long batchId;
	private String batchName;
	private Long programId;
	private String programName;
}
