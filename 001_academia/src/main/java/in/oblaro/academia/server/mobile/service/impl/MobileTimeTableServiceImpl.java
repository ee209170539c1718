/*
 * Publishes a section's master time table to the mobile service as an image. liveSync asks
 * createTimeTableModel for a model, and that method first checks that a report template with code
 * MASTER_TIME_TABLE_CODE is configured for the institute's academy location. It then loads the
 * section's calendar entries, sorts them and numbers them by start time. Next it renders them
 * through the report template into a PNG under the temp directory, then base64-encodes and deletes
 * that file. liveSync posts the resulting model and records the remote id, sync status and any
 * error on the MobileTimeTable entity.
 */
package in.oblaro.academia.server.mobile.service.impl;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.MobileTimeTable;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileInstituteDAO;
import in.oblaro.academia.server.mobile.dao.MobileTimeTableDAO;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.model.MobileTimeTableModel;
import in.oblaro.academia.server.mobile.service.MobileTimeTableService;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rs.MasterTimeTableResource;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.FileUtils;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileTimeTableService")
public class MobileTimeTableServiceImpl extends GenericServiceImpl<MobileTimeTable> implements MobileTimeTableService {
	/**
	 * Saved as the record's error message when no time table template is configured for the
	 * academy location.
	 */
	private static final String TEMPLATE_TIME_TABLE_MAPPED = "Template for Master Time Table is not mapped";

	/**
	 * Instantiates a new Mobile TimeTable Service Impl
	 */
	MobileTimeTableServiceImpl() {
	}

	/**
	 * Instantiates a new Mobile TimeTable Service Impl Object with Mobile TimeTable
	 * Service DAO Object
	 * 
	 * @param genericDao the MobileTimeTableDAO
	 */
	public MobileTimeTableServiceImpl(GenericDAO<MobileTimeTable, Long> genericDao) {
		super(genericDao);
	}

	private static final Logger logger = LogManager.getLogger(MobileTimeTableServiceImpl.class);

