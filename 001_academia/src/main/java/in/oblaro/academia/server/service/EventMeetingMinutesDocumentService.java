/*
 * Declares the service contract for EventMeetingMinutesDocument entities, adding a paged lookup by
 * minute id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EventMeetingMinutesDocument;

import java.util.List;

public interface EventMeetingMinutesDocumentService extends GenericService<EventMeetingMinutesDocument> {
	List<EventMeetingMinutesDocument> findByCriteria(Long minuteId, DataListCriteria dataListCretera);
}
