/*
 * Describes a document submission for a program and batch: its type, name, mode of submission,
 * status, count and its submission, inception and return dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DocumentDetailModel {

	private String programName;
	private String batchName;
	private String documentType;
	private String modeOfSubmission;
	private String status;
	/**
	 * An Integer wrapper, null until set.
	 */
	private Integer count;
	private Long documentTypeId;
	private Date insceptionDate;
	private Date returnDate;
	private String documentName;
	private Date submissionDate;
}
