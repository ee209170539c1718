/*
 * Turns each positive-incident loader row into an incident request and creates it through the
 * incident resource, one row at a time within the chunk. Rows without a positive person id are
 * skipped. Every reference field is sent as a name-value holding only an id, and documents and
 * custom data are sent as empty collections.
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

/**
 * WSPositive Incident Writer
 */
public class WSPositiveIncidentWriter extends CommonLoaderMapper implements ItemWriter<WSIncidentModelForLoder> {
	
	/**
	 * Each built incident is handed to this resource's createIncident, with one call per kept row.
	 */
	@Autowired
    private IncidentResource incidentResource;
	
	private static final Logger LOGGER = LogManager.getLogger();
  
	@Override
	public void write(List<? extends WSIncidentModelForLoder> items) throws Exception {

		LOGGER.info("Positive Incident Writer Started");

		// A single try covers the whole loop. The first failure stops the remaining rows of the
		// chunk, is logged, and is rethrown so the chunk fails.
		try {
			for (WSIncidentModelForLoder item : items) {
				// A null, zero or negative person id skips the row silently, and nothing is logged
				// for it.
				if (item.getPersonId() != null && item.getPersonId() > 0) {
					List<WSEncryptedDocument> documents = new ArrayList<>();
					Set<WSCustomData> customData = new HashSet<>();
					LOGGER.info("Positive  Writer Model Prepare Started");
					WSIncident incident = new WSIncident();
					WSNameValue person = new WSNameValue();
					person.setId(item.getPersonId());
					incident.setPerson(person);

					// Category, type and rating are passed as ids only; a null id in the row is
					// passed along unchanged.
					WSNameValue categoryOfIncident = new WSNameValue();
					categoryOfIncident.setId(item.getCategoryOfIncidentId());
					incident.setCategoryOfIncident(categoryOfIncident);

					WSNameValue type = new WSNameValue();
					type.setId(item.getIncidentTypeId());
					incident.setType(type);

					WSNameValue incidentRating = new WSNameValue();
					incidentRating.setId(item.getIncidentRatingId());
					incident.setIncidentRating(incidentRating);

					incident.setIsParent(item.getIsParent());
					incident.setIsTeacher(item.getIsTeacher());
					// A fixed label marks every incident from this writer as positive, whatever
					// type id the row carries.
					incident.setIncidentType("Positive Incidents");

					incident.setRemarks(item.getRemarks());
					incident.setIncidentDetails(item.getIncidentDetails());
					incident.setReportedByUserId(item.getReportedByUserId());
					incident.setReportedByUserName(item.getReportedByUserName());
					incident.setHonourName(item.getHonourName());
					incident.setIncidentDate(item.getIncidentDate());
					// Fresh empty collections are made for each row, so no attachments or custom
					// fields are sent and no collection is shared between incidents.
					incident.setDocuments(documents);
					incident.setCustomData(customData);
					LOGGER.info("Positive  Writer Model Prepare End");
					// Rows are created in list order; an exception here ends the loop through the
					// catch below.
					incidentResource.createIncident(incident);
				}
			}
		} catch (Exception e) {
			LOGGER.error("Error ", e);
			throw e;
		}

		LOGGER.info("Positive Incident Writer End");

	}

}
