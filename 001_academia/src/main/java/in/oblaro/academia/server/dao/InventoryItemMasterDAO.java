/*
 * Declares data access for InvtItemMaster entities keyed by Long. Some queries return item
 * entities filtered by inventory type, item name or ISBN text. Others return projections, namely
 * CourseReadingNameForStudentModel, NameValueModel and InvtItemMasterReadingStockModel, that tie
 * items to courses, programs and stock. The ISBN queries come in ten and thirteen forms with
 * matching parameters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InvtItemMaster;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.InvtItemMasterReadingStockModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface InventoryItemMasterDAO extends GenericDAO<InvtItemMaster, Long> {

	List<InvtItemMaster> findAllInventoryItemByInventoryType(Long inventoryTypeMasterId);

	List<InvtItemMaster> getItemNameByInvtTypeId(Long itemTypeMasterId);

	List<InvtItemMaster> findAllInventoryItemByInventoryTypeAndInvtItemName(Long inventoryType, String itemName);

	List<InvtItemMaster> getInvtItemName(Long inventoryType, String itemName);

	InvtItemMaster getInvtItemMasterById(Long itemMasterId);

	/**
	 * Returns course-reading projections rather than item entities, filtered by course and program
	 * ids with DataListCriteria for the list options.
	 */
	List<CourseReadingNameForStudentModel> getReadingMaterialDetails(DataListCriteria dataListCriteria, Long coursesId, Long programId);

	/**
	 * Takes the same academy location, search text and item id as the thirteen form below.
	 */
	List<InvtItemMaster> getISBNTen(Long academyLocationId, String searchText, Long inventoryItemId);

	List<InvtItemMaster> getISBNThirteenth(Long academyLocationId, String searchText, Long inventoryItemId);
	/**
	 * Course ids, item master ids, publisher ids and item types are lists, while every other
	 * filter is a single Long.
	 */
	List<CourseReadingNameForStudentModel> getCoursePlanningAndReadingGrid(List<Long> coursesIds, Long periodId, Long programId, Long batchId,
																		   Long departmentId, Long permissionStructureId,
																		   Long studyYearId, Long calendarId, Long facultyId, List<Long> itemMasterId,
																		   List<Long> invtPublisherId, List<String> itemType, DataListCriteria dataListCriteria);
	List<NameValueModel> getCourseReadingMaterail(Long courseId, String itemType, Long itemMasterId, String transferType);

	List<InvtItemMasterReadingStockModel> getInvtItemMasterReadingStockDetailStore(Long itemMasterId);
	/**
	 * Takes both ISBN strings and an item master id in one call and returns an Integer rather than
	 * a list.
	 */
	Integer findDuplicateISBNTenAndISBNThirteen(String isbnten, String isbnthirteen, Long itemMasterId);
	List<NameValueModel> getInvtFirstAuthor(String isbnTen);
}
