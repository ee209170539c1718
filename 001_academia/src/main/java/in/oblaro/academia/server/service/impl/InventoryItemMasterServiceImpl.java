/*
 * Serves inventory item masters, with most methods passing a query straight to the item-master DAO
 * inside a read-only transaction that joins any open one. getCoursePlanningAndReadingGrid holds
 * the only real logic. It asks the course DAO for the course ids reachable from the given academy
 * locations, loads flat reading rows from the item-master DAO, and folds them into one web-service
 * row per reading id, in order of first appearance. Three maps keyed by reading id hold the state
 * of that fold: the output row, and which course readings and stock details have already been
 * counted.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseReadingNameForStudentModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InventoryItemMasterDAO;
import in.oblaro.academia.server.entity.InvtItemMaster;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.InvtItemMasterReadingStockModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.InventoryItemMasterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("inventoryItemMasterService")
public class InventoryItemMasterServiceImpl extends GenericServiceImpl<InvtItemMaster> implements InventoryItemMasterService {

    @Autowired
    @Qualifier("inventoryItemMasterDAO")
    private InventoryItemMasterDAO inventoryItemMasterDAO;

    @Autowired
    private CourseDAO courseDAO;

    InventoryItemMasterServiceImpl() {
    }

    @Override
    public GenericDAO<InvtItemMaster, Long> getBaseDAO() {
        return inventoryItemMasterDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtItemMaster> findAllInventoryItemByInventoryType(Long inventoryTypeId) {
        return inventoryItemMasterDAO.findAllInventoryItemByInventoryType(inventoryTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public InvtItemMaster getItemBasedOnItemId(Long itemMasterId) {
        // Uses the DAO's generic get, while getInvtItemMasterById below goes through a dedicated
        // DAO query.
        return inventoryItemMasterDAO.get(itemMasterId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtItemMaster> getItemNameByInvtTypeId(Long inventoryTypeId) {
        return inventoryItemMasterDAO.getItemNameByInvtTypeId(inventoryTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtItemMaster> findAllInventoryItemByInventoryTypeAndInvtItemName(Long inventoryTypeId, String inventoryItemName) {
        return inventoryItemMasterDAO.findAllInventoryItemByInventoryTypeAndInvtItemName(inventoryTypeId, inventoryItemName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtItemMaster> getInvtItemName(Long inventoryTypeId, String inventoryItemName) {
        return inventoryItemMasterDAO.getInvtItemName(inventoryTypeId, inventoryItemName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public InvtItemMaster getInvtItemMasterById(Long id) {
        return inventoryItemMasterDAO.getInvtItemMasterById(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseReadingNameForStudentModel> getReadingMaterialDetails(DataListCriteria dataListCriteria, Long readingTypeId, Long readingId) {
        return inventoryItemMasterDAO.getReadingMaterialDetails(dataListCriteria, readingTypeId, readingId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtItemMaster> getISBNTen(Long inventoryTypeId, String isbnTen, Long readingNameId) {
        // ISBN-10 lookup narrowed by inventory type and reading name id; getISBNThirteenth below
        // does the same for ISBN-13.
        return inventoryItemMasterDAO.getISBNTen(inventoryTypeId, isbnTen, readingNameId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InvtItemMaster> getISBNThirteenth(Long inventoryTypeId, String isbnThirteen, Long readingNameId) {
        return inventoryItemMasterDAO.getISBNThirteenth(inventoryTypeId, isbnThirteen, readingNameId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseReadingNameForStudentModel> getCoursePlanningAndReadingGrid(List<Long> academyLocationIds, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseDepartmentId, Long courseId, Long readingNameId, Long readingTypeId, List<Long> isbnTenIdList, List<Long> isbnThirteenIdList, List<String> firstAuthorList, DataListCriteria dataListCriteria) {

        // Only the location ids are passed and the other four arguments are null, so accessibility
        // here depends on location alone. Rows whose course is not in this list still add stock
        // but do not raise the course count.
        List<Long> courseIds = courseDAO.getAccessibleChildCourseIds(academyLocationIds, null, null, null, null);

        List<CourseReadingNameForStudentModel> courseReading = inventoryItemMasterDAO.getCoursePlanningAndReadingGrid(academyLocationIds, academicTermId, programId, batchId, periodId, courseDepartmentId, courseId, readingNameId, readingTypeId, isbnTenIdList, isbnThirteenIdList, firstAuthorList, dataListCriteria);
        // Capacity fits the case where every row is a different reading.
        List<WSCourseReadingNameForStudentModel> wsCourseReadingNameForStudentList = new ArrayList<WSCourseReadingNameForStudentModel>(courseReading.size());

        // Maps a reading id to its output row; that row is also in the result list, so updates
        // made through this map show in what is returned.
        Map<Long, WSCourseReadingNameForStudentModel> readingMap = new HashMap<Long, WSCourseReadingNameForStudentModel>();
        // Reading id to the stock detail ids already summed, so a detail repeated on several rows,
        // for instance once per course, is counted once.
        Map<Long, List<Long>> masterDetailMap = new HashMap<Long, List<Long>>();
        // Reading id to the course reading ids already counted in courseId.
        Map<Long, List<Long>> courseReadingMap = new HashMap<Long, List<Long>>();
        // One row per reading; courseId holds the number of distinct accessible course readings,
        // currentStock the sum over distinct stock details.
        for (CourseReadingNameForStudentModel courseReadingNameForStudentModel : courseReading) {
            // Trace for reading 7, with course 10 accessible and course 11 not. Row (course 10,
            // course reading 100, detail 5, stock 3) creates the row with courseId 1 and stock 3.
            // Row (10, 100, detail 6, stock 2) finds 100 already counted and adds 2, giving 5. Row
            // (11, 101, detail 5, stock 3) skips the count and finds detail 5 already summed, so
            // the result stays courseId 1, stock 5.
            if (readingMap.get(courseReadingNameForStudentModel.getReadingId()) == null) {
                // Descriptive fields come from the first row only; later rows for the same reading
                // change just the count and the stock.
                WSCourseReadingNameForStudentModel wsCourseReadingNameForStudentModel = new WSCourseReadingNameForStudentModel();
                wsCourseReadingNameForStudentModel.setReadingId(courseReadingNameForStudentModel.getReadingId());
                wsCourseReadingNameForStudentModel.setReadingName(courseReadingNameForStudentModel.getReadingName());
                wsCourseReadingNameForStudentModel.setReadingTypeId(courseReadingNameForStudentModel.getReadingTypeId());
                wsCourseReadingNameForStudentModel.setReadingType(courseReadingNameForStudentModel.getReadingType());
                wsCourseReadingNameForStudentModel.setAuthor(courseReadingNameForStudentModel.getAuthor());
                wsCourseReadingNameForStudentModel.setSecondAuthor(courseReadingNameForStudentModel.getSecondAuthor());
                wsCourseReadingNameForStudentModel.setThirdAuthor(courseReadingNameForStudentModel.getThirdAuthor());
                wsCourseReadingNameForStudentModel.setFourthdAuthor(courseReadingNameForStudentModel.getFourthdAuthor());
                wsCourseReadingNameForStudentModel.setFifthAuthor(courseReadingNameForStudentModel.getFifthAuthor());
                wsCourseReadingNameForStudentModel.setEdition(courseReadingNameForStudentModel.getEdition());
                wsCourseReadingNameForStudentModel.setPublisherId(courseReadingNameForStudentModel.getPublisherId());
                wsCourseReadingNameForStudentModel.setPublisher(courseReadingNameForStudentModel.getPublisher());
                wsCourseReadingNameForStudentModel.setStatus(courseReadingNameForStudentModel.getStatus());
                wsCourseReadingNameForStudentModel.setBinding(courseReadingNameForStudentModel.getBinding());
                wsCourseReadingNameForStudentModel.setIsbnTen(courseReadingNameForStudentModel.getIsbnTen());
                wsCourseReadingNameForStudentModel.setIsbnThirteen(courseReadingNameForStudentModel.getIsbnThirteen());
                wsCourseReadingNameForStudentModel.setIssueYear(courseReadingNameForStudentModel.getIssueYear());
                // Starts at 0 and becomes 1 below only if the first row's course is accessible.
                wsCourseReadingNameForStudentModel.setCourseId(0L);
                wsCourseReadingNameForStudentModel.setVolume(courseReadingNameForStudentModel.getVolume());
                List<Long> courseReadingId = new ArrayList<Long>();
                if (courseIds.contains(courseReadingNameForStudentModel.getCourseId())) {
                    wsCourseReadingNameForStudentModel.setCourseId(1L);
                    courseReadingId.add(courseReadingNameForStudentModel.getCourseReadingId());
                }
                // Stored even when empty, so the else branch always finds a list for this reading.
                courseReadingMap.put(courseReadingNameForStudentModel.getReadingId(), courseReadingId);

                // A first row with no stock detail leaves currentStock unset and stores an empty
                // detail list for the reading.
                List<Long> masterDetailId = new ArrayList<Long>();
                if (courseReadingNameForStudentModel.getInvtItemMasterDetailId() != null) {
                    wsCourseReadingNameForStudentModel.setCurrentStock(courseReadingNameForStudentModel.getCurrentStock());

                    masterDetailId.add(courseReadingNameForStudentModel.getInvtItemMasterDetailId());
                }
                // Also stored when empty, so a later row with a detail id finds a list to check.
                masterDetailMap.put(courseReadingNameForStudentModel.getReadingId(), masterDetailId);

                // Added once, at first sight, so the output keeps the order in which readings
                // first appear in the DAO rows.
                wsCourseReadingNameForStudentList.add(wsCourseReadingNameForStudentModel);
                readingMap.put(courseReadingNameForStudentModel.getReadingId(), wsCourseReadingNameForStudentModel);
            } else {
                WSCourseReadingNameForStudentModel wsCourseReadingNameForStudentModel = readingMap.get(courseReadingNameForStudentModel.getReadingId());
                // Rows for inaccessible courses skip this block but still reach the stock step
                // below.
                if (courseIds.contains(courseReadingNameForStudentModel.getCourseId())) {
                    List<Long> courseReadingId = courseReadingMap.get(courseReadingNameForStudentModel.getReadingId());
                    // Counts a course reading once even when it appears on several rows, one per
                    // stock detail.
                    if (!courseReadingId.contains(courseReadingNameForStudentModel.getCourseReadingId())) {
                        wsCourseReadingNameForStudentModel.setCourseId(wsCourseReadingNameForStudentModel.getCourseId() + 1L);
                        courseReadingId.add(courseReadingNameForStudentModel.getCourseReadingId());
                    }

                }

                if (courseReadingNameForStudentModel.getInvtItemMasterDetailId() != null) {
                    List<Long> masterDetailId = masterDetailMap.get(courseReadingNameForStudentModel.getReadingId());
                    if (!masterDetailId.contains(courseReadingNameForStudentModel.getInvtItemMasterDetailId())) {
                        // A null stock, left when the first row had no detail, counts as 0. For
                        // example, a first row without a detail followed by detail 6 with stock 2
                        // gives 0 + 2 = 2. The sum is taken in int.
                        int currentStock = wsCourseReadingNameForStudentModel.getCurrentStock() == null ? 0 : wsCourseReadingNameForStudentModel.getCurrentStock().intValue();
                        wsCourseReadingNameForStudentModel.setCurrentStock(currentStock + courseReadingNameForStudentModel.getCurrentStock().intValue());
                        // Recording the id keeps a repeat of this detail on a later row from being
                        // added twice.
                        masterDetailId.add(courseReadingNameForStudentModel.getInvtItemMasterDetailId());
                    }
                }

            }

        }

        // An empty DAO result gives an empty list.
        return wsCourseReadingNameForStudentList;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> getCourseReadingMaterail(Long inventoryTypeId, String inventoryItemName, Long courseId, String readingIds) {

        // readingIds goes to the DAO as one String and is not parsed here.
        return inventoryItemMasterDAO.getCourseReadingMaterail(inventoryTypeId, inventoryItemName, courseId, readingIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<InvtItemMasterReadingStockModel> getInvtItemMasterReadingStockDetailStore(Long inventoryItemId) {
        return inventoryItemMasterDAO.getInvtItemMasterReadingStockDetailStore(inventoryItemId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public InvtItemMaster findById(Long id) {
        // Answers through the DAO's findById rather than the generic get used in
        // getItemBasedOnItemId.
        return inventoryItemMasterDAO.findById(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer findDuplicateISBN10AndISBN13(String isbnTen, String isbnThirteen, Long id) {
        // Returns the DAO's Integer unchanged; no check is applied here.
        return inventoryItemMasterDAO.findDuplicateISBNTenAndISBNThirteen(isbnTen, isbnThirteen, id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> getInvtFirstAuthor(String firstAuthor) {
        // First-author name/value pairs from the DAO for the given text.
        return inventoryItemMasterDAO.getInvtFirstAuthor(firstAuthor);
    }


}
