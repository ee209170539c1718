/*
 * Holds one training record of a person, with Lombok getters and setters: type, specialization,
 * organisation, a status enum, date range and an attached document.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.TrainingStatus;
import in.oblaro.academia.server.entity.Document;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PersonTrainingDetailsModel {

	private Long id;
	private String trainingType;
	private String trainingSpecialization;
	private String organisationName;
	private TrainingStatus trainingStatus;
	private Date fromDate;
	private Date toDate;
	/**
	 * Holds a reference to the Document entity object itself, not an id.
	 */
	private Document document;
}
