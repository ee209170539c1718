/*
 * Declares data access for InvtStudentDistribution entities keyed by Long, extending
 * GenericIDGenDAO rather than GenericDAO. Besides entity lists, queries return
 * InvtDistributionList rows, CourseReadingNameForStudentModel,
 * CurrentStockForCourseReadingVeriantModel and InvtDispatchFormModel projections. Filters span
 * programs, batches, periods, students, stores and item masters. Some ids are primitive long and
 * others boxed Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.CurrentStockForCourseReadingVeriantModel;
import in.oblaro.academia.server.model.InvtDispatchFormModel;

import java.util.Date;
import java.util.List;

public interface InvtStudentDistributionDAO extends GenericIDGenDAO<InvtStudentDistribution, Long>  {
	/**
	 * periodId is a primitive long, so callers cannot pass null and must unbox any Long first.
	 */
	List<CourseReadingNameForStudentModel> getCourseReadingNameForStudentByCourses(DataListCriteria dataListCriteria, long periodId);
	List<InvtStudentDistribution> getDistributedReadingMaterialList() ;
	/**
	 * All four scalar ids are primitive long, so each must be present, while item master ids come
	 * as a list.
	 */
	List<InvtDistributionList> getInvtDistributionList(long programId, long batchId, long periodId, long studyYearId,
													   List<Long> itemMasterId);
	List<InvtStudentDistribution> getPacketDetails(long studentId);
	List<InvtStudentDistribution> getCourseReadingVariantByStudent(Long packetId, Long studentStockId);
	/**
	 * The student and store ids are primitive long, and the item master ids are a list.
	 */
	List<CurrentStockForCourseReadingVeriantModel> getCurrentStock(long studonetD, long storeId ,List<Long> itemMasterIds);
	List<Long> getInvtItemIds(long foreignTransactionId);

	/**
	 * searchText is typed Object rather than String, and fromDate and toDate bound a date range
	 * alongside the other filters.
	 */
	public List<InvtStudentDistribution> findAllOutwardItemEntry(Object searchText, String selectedAction, Long academyLocationId,
			String transactionType, Long facultyId, Long deptId, String transferType, String isbnNo, Long periodId,
			Date fromDate, Date toDate, Long deptProcessType);

	List<InvtStudentDistribution> findByOutwardNoSmartSearch(String search, Long academyLocationId, Long deptProcessType);
	public InvtStudentDistribution uniqueOutwardNo(String outwardNo);
	List<InvtDispatchFormModel> getInvtDispatchStudentInfo(Long distributionId);
	/**
	 * Program is a single id, while batch, period and course ids are lists.
	 */
	List<CourseReadingNameForStudentModel> getInvtDispatchStudentByCourses(Long programId, List<Long> batchId,
			List<Long> periodId, List<Long> coureId);
	List<InvtDispatchFormModel> getStudentsForCourseWiseDispatchForm(Long programId, Long batchId1, Long periodId1,
																	 List<Long> batchId, List<Long> periodId, List<Long> studentBatchPeriodConfigIds);
	List<CourseReadingNameForStudentModel> getReadingNameForStudentByStudentId(List<Long> coureId);
	InvtStudentDistribution getPacketDetailList(Long packetNo);
	/**
	 * Mixes single ids with lists of batch and period ids and returns one InvtDispatchFormModel
	 * rather than a list.
	 */
	InvtDispatchFormModel getStudentsForDispatchForm(Long programId, Long batchId1, Long periodId, List<Long> batchId,
													 Long studonetD, List<Long> periodId1);
	List<InvtStudentDistribution> getServiceProviderPodByStudent(Long studonetD1);
	
	
}
