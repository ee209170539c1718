/*
 * Spring Batch writer that turns flat negative-incident loader rows into WSIncident requests and
 * submits each one through IncidentResource.createIncident. Rows without a positive person id are
 * skipped. Every reference field is passed as a WSNameValue that carries only an id. Outcome,
 * penalty, course variant and assessment event are attached only when the row has them, while type
 * and rating are always attached. Documents and custom data are always sent as empty collections.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSIncident;
import in.oblaro.academia.common.wsentity.WSIncidentModelForLoder;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.rs.IncidentResource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSNegativeIncidentWriter extends CommonLoaderMapper implements ItemWriter<WSIncidentModelForLoder> {

	@Autowired
	private IncidentResource incidentResource;

	private static final Logger LOGGER = LogManager.getLogger();

	@Override
	public void write(List<? extends WSIncidentModelForLoder> items) throws Exception {
		LOGGER.info("Negative Incident Writer Started");
		// One failing row ends the loop, so later rows in the chunk are not created. The error is
		// logged and rethrown, so the batch does not treat the chunk as written.
		try {
			for (WSIncidentModelForLoder item : items) {
				// A null, zero or negative person id skips the row without logging, so ids 0 and
				// -1 are both dropped.
				if (item.getPersonId() != null && item.getPersonId() > 0) {

					List<WSEncryptedDocument> documents = new ArrayList<>();
					Set<WSCustomData> customData = new HashSet<>();

					LOGGER.info("Negative  Writer Model Prepare Started");

					WSIncident incident = new WSIncident();
					// Only the id is set on each WSNameValue built here.
					WSNameValue person = new WSNameValue();
					person.setId(item.getPersonId());
					incident.setPerson(person);

					// The type is attached even when the row's incident type id is null.
					WSNameValue type = new WSNameValue();
					type.setId(item.getIncidentTypeId());
					incident.setType(type);

					if (item.getOutComeCSMId() != null) {
						WSNameValue outcome = new WSNameValue();
						outcome.setId(item.getOutComeCSMId());
						incident.setOutcome(outcome);
					}
					if (item.getPenaltyId() != null) {
						WSNameValue penalty = new WSNameValue();
						penalty.setId(item.getPenaltyId());
						incident.setPenalty(penalty);
					}
					if(item.getCourseVariantId() != null) {
					WSNameValue courseVarient = new WSNameValue();
					courseVarient.setId(item.getCourseVariantId());
					incident.setCourseVarient(courseVarient);
					}

					if (item.getAssessmentEventId() != null) {
						WSNameValue assessmentEvent = new WSNameValue();
						assessmentEvent.setId(item.getAssessmentEventId());
						incident.setAssessmentEvent(assessmentEvent);
					}

					// The rating is attached even when the row has no rating id, so the request
					// then carries a WSNameValue with a null id.
					WSNameValue incidentRating = new WSNameValue();
					incidentRating.setId(item.getIncidentRatingId());
					incident.setIncidentRating(incidentRating);

					incident.setIsParent(item.getIsParent());
					incident.setIsTeacher(item.getIsTeacher());
					// The incident kind is fixed to the label "Negative Incidents" for every row
					// that passes through this writer.
					incident.setIncidentType("Negative Incidents");

					incident.setRemarks(item.getRemarks());
					incident.setIncidentDetails(item.getIncidentDetails());
					incident.setReportedByUserId(item.getReportedByUserId());
					incident.setReportedByUserName(item.getReportedByUserName());

					incident.setIncidentDate(item.getIncidentDate());
					incident.setActionTaken(item.getActionTaken());
					incident.setDateOfAction(item.getDateOfAction());
					// New empty collections are built for each row, so no documents or custom
					// fields are ever sent and no two rows share a collection.
					incident.setDocuments(documents);
					incident.setCustomData(customData);

					LOGGER.info("Negative  Writer Model Prepare End");

					incidentResource.createIncident(incident);

					LOGGER.info("Negative  Writer Record Created");
				}

			}
		} catch (Exception e) {
			LOGGER.error("Error ", e);
			throw e;
		}
		LOGGER.info("Negative Incident Writer End");
	}
}