	/**
	 * Base directory for the rendered PNG; getTimeTableName prefixes every image path with it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	@Qualifier("mobileTimeTableDAO")
	private MobileTimeTableDAO mobileTimeTableDAO;

	@Autowired
	private MobileApiManager mobileApiManager;

	@Autowired
	private MasterTimeTableResource masterTimeTableResource;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;

	@Autowired
	private MobileInstituteDAO mobileInstituteDAO;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	public static final String MOBILE_TIMETABLE_SYNC = "Mobile Time Table Sync";

	@Override
	public GenericDAO<MobileTimeTable, Long> getBaseDAO() {
		return mobileTimeTableDAO;
	}

	/**
	 * A record that already has a mobile id is posted to "timetableAdd/<id>", so id 42 gives
	 * "timetableAdd/42", while a new one goes to "timetableAdd". When createTimeTableModel returns
	 * null, nothing is posted or updated here. The no-template case is saved inside
	 * createTimeTableModel, and the empty-calendar case saves nothing at all.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void liveSync(MobileTimeTable mobileTimeTable) {
		try {
			long startTime = System.currentTimeMillis();
			MobileTimeTableModel mobileTimeTableModel = null;
			MobileResponseModel response = null;
			String actionUri = "timetableAdd";
			if (mobileTimeTable.getMobileTimeTableId() != null) {
				actionUri = "timetableAdd/" + mobileTimeTable.getMobileTimeTableId();
			}
			mobileTimeTableModel = createTimeTableModel(mobileTimeTable);
			if (mobileTimeTableModel != null) {
				response = mobileApiManager.postData(actionUri, mobileTimeTableModel);
				if (response.getStatus()) {
					// A success response without a timetable id keeps the id already stored, so a
					// record that is posted again retains it.
					if (response.getTimetable_id() != null) {
						mobileTimeTable.setMobileTimeTableId(response.getTimetable_id());
					}
					mobileTimeTable.setStatus(MobileSyncStatus.SYNCHRONIZED);
					mobileTimeTable.setErrorMessage(null);
				} else {
					mobileTimeTable.setStatus(MobileSyncStatus.FAILED);
					mobileTimeTable.setErrorMessage(response.getError_message());
				}
				mobileTimeTableDAO.update(mobileTimeTable);
				long stopTime = System.currentTimeMillis();
				logger.info("Publish Marksheet took : " + (stopTime - startTime) + " ms");
			}
		} catch (Exception e) {
			mobileTimeTable.setErrorMessage(e.getLocalizedMessage());
			mobileTimeTableDAO.update(mobileTimeTable);
			logger.error(e);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MobileTimeTable> findRecords(MobileSyncStatus mobileSyncStatus, String instituteId) {
		return mobileTimeTableDAO.findRecords(mobileSyncStatus, instituteId);
	}

	/**
	 * Returns null in two cases: the template is not configured (the error is saved on the record)
	 * or the section has no calendar entries. Otherwise it returns a model whose image data has
	 * already been read into memory and whose file has been removed.
	 */
	private MobileTimeTableModel createTimeTableModel(MobileTimeTable mobileTimeTable) throws IOException {

		String code = "MASTER_TIME_TABLE_CODE";
		Long academyLocationId = mobileInstituteDAO.findByInstituteId(mobileTimeTable.getInstituteId())
				.getAcademyLocationId();
		boolean check = reportTemplateConfigurationService
				.findReportTemplateConfigurationByCodeAndAcademyLocationId(code, academyLocationId);
		if (!check) {
			mobileTimeTable.setErrorMessage(TEMPLATE_TIME_TABLE_MAPPED);
			mobileTimeTableDAO.update(mobileTimeTable);
			return null;
		}

		// The group's typeId is used as the section id for the calendar lookup, the report title,
		// the file name and the report parameter.
		Long sectionId = mobileTimeTable.getGroup().getTypeId();

		ExportDocumentData exportDocumentData = new ExportDocumentData();
		exportDocumentData.setCode(code);
		exportDocumentData.setUserId("SysAdmin");
		exportDocumentData.setAcademyLocationId(academyLocationId);
		// The report title is the same temp path that getTimeTableName later uses as the PNG file
		// stem.
		exportDocumentData.setReportTitle(getTimeTableName(sectionId));

		Map<String, Object> map = new HashMap<>();
		map.put("SECETION_ID", sectionId);
		AcademyLocation academyLocation = academyLocationDAO.findById(academyLocationId);
		// If the academy location is not found, ACADEMY_LOCATION_NAME is left out of the report
		// parameters rather than set to null.
		if (academyLocation != null) {
			String academyLocationName = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
			map.put("ACADEMY_LOCATION_NAME", academyLocationName);
		}

		exportDocumentData.setReportParams(map);

		List<SubReport> listForCommonReport = new ArrayList<>();
		List<WSViewCalendar> listForSubReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		HashMap<String, Integer> timeSequenceMapper = new HashMap<>();
		List<WSViewCalendar> wsViewCalendars = masterTimeTableResource.getSectionCalendar(sectionId, true);

		if (wsViewCalendars != null && wsViewCalendars.size() > 0) {
			// Sorting by WSViewCalendar's natural order runs before numbering, so the counters
			// follow that sorted order.
			Collections.sort(wsViewCalendars);
			int timeCounter = 1;

			for (WSViewCalendar model : wsViewCalendars) {
				// Every "T" in the start and end strings is replaced by a space, so a value shaped
				// like "yyyy-MM-ddTHH:mm" becomes "yyyy-MM-dd HH:mm".
				model.setStart(model.getStart().replace("T", " "));
				model.setEnd(model.getEnd().replace("T", " "));

				// Each distinct start time gets the next counter in order of first appearance, and
				// repeats reuse it. Start times 09:00, 10:00, 09:00 get counters 1, 2, 1.
				if ((!timeSequenceMapper.containsKey(model.getStartTime()))) {
					timeSequenceMapper.put(model.getStartTime(), timeCounter);
					model.setCounter(timeCounter);
					timeCounter = timeCounter + 1;
				} else {
					model.setCounter(timeSequenceMapper.get(model.getStartTime()));
				}

				listForSubReport.add(model);
			}

			subReport.setReportList(listForSubReport);
			listForCommonReport.add(subReport);

			String resourceDir = ContextListener.RESOURCE_PATH;
			Image image = reportTemplateService.generateImage(exportDocumentData, resourceDir, map, listForCommonReport);
			// With section id 7 this is "<tempDir>/timeTable7.png", which the steps below save,
			// encode and then delete.
			String fileNamePNG = getTimeTableName(sectionId) + ".png";
			FileUtils.saveImage(image, fileNamePNG);

			MobileTimeTableModel mobileTimeTableModel = new MobileTimeTableModel();
			mobileTimeTableModel.setInstitute_id(mobileTimeTable.getInstituteId());
			mobileTimeTableModel.setGroup_id(mobileTimeTable.getGroup().getGroupId());
			// Only the bare file name, such as "timeTable7.png", is sent; the temp directory part
			// is stripped.
			String docName = FilenameUtils.getName(fileNamePNG);
			mobileTimeTableModel.setTimetable_img(docName);
			// Start and end dates are both set to the day the sync runs.
			String date = DateUtil.formatDateToDDMMYYYY(new Date());
			mobileTimeTableModel.setStart_date(date);
			mobileTimeTableModel.setEnd_date(date);
			// The base64 string must be read before cleanUp, because the file is deleted right
			// after and is no longer available on disk.
			String base64Str = FileUtils.convertInToBase64String(fileNamePNG);
			mobileTimeTableModel.setTimetable_img_base64_str(base64Str);

			Path path = Paths.get(fileNamePNG);
			cleanUp(path);

			return mobileTimeTableModel;
		}

		return null;
	}

	/**
	 * Builds the path without an extension; callers append ".png" when they need the file name.
	 */
	private String getTimeTableName(Long sesionId) {
		return tempDir + File.separator + "timeTable" + sesionId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long count(String instituteId) {
		return mobileTimeTableDAO.count(instituteId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MobileTimeTable findMobileTimeTable(Long sectionId, MobileERPGroupType groupType, String instituteId) {
		return mobileTimeTableDAO.findMobileTimeTable(sectionId, groupType, instituteId);
	}

	/**
	 * Files.delete throws NoSuchFileException if the file is already gone. Within
	 * createTimeTableModel that error propagates up to liveSync's catch block.
	 */
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		Files.delete(path);
	}

}
