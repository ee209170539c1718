/*
 * Holds one training record for a person: organisation, specialisation, type, status, date range,
 * address and attached documents. Lombok supplies the accessors over WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.TrainingStatus;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonTrainingDetails extends WSBaseEntity {

	private WSAddress address;
	private List<WSDocument> documents;
	/**
	 * Kept as a separate Long. Nothing here ties it to the size of documents.
	 */
	private Long noOfdocument;
	private String trainingSpecialization;
	private String organisationName;
	private TrainingStatus trainingStatus;
	private Date fromDate;
	private Date toDate;
	private WSNameValue trainingType;
	private WSNameValue person;
}
