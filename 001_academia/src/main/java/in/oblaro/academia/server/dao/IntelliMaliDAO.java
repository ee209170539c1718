/*
 * Declares IntelliMali record queries: student detail for a date filter, filtered and paged
 * records with a separate count, and lookups by student or by id list. It also declares
 * sequence-number queries that find records with no sequence, get the highest number for a log id,
 * and check whether a number is taken.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.model.IntellimaliStudentModel;

import java.util.Date;
import java.util.List;

public interface IntelliMaliDAO extends GenericDAO<IntelliMali, Long> {

    List<IntellimaliStudentModel> findIntellimaliStudentDetail(String dateFilter, List<Long> disciplineId, Long semesterId);

    List<IntelliMali> findIntellimaliRecords(List<Long> studentId, Long intakeYearId, Long currentAcademicYearId, Date date, Date batchStart, Boolean isDisabled, Boolean isTransferred, Boolean isApproved, Boolean isGeneratedFromScheduler, DataListCriteria listCriteria, String searchText);

    List<IntelliMali> findinteliMaliRecordByStudentId(Long studentId);

    List<IntelliMali> getIntelliMaliSeqNullRecords();

    List<IntelliMali> findIntelliMaliDataByIds(List<Long> idIntelliMaliList);

    /**
     * Takes no DataListCriteria, and its Boolean and Date parameters are all positional. Callers
     * pairing it with findIntellimaliRecords must place each value by position.
     */
    Long findIntellimaliRecordsCount(List<Long> studentId, Long intakeYearId, Long periodId, Date fromDate, Date toDate, Boolean disabled, Boolean transferred,
                                     Boolean approved, Boolean transferred2, String searchText);

    Long findIntellimaliTransactionDetailsByBillId(Long billId);

    List<IntelliMali> findIntelliMaliDataByMaxSeqNumberId(Long intelliMaliSeqNumberLogId);

    Boolean checkSequenceNumberExistOrNot(Long sequenceNumber);

    Long getIntelliMaliMaxSequenceNumber(Long intelliMaliSeqNumberLogId);

}
