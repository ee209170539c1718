/*
 * Declares the service contract for InvtItemMaster entities. It covers lookups by inventory type,
 * item id and item name, ISBN checks, reading-material listings for courses and students, store
 * stock details and author name suggestions. The per-value ISBN lookups are scoped by academy
 * location id. The combined check takes both ISBN values at once. Each ISBN method also takes an
 * item id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseReadingNameForStudentModel;
import in.oblaro.academia.server.entity.InvtItemMaster;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.InvtItemMasterReadingStockModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface InventoryItemMasterService extends GenericService<InvtItemMaster> {

    List<InvtItemMaster> findAllInventoryItemByInventoryType(Long inventoryTypeId);

    /**
     * getItemBasedOnItemId and getInvtItemMasterById both take one Long and return one
     * InvtItemMaster.
     */
    public InvtItemMaster getItemBasedOnItemId(Long inventoryitemId);

    List<InvtItemMaster>getItemNameByInvtTypeId(Long InventoryTypeId);
    List<InvtItemMaster>findAllInventoryItemByInventoryTypeAndInvtItemName(Long inventoryitemId, String itemName);
    List<InvtItemMaster>getInvtItemName(Long inventoryTypeId, String itemName);
    public InvtItemMaster getInvtItemMasterById(Long itemId);

    List<CourseReadingNameForStudentModel>getReadingMaterialDetails(DataListCriteria dataListCriteria, Long courseId, Long programId);

    /**
     * getISBNTen and getISBNThirteenth each check one ISBN value within an academy location, and
     * each also receives the ItemId of the item in question.
     */
    List<InvtItemMaster> getISBNTen(Long academyLocationId, String isbnTen, Long ItemId);

    List<InvtItemMaster> getISBNThirteenth(Long academyLocationId, String isbnThirteenth,Long ItemId);
    /**
     * Takes the most parameters of any method in this contract. Location, section, student and
     * status filters come as lists, the rest as single ids, plus paging criteria.
     */
    List<WSCourseReadingNameForStudentModel>getCoursePlanningAndReadingGrid(List<Long> academyLocationIds, Long periodId, Long courseId, Long currentStoreId, Long departmentId, Long locationId, Long studentId, Long ProgramId, Long BatchId, List<Long> sectionIds, List<Long> studentIds, List<String> statusList, DataListCriteria dataListCriteria);

    List<NameValueModel> getCourseReadingMaterail(Long courseId, String searchText, Long progId,  String invtAccountDetailId);

    List<InvtItemMasterReadingStockModel> getInvtItemMasterReadingStockDetailStore(Long storeId);

    /**
     * Returns an Integer instead of a list. It covers both ISBN values in one call with no academy
     * location id.
     */
    public Integer findDuplicateISBN10AndISBN13(String isbnTen,String isbnThirteenth,Long ItemId);

    List<NameValueModel>getInvtFirstAuthor(String firstAuthor);
}
