/*
 * Declares the service contract for InvtStudentDistribution records, built on GenericIDGenService
 * rather than GenericService. It covers reading-material lookups by course and student, stock
 * checks by item and store, outward entry search and lookup by outward number, and dispatch form
 * output. getInvtDispatchFormDetail taking ExportDocumentData returns bytes. The overload taking
 * WSInvtGenerateDispatchForm and getInvtDispatchFormDetailCourseWise return a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSInvtGenerateDispatchForm;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.CurrentStockForCourseReadingVeriantModel;
import in.oblaro.academia.server.model.InvtDispatchFormModel;

import java.util.Date;
import java.util.List;

public interface InvtStudentDistributionService extends GenericIDGenService<InvtStudentDistribution> {

    List<CourseReadingNameForStudentModel> getCourseReadingNameForStudentByCourses(DataListCriteria dataListCriteria, long courseId);
    List<InvtStudentDistribution> getDistributedReadingMaterialList();

    /**
     * Takes primitive long ids, so null cannot be passed for location, program, batch or period,
     * unlike the boxed Long parameters of other methods here.
     */
    List<InvtDistributionList> getInvtDistributionList(long academyLocationId, long programId, long batchId, long periodId, List<Long> asList);

    InvtStudentDistribution getPacketDetails(long courseId);
    List<InvtStudentDistribution> getCourseReadingVariantByStudent(Long CourseId, Long packetId);

    List<CurrentStockForCourseReadingVeriantModel> getCurrentStock(long itemId, long storeId);

    /**
     * Filters outward entries by outward number, location, equipment name and id, program, batch,
     * a balance flag passed as a String, search text, a from/to date range and the current store,
     * with paging criteria.
     */
    List<InvtStudentDistribution> findAllOutwardItemEntry(DataListCriteria dataListCriteria, String outwardNo, Long akademyLocationId, String equipment, Long programId, Long batchId, String isBalance, String searchText, Long equipmentId, Date fromDate, Date toDate, Long currentStoreId);

    List<InvtStudentDistribution> findByOutwardNoSmartSearch(String searchPattern, Long academyLocationId, Long programId);

    /**
     * Returns a single InvtStudentDistribution for an outward number rather than a Boolean.
     */
    InvtStudentDistribution uniqueOutwardNo(String outwardNo);

    /**
     * Overloaded. This form returns raw bytes for ExportDocumentData, while the form taking
     * WSInvtGenerateDispatchForm returns a String.
     */
    byte[] getInvtDispatchFormDetail(ExportDocumentData exportDocumentData);

    List<InvtDispatchFormModel> getInvtDispatchStudentInfo(Long studentId);

    String getInvtDispatchFormDetailCourseWise(WSInvtGenerateDispatchForm wsInvtGenerateDispatchForm);
    List<InvtDispatchFormModel> getStudentsForCourseWiseDispatchForm(Long academyLocationId, Long programId, Long batchId, List<Long> distributionList, List<Long> studentList, List<Long> courseIds);

    String getInvtDispatchFormDetail(WSInvtGenerateDispatchForm wsInvtGenerateDispatchForm);

    List<CourseReadingNameForStudentModel> getReadingNameForStudentByStudentId(List<Long> studentIds);
}
