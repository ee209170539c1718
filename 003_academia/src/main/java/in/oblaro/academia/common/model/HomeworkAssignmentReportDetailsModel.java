package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HomeworkAssignmentReportDetailsModel {

	private String publishDateInLong;
	private String submissionDateInLong;
	private Boolean hwonlineSubmission;
	private Date publishDate;
	private Date submissionDate;
}
