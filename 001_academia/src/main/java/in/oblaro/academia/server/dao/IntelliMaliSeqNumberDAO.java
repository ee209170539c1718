/*
 * Declares data access for IntelliMaliSeqNumber entities keyed by Long, adding one lookup that
 * takes a list of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IntelliMaliSeqNumber;

import java.util.List;

public interface IntelliMaliSeqNumberDAO extends GenericDAO<IntelliMaliSeqNumber, Long> {
	List<IntelliMaliSeqNumber> findbyIntelliMaliIdList(List<Long> criteria);
}
