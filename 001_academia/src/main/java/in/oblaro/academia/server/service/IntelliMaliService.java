/*
 * Declares the service operations on IntelliMali records: filtered listing and counting by
 * student, academy location, program, date range and status, conversion to grid and web models,
 * report and CSV output, sequence-number reads, and bill and credit note creation. Listing and
 * counting share the same filter parameters. The count takes a search text where the list takes
 * paging criteria and a sort order. getReportFilePath returns a String of the kind both CSV
 * generators take as their first argument.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSIntelliMali;
import in.oblaro.academia.common.wsentity.WSIntelliMaliGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.IntelliMali;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IntelliMaliService extends GenericService<IntelliMali> {
    List<WSNameValue> findIntellimaliStudentDetail(String searchPattern, List<Long> academyLocationIds, Long programId);

    /**
     * Call this with the same student, location, program, date and status values as
     * findIntellimaliRecordsCount when a grid shows one page of rows and a total.
     */
    List<IntelliMali> findIntellimaliRecords(List<Long> selectedStudentIds, Long academyLocationId, Long programId, Date startDate, Date endDate, String status, DataListCriteria dataListCriteria, String sortOrder);

    /**
     * Works on IntelliMali entities already loaded, such as the result of findIntellimaliRecords,
     * and maps them to grid rows.
     */
    List<WSIntelliMaliGrid> getIntellimaliDetails(List<IntelliMali> intelliMaliList);

    List<WSIntelliMali> findinteliMaliRecordByStudentId(Long studentId);

    void generateReport();

    Long createIntellimali(WSIntelliMali intelliMali);

    Long findIntellimaliRecordsCount(List<Long> selectedStudentIds, Long academyLocationId, Long programId, Date startDate, Date endDate, String status, String searchText);

    List<IntelliMali> getIntelliMaliSeqNullRecords();

    Long getIntelliMaliSeqNumberMax();

    List<IntelliMali> findIntelliMaliDataByIds(List<Long> intellmaliIds);

    List<DropDown> getMsgDetailByType();

    /**
     * Takes every bill input as an argument: the record, billed entity type, bill category,
     * currency, transaction date, fee stage head configuration and student account number. It
     * returns nothing, unlike saveEntityBill, which returns a Long.
     */
    void createBill(IntelliMali newIntelliMali, BilledUserType entityType, RaiseBillCategory category, Currency currency, Date transactionDate, FeeStageHeadConfiguration feeStageHeadConfiguration, String studentAccountNo);

    String getReportFilePath();

    /**
     * Both CSV generators take the target path first, then a list of date strings, then the rows
     * to write.
     */
    void generateTransactionCSV(String reportFilePath, List<String> fromDates, List<IntelliMali> intelliMaliList);

    void generateAccommodationProviderCSV(String reportFilePath, List<String> fromDates, List<AccommodationProvider> accommodationProviderList);

    Long saveEntityBill(BillHeader billHeader);

    void saveOrUpdateEntityIntelliMali(IntelliMali intelliMali);

    Integer findMaxBillUniqueNumber();

    Long findCurrentPBSCId(IntelliMali intelliMali);

    Map<String, Long> findHeadsNameByFeePlanRuleId();

    IntelliMali findIntelliMaliById(Long intelliMaliId);

    void createIntelliMaliBillAndCreditNote(List<IntelliMali> selectedIntelliMalis);

    List<IntelliMali> findIntelliMaliDataByMaxSeqNumberId(Long maxSeqNumberId);

    Boolean checkSequenceNumberExistOrNot(Long maxSeqNumberId);

    Long getIntelliMaliMaxSequenceNumber(Long academyLocationId);
}
