/*
 * Marksheet settings and output for an evaluation group: template, file pattern, per-admission
 * path, print and publish flags and publish date; Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupMarksheet extends WSBaseEntity {

	private Long evaluationGroupId;
	private Long batchId;
	private Boolean isConsiderProgramTransfer;
	private WSNameValue reportTemplateConfiguration;
	private String marksheetFilePattern;
	private WSNameValue admission;
	private WSNameValue evaluationGroupMarksheet;
	private String marksheetPath;
	private Boolean isMarksheetPrint;
	private Boolean isPublishMarksheet;
	private Date publishDate;
}
