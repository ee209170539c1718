/*
 * Carries one bulk academic topic entry with its ids, a document, flags and audit fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBulkStudentAcademicTopics {

	private Long academicSubTopicsId;
	private Long academicTermId;
	private Long academicTopicsId;
	private Long batchId;
	private Date createdAt;
	private Long createdBy;
	private WSDocument documents;
	private Boolean isPublished;
	private Boolean isUploadDocument;
	private Long periodId;
	private Long programId;
	/**
	 * This flag is a primitive boolean, so it starts false rather than null and Lombok names its
	 * getter isPublishOnStudentPortal. The Boolean wrapper flags above get getIsPublished-style
	 * getters instead.
	 */
	private boolean publishOnStudentPortal;
	private String status;
	private Date updatedAt;
	private Long updatedBy;
}
