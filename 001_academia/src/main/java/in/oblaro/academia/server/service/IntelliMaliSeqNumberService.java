/*
 * Declares IntelliMaliSeqNumber lookups by a list of ids, and an email action keyed by a Long
 * report log id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IntelliMaliSeqNumber;

import java.util.List;

public interface IntelliMaliSeqNumberService extends GenericService<IntelliMaliSeqNumber> {

    List<IntelliMaliSeqNumber> findbyIntelliMaliIdList(List<Long> intelliMaliId);

    void intellimaliEmail(Long intelliMaliReportLog);
}
