/*
 * Carries an application's academic topic record with program, batch, period and location
 * name-value references and two WSDocument lists; Lombok supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationAcademicTopics extends WSBaseEntity {

	private List<WSDocument> documents;
	private List<WSDocument> applicantAcademicTopicUrl;
	private WSNameValue subCategory;
	private WSNameValue program;
	private WSNameValue academicTopics;
	private Date date;
	private String status;
	private String applicantName;
	private String programName;
	private String category;
	private WSNameValue application;
	private WSNameValue academyLocation;
	private WSNameValue programBatchSeatConfiguration;
	private WSNameValue batch;
	private WSNameValue period;
	private String description;
	/**
	 * For a Boolean wrapper, Lombok names the accessors getIsPublished and setIsPublished; null
	 * stays distinct from false.
	 */
	private Boolean isPublished;
	private Boolean isUploadDocument;
}
