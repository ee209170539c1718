/*
 * Declares data access for EventMeetingMinutesDocument records keyed by Long, with one lookup
 * scoped by a meeting-minutes id and DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EventMeetingMinutesDocument;

import java.util.List;

public interface EventMeetingMinutesDocumentDAO extends GenericDAO<EventMeetingMinutesDocument, Long> {
	List<EventMeetingMinutesDocument> findByCriteria(Long emmId, DataListCriteria criteria);
}
