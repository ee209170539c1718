/*
 * Holds one research record of a person, with Lombok getters and setters: type, title, dates,
 * author, project type, journal type and document details.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ProjectType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResearchDetailsModel {

	private Long id;
	private String researchType;
	private String researchTitle;
	private Date researchDate;
	/**
	 * publicationYear is a full Date, not a year number.
	 */
	private Date publicationYear;
	private String authorName;
	private ProjectType projectType;
	private String journalType;
	/**
	 * Despite its name, this field holds a DocumentStatus enum value, while documentName holds the
	 * name.
	 */
	private DocumentStatus document;
	private String documentName;
}
