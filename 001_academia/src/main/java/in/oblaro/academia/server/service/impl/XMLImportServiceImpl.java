/*
 * Stores uploaded timetable XML files and later turns each stored file into master timetable
 * entries. uploadXMLFile can check an MD5 hash and a Base64 file name, writes the bytes under a
 * timestamped name and records an XMLImport in "Pending" state; forceRun moves a pending record to
 * "In Progress". unMarshalXMLImportFile takes each record that the DAO returns as unmapped and
 * parses its file. It matches periods, days, subjects, teachers, classrooms and groups against
 * academia data, then lessons and cards, collecting errors in one shared list per import. An empty
 * list means every built entry is saved and the record is marked "Completed"; otherwise an error
 * log is written and the record is marked "Failure".
 */
package in.oblaro.academia.server.service.impl;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataMultiPart;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSCalendarSlot;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSMasterTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.XMLImportDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.XMLImport;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSXMLCards;
import in.oblaro.academia.server.model.WSXMLClassrooms;
import in.oblaro.academia.server.model.WSXMLDaysdefs;
import in.oblaro.academia.server.model.WSXMLGroups;
import in.oblaro.academia.server.model.WSXMLLessons;
import in.oblaro.academia.server.model.WSXMLPeriods;
import in.oblaro.academia.server.model.WSXMLSubjects;
import in.oblaro.academia.server.model.WSXMLTeachers;
import in.oblaro.academia.server.model.XMLCardModel;
import in.oblaro.academia.server.model.XMLClassroomModel;
import in.oblaro.academia.server.model.XMLDaysdefModel;
import in.oblaro.academia.server.model.XMLGroupModel;
import in.oblaro.academia.server.model.XMLImportLessonMapping;
import in.oblaro.academia.server.model.XMLImportModel;
import in.oblaro.academia.server.model.XMLImportTimetable;
import in.oblaro.academia.server.model.XMLLessonModel;
import in.oblaro.academia.server.model.XMLPeriodModel;
import in.oblaro.academia.server.model.XMLSubjectModel;
import in.oblaro.academia.server.model.XMLTeacherModel;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.MasterTimeTableService;
import in.oblaro.academia.server.service.XMLImportService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.util.encoders.Base64;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named "xmlImportService"; getBaseDAO hands the XMLImport DAO to the
 * GenericServiceImpl base class.
 */
@Service("xmlImportService")
public class XMLImportServiceImpl extends GenericServiceImpl<XMLImport> implements XMLImportService {
	private static final Logger LOGGER = LogManager.getLogger(XMLImportServiceImpl.class);
	@Autowired
	private XMLImportDAO xmlImportDao;

	/**
	 * Upload folder: uploadXMLFile writes each file here, and unMarshalXMLImportFile reopens it by
	 * joining this directory, a separator and the stored name, so both sides must build the path
	 * the same way.
	 */
	@Value("${document.constant.marksheet.location}")
	private String uploadDirectory;

	@Autowired
	FileHandler fileHandler;

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CalendarDAO calendarDAO;

	@Autowired
	private CalendarSlotService calendarSlotService;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private InternalResourceService internalResourceService;

	@Autowired
	private MasterTimeTableService masterTimeTableService;

	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

	/**
	 * Base folder for error logs; writeErrorFile adds the XML_IMPORT_PATH subfolder below it.
	 */
	@Value("${log_location}")
	private String logFileDirectory;

	private static final String XML_IMPORT_PATH = "XMLImport";

	@Override
	public GenericDAO<XMLImport, Long> getBaseDAO() {
		return xmlImportDao;
	}

	//This method used to save the file on the location and create a record in xml import table with file name, uploadby,
	//import date, academic term and status.
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSFileResponse uploadXMLFile(InputStream inputStream, FormDataContentDisposition fileDetail, FormDataMultiPart formParams,
			Long uploadedBy, String hashOfFile, String encodedFileName, Long academyLocationId, Long calendarId, Long academicTermId) {
		// On the failure paths below, success is either set to false or, in the catch, never set
		// at all.
		WSFileResponse response = new WSFileResponse();

		try {
			// This buffer is filled only by the hash loop; when no hash check runs it stays empty
			// and is not used for writing.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The check runs only when both the hash and the encoded name are given; if either is
			// null the stream is written without any check.
			if (hashOfFile != null && encodedFileName != null) {

				byte[] bufferStream = new byte[1024];
				// Reads 1024-byte chunks until read returns -1, feeding each chunk to both the
				// buffer and the MD5 digest; a read of zero bytes is skipped and the loop goes on.
				MessageDigest complete = MessageDigest.getInstance("MD5");
				int numRead = 0;
				do {
					numRead = inputStream.read(bufferStream);
					if (numRead > 0) {
						baos.write(bufferStream, 0, numRead);
						complete.update(bufferStream, 0, numRead);
					}
				} while (numRead != -1);

				byte[] digest = complete.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digest.length; i++) {
					// Turns each digest byte into two lowercase hex digits: adding 0x100 forces
					// three hex digits and substring(1) drops the leading 1, so byte 0x0A gives
					// 266, then "10a", then "0a"; hashOfFile must match this 32-character
					// lowercase form exactly.
					sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
				}
				// The upload is rejected if the digest differs or if the Base64 of the client file
				// name's bytes (default charset) differs from encodedFileName; nothing is written
				// or recorded in that case.
				if (!sb.toString().equals(hashOfFile)
						|| (!new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName))) {
					response.setSuccess(false);
					return response;
				}
			}
			// The original stream has already been read to the end by the digest loop, so the
			// buffered bytes are replayed from this copy.
			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			// The timestamp goes in front of the extension, so "timetable.xml" is stored as
			// "timetable" plus the yyyy-MM-dd-HH-mm-ss text plus ".xml"; two uploads with the same
			// name in the same second get the same stored name.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// only the last path element of the client file name is used
			String fileName = new File(fileDetail.getFileName()).getName();
			// The name without the timestamp, kept so mapper can set the display name.
			String displayName = fileName;

			// lastIndexOf finds the last dot, so "a.b.xml" keeps "a.b" as the prefix; a name with
			// no dot just gets the timestamp added at the end.
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + '.' + ext;
			} else {
				fileName = fileName + simpleDateFormat.format(new Date(System.currentTimeMillis()));
			}

			StringBuilder filePath = new StringBuilder(uploadDirectory);
			File file = new File(filePath.toString());
			// Creates the whole upload directory tree when it is missing; the result of mkdirs is
			// not checked.
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName);
			// the buffered copy is only filled when the hash was verified
			if (hashOfFile != null && encodedFileName != null) {
				write(filePath.toString(), copyOfInstance);
			} else {
				write(filePath.toString(), inputStream);
			}

			// The record keeps the timestamped stored name, which unMarshalXMLImportFile uses
			// later to find the file, and a display name without the extension.
			XMLImport xmlImport = mapper(displayName, fileName, academyLocationId, calendarId, academicTermId);

			xmlImportDao.create(xmlImport);
			response.setSuccess(true);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error(e.getMessage());
			return response;
		}
	}

	/**
	 * Reads the whole stream into memory and passes the bytes to FileHandler; any failure is
	 * wrapped in an IOException, and the stream is closed in finally even on failure, so callers
	 * must not use it again.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	//It is model mapper to set the details from front end
	private XMLImport mapper(String displayName, String fileName, Long academyLocationId, Long calendarId, Long academicTermId) {
		XMLImport xmlImport = new XMLImport();
		// Removes the extension from the display name: "timetable.xml" becomes "timetable", and a
		// name with no dot is kept whole.
		int extensionIndex = displayName.lastIndexOf('.');
		String orignalFile = extensionIndex >= 0 ? displayName.substring(0, extensionIndex) : displayName;

		xmlImport.setCalendarId(calendarId);
		xmlImport.setName(fileName);
		xmlImport.setAcademicTermId(academicTermId);
		xmlImport.setDisplayName(orignalFile);
		xmlImport.setImportDate(new Date());
		xmlImport.setAcademyLocationId(academyLocationId);
		WSUser wsuser = academiaHelper.getUserFromTheSecurityContext();
		User user = new User();
		user.setId(wsuser.getId());
		xmlImport.setLastUpdatedBy(user);
		xmlImport.setUploadedBy(user);
		// "Pending" is the status that forceRun compares without regard to case before it moves a
		// record on.
		xmlImport.setImportStatus("Pending");
		return xmlImport;
	}

	//If some error will come then it will create the file and write the each error line by line
	private void writeErrorFile(String fileName, List<String> lstOfError) {
		FileWriter fileWriter = null;
		try {
			StringBuilder filePath = new StringBuilder(logFileDirectory + File.separatorChar + XML_IMPORT_PATH);
			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName +".log");
			// FileWriter with a path alone truncates an existing file, so a later failed run of
			// the same import replaces the earlier log.
			fileWriter = new FileWriter(filePath.toString());
			for (String str : lstOfError) {
				fileWriter.write(str + System.getProperty("line.separator"));
			}
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error(e.getMessage());
		}finally {
			// Close has its own try so that a failure while closing is logged and does not escape
			// the method.
			try
			{
				if (fileWriter != null) {
					fileWriter.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				LOGGER.error(e.getMessage());
			}
		}
	}

	//This method marks a pending xml import as in progress
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean forceRun(Long id, Long academyLocationId) {
		try {
			XMLImport xmlImport = xmlImportDao.findById(id);
			if ("PENDING".equalsIgnoreCase(xmlImport.getImportStatus())) {
				// No update call follows; the change is made directly on the object that findById
				// returned.
				xmlImport.setImportStatus("In Progress");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error(e.getMessage());
		}
		return false;
	}

	/*
	 * This method unmarshals each unmapped xml file and collects all errors with their description. If any error
	 * comes while running a file, the errors are written to a log file named after the import and the import is
	 * marked as failed; otherwise all records are inserted in the masterTime table.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void unMarshalXMLImportFile() throws JAXBException {
		// Each import has its own try, so an exception for one import marks it as failed and
		// the run goes on with the next import. The exception is not rethrown to the
		// transaction.
		try {
			// Replaced with a fresh list for each import once its file has been parsed; every
			// stage below adds to it, and lessons and cards are handled only while it is still
			// empty.
			List<String> lstOfError = null;
			// Each record returned here is processed in its own try, so one failing file does not
			// stop the others.
			List<XMLImport> xmlImportLst = xmlImportDao.getUNMappedXMLImportData();

			for (XMLImport xmlImport : xmlImportLst) {
				try {
				// Rebuilds the path that uploadXMLFile wrote to, from uploadDirectory and the
				// stored name.
				StringBuilder filePath = new StringBuilder(uploadDirectory);
				String fileName = xmlImport.getName();
				filePath.append(File.separatorChar + fileName);
				File file = new File(filePath.toString());
				// A new JAXB context with XMLImportTimetable as the root type is built for each
				// import.
				JAXBContext jaxbContext = JAXBContext.newInstance(XMLImportTimetable.class);
				Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

				// DTDs and external entities are disabled while reading the uploaded file
				XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
				xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
				xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
				XMLImportTimetable xmlImportTimeTable;
				// try-with-resources closes the file after unmarshalling even when parsing fails;
				// a parse error goes to the per-import catch and marks the import as failed.
				try (InputStream xmlStream = new FileInputStream(file)) {
					XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(xmlStream);
					xmlImportTimeTable = (XMLImportTimetable) jaxbUnmarshaller.unmarshal(xmlStreamReader);
				}
				lstOfError = new ArrayList<>();

				// The slots of the import's calendar supply the valid period times and weekday
				// names that the XML is checked against.
				List<CalendarSlot> lstOfCalendar = xmlImportDao.getPeriodsByCalendarIdAdnWeekday(xmlImport.getCalendarId());
				Set<String> periodSet = getAllPriod(lstOfCalendar);
				Set<String> daySet = getAllWeekDay(lstOfCalendar);

				WSXMLPeriods periods = xmlImportTimeTable.getPeriods();
				Set<XMLPeriodModel> period = periods.getPeriod();
				Map<String, XMLImportModel> xmlPeriodStartEndTime = new HashMap<>();

				if (period != null) {
					for (XMLPeriodModel xmlPeriod : period) {
						Date startTime = DateUtil.parseTimeHHMM(xmlPeriod.getStartTime());
						Date endTime = DateUtil.parseTimeHHMM(xmlPeriod.getEndTime());
						// The "start_end" key is built with DateUtil.getDateForCbSearch, the same
						// format used by getAllPriod and calendarTimeSlotIdWithStartAndTimeMap; if
						// these three drift apart, no period will match. A matching period is
						// stored under its XML period id so that cards can look it up.
						String periodStartEndTime = DateUtil.getDateForCbSearch(startTime) + "_" + DateUtil.getDateForCbSearch(endTime);
						if (periodSet.contains(periodStartEndTime)) {
							XMLImportModel xmlImportModel = new XMLImportModel();
							xmlImportModel.setStartTime(startTime);
							xmlImportModel.setEndTime(endTime);
							xmlPeriodStartEndTime.put(xmlPeriod.getPeriod(), xmlImportModel);
						} else {
							lstOfError.add("Period Time <" + xmlPeriod.getStartTime() + "> to <" + xmlPeriod.getEndTime() + "> does not exist");
						}
					}
				}

				WSXMLDaysdefs daysdefs = xmlImportTimeTable.getDaysdefs();
				List<XMLDaysdefModel> daysdef = daysdefs.getDaysdef();
				Map<String, String> xmlDayMap = new HashMap<>();

				if (daysdef != null) {
					for (XMLDaysdefModel day : daysdef) {
						// "Any day" and "Every day" are skipped without an error; any other name
						// must match a calendar weekday code name once upper-cased, and is stored
						// under the XML days string that cards refer to.
						if ("Any day".equalsIgnoreCase(day.getName()) || "Every day".equalsIgnoreCase(day.getName())) {
							continue;
						} else if (daySet.contains(day.getName().toUpperCase())) {
							xmlDayMap.put(day.getDays(), day.getName());
						} else {
							lstOfError.add(day.getName() + " : Weekday does not exist");
						}
					}
				}
				WSXMLSubjects subjects = xmlImportTimeTable.getSubjects();
				List<XMLSubjectModel> xmlSubjects = subjects.getSubject();

				// The subjects' partner ids, with blanks left out, serve as course codes for the
				// course lookup in the import's location and term.
				Set<String> courseCodeLst = xmlSubjects.stream()
						.map(xmlModel -> xmlModel.getPartnerId())
						.filter(id -> id != null && !id.trim().isEmpty())
						.collect(Collectors.toSet());

				Map<Object, Object> courseNameAndIdMap = xmlImportDao.getAllCoursesByAcademyLocationId(xmlImport.getAcademyLocationId(),
						xmlImport.getAcademicTermId(), courseCodeLst, null);
				Set<Object> courseNamelst = courseNameAndIdMap.keySet();

				Set<Long> courseIds = new HashSet<>();
				Map<String, Long> xmlSubjectCodeAndId = new HashMap<>();

				if (xmlSubjects != null) {
					for (XMLSubjectModel model : xmlSubjects) {
						if (StringUtils.isNotBlank(model.getPartnerId())) {
							String courseCodeName = model.getPartnerId();
							// The trimmed partner id must be a key in the returned course map; the
							// XML subject code is then mapped to the course id, and the collected
							// courseIds later limit the section lookup.
							if ((courseNamelst != null) && courseNamelst.contains(courseCodeName.trim())) {
								xmlSubjectCodeAndId.put(model.getCode(), (Long) courseNameAndIdMap.get(courseCodeName.trim()));
								courseIds.add((Long) courseNameAndIdMap.get(courseCodeName.trim()));
							} else {
								lstOfError.add(model.getName() + " : Subject code/Name does not exist");
								continue;
							}
						} else {
							lstOfError.add(model.getName() + " : Subject partner id is null or emppty");
						}
					}
				}

				//Faculty -> Teacher
				List<Long> lstOfFacultyId = new ArrayList<>();

				WSXMLTeachers xmlFaculty = xmlImportTimeTable.getTeachers();
				List<XMLTeacherModel> facultys = xmlFaculty.getTeacher();

				// The teachers' partner ids, trimmed and with blanks left out, serve as faculty
				// codes for the faculty lookup in the import's location.
				Set<String> teacherNameAndCodeLst = facultys.stream()
						.map(model ->model.getPartnerId())
						.filter(id -> id != null && !id.trim().isEmpty())
						.collect(Collectors.toSet());

				Set<String> facultyCodeList = new HashSet<>();
				for(String teacherNameAndCode : teacherNameAndCodeLst)
				{
					facultyCodeList.add(teacherNameAndCode.trim());
				}

				Map<Object, Object> mapOfFacultyIdEmillId = xmlImportDao.getAllFacultyByAcademyLocationId(xmlImport.getAcademyLocationId(), facultyCodeList,
						null);
				Map<String, Long> xmlFacultyIdAndAcademiFacultyIdMap = new HashMap<>();
				Set<Object> facultyCodeLst = mapOfFacultyIdEmillId.keySet();

				if (facultys != null) {
					for (XMLTeacherModel model : facultys) {
						if(StringUtils.isNotBlank(model.getPartnerId())) {
                        String facultyUserCode = model.getPartnerId().trim();
						facultyCodeList.add(facultyUserCode);
						// A known trimmed partner id maps the XML teacher code to the academia
						// faculty id, which lessons use through their teacher code.
						if ((facultyCodeLst != null) && facultyCodeLst.contains(facultyUserCode)) {
							lstOfFacultyId.add((Long) mapOfFacultyIdEmillId.get(facultyUserCode));
							xmlFacultyIdAndAcademiFacultyIdMap.put(model.getCode(), (Long) mapOfFacultyIdEmillId.get(facultyUserCode));
						} else {
							lstOfError.add(facultyUserCode+ " : Teacher's Code does not exist");
							continue;
						}
						}
						else
						{
							lstOfError.add(model.getName() + " : Teacher's partner id is null or emppty");
						}
					}
				}
				//Classrooms => ClassRoom
				WSXMLClassrooms  xmlClassrooms  = xmlImportTimeTable.getClassrooms();
				List<XMLClassroomModel> xmlClassroom = xmlClassrooms.getClassRoom();

				// Classrooms are matched by exact name with no trimming, and the XML classroom
				// code is mapped to the academia classroom id.
				Set<String> classRoomLst = xmlClassroom.stream()
						.map(model ->model.getName())
						.collect(Collectors.toSet());

				Map<Object, Object> mapOfClassroomNameAndId = xmlImportDao.getClassroomByAcademyLocationId(xmlImport.getAcademyLocationId(), 5L,
						classRoomLst);
				Map<String, Long> xmlClassroomIdAndAcademiaClassroomId = new HashMap<>();
				Set<Object> classroomNameSet = mapOfClassroomNameAndId.keySet();

				if (xmlClassroom != null) {
					for (XMLClassroomModel room : xmlClassroom) {
						if ((classroomNameSet != null) && classroomNameSet.contains(room.getName())) {
							xmlClassroomIdAndAcademiaClassroomId.put(room.getCode(), (Long) mapOfClassroomNameAndId.get(room.getName()));
						} else {
							lstOfError.add(room.getName() + " : Classroom does not exist");
							continue;
						}
					}
				}

				//Groups => Sections
				WSXMLGroups xmlGroups = xmlImportTimeTable.getGroups();
				List<XMLGroupModel> xmlGroup = xmlGroups.getGroup();
				// Group names in this list are skipped without an error when they do not match a
				// section.
				List<String> groupLst =skipGroupName();

				Set<String> sectionCodeLst  = xmlGroup.stream()
						.map(model ->model.getName())
						.collect(Collectors.toSet());

				// Sections are looked up by location, by the mapped course ids, by group name and
				// by term, and are keyed by section code for the match below.
				List<NameValueModel>  sectionCodeAndId =  xmlImportDao.getMappedSectionByAcademyLocationId(xmlImport.getAcademyLocationId(), courseIds, sectionCodeLst,xmlImport.getAcademicTermId());
				Map<String, String> mapOfSectionCodeId = getMapOfSectionCode(sectionCodeAndId);
				Set<String> sectionCode = mapOfSectionCodeId.keySet();

				Map<String, String> xmlGroupIdAndAcademiaSectionId = new HashMap<>();
				if (xmlGroup != null) 
				{
					for (XMLGroupModel group : xmlGroup) {
						// The section match is tested first, so a name in the skip list that is
						// also a section is still mapped; the value stored is the group name,
						// which the lesson stage passes on as the section code.
						if (sectionCode.contains(group.getName())) {
							xmlGroupIdAndAcademiaSectionId.put(group.getCode(), group.getName());
						} else if (groupLst.contains(group.getName())) {
							continue;
						} else {
							lstOfError.add(group.getName() + " : Group Name does not exist");
							continue;
						}
					}
				}
				//Lessons => Lessons
				WSXMLLessons xmlLessons = xmlImportTimeTable.getLessons();
				List<XMLLessonModel>  xmlLessonSet = xmlLessons.getLesson();

				Map<String, XMLImportLessonMapping> xmlLessonIdWithCourseVariant = new HashMap<>();
				// For each lesson, every group code is resolved to a course variant; the same
				// mapping object is overwritten by each matching group, so with groups "g1,g2"
				// that both match, the section, variant and faculty of g2 are kept. A lesson with
				// an unmatched group is still stored, but the error it adds stops the card stage.
				if (lstOfError.size() == 0 && xmlLessonSet != null) {
					for (XMLLessonModel xmlLesson : xmlLessonSet) {
						XMLImportLessonMapping xmlLessonMapping = new XMLImportLessonMapping();
						Long courseId = xmlSubjectCodeAndId.get(xmlLesson.getSubjectCode());
						// split(",") does not trim, so "g1, g2" yields " g2", which will not match
						// a group code.
						String[] arraysOfGroupCode = xmlLesson.getGroupsCode().split(",");
						for (int i = 0; i < arraysOfGroupCode.length; i++) {
							String sectionCodes = xmlGroupIdAndAcademiaSectionId.get(arraysOfGroupCode[i]);
							NameValueModel nameValueModel = xmlImportDao.getCourseVariantIdBySectionId(sectionCodes, courseId,
									xmlImport.getAcademyLocationId(), xmlImport.getAcademicTermId());

							if ((nameValueModel != null) && (nameValueModel.getId() != null)) {
								Long courseVariantId = nameValueModel.getId();
								xmlLessonMapping.setSectionId(nameValueModel.getLongValue());
								xmlLessonMapping.setCourseVariantId(courseVariantId);
								// The faculty comes from the lesson's teacher code and is null
								// when that code was not mapped.
								xmlLessonMapping.setFacultyId(xmlFacultyIdAndAcademiFacultyIdMap.get(xmlLesson.getTeacherCode()));
							} else {
								lstOfError.add("Group teacher and teacher in academia both are not same for this group code : "
										+ arraysOfGroupCode[i]);
							}
						}
						xmlLessonIdWithCourseVariant.put(xmlLesson.getCode(), xmlLessonMapping);
					}
				}
				
				//Cards => masterTimetable
				WSXMLCards xmlCards = xmlImportTimeTable.getCards();
				List<XMLCardModel> xmlCard  = xmlCards.getCard();
				List<WSMasterTimeTable> wsList = new ArrayList<>();

				// Cards are handled only when no earlier stage added an error; for each card the
				// period gives the times, the days give the weekday, the lesson gives the variant,
				// section and faculty, and the classrooms are checked against the chosen slot.
				if (lstOfError.size() == 0 && xmlCard != null) {
					for (XMLCardModel card : xmlCard) {
						XMLImportModel xmlImportModel = xmlPeriodStartEndTime.get(card.getXmlPeriod());
						String startTime = DateUtil.getDateForCbSearch(xmlImportModel.getStartTime());
						String endTime = DateUtil.getDateForCbSearch(xmlImportModel.getEndTime());
						String periodStartEndTime = startTime + "_" + endTime;
						String weekday = xmlDayMap.get(card.getXmlDays());
						if (weekday == null) {
							lstOfError.add("Card days <" + card.getXmlDays() + "> : Weekday does not exist");
							continue;
						}

						String[] arraysOfClassroomCode = card.getClassroomCode().split(",");
						// A classroom code that is not mapped puts a null into the set, and
						// repeated codes collapse into one entry.
						Set<Long> classroom = getClassroom(xmlClassroomIdAndAcademiaClassroomId, arraysOfClassroomCode);

						if (xmlLessonIdWithCourseVariant.get(card.getLessonCode()) != null) {
							XMLImportLessonMapping xmlImportLessonMapping = xmlLessonIdWithCourseVariant.get(card.getLessonCode());
							Long courseVariantId = xmlImportLessonMapping.getCourseVariantId();
							Long sectionId = xmlImportLessonMapping.getSectionId();
							Long facultyId = xmlImportLessonMapping.getFacultyId();
							// Gets the free slots for this section, calendar, weekday, variant and
							// faculty in the term, leaving out slots that overlap ones already in
							// use.
							List<WSCalendarSlot> wsCalendarSlot = checkTimeSlotAvaliable(sectionId, xmlImport.getCalendarId(), weekday.toUpperCase(),
									courseVariantId, facultyId, null, xmlImport.getAcademicTermId());
							Map<String, Long> startEndTimeWithCalendarSlotId = calendarTimeSlotIdWithStartAndTimeMap(wsCalendarSlot);
							Set<String> calendarSlotTimes = startEndTimeWithCalendarSlotId.keySet();

							// The card's period key must be among the free slots; if it is not,
							// the "time slot exits" error is added.
							if (calendarSlotTimes.contains(periodStartEndTime)) {
								Long calendarSlotId = startEndTimeWithCalendarSlotId.get(periodStartEndTime);
								List<InternalResource> internalResources = internalResourceService
										.findAllClassRoomByCalendarSlot(calendarSlotId, xmlImport.getAcademyLocationId(), null);
								Set<Long> resourceIds = getAllResourceWithResourceId(internalResources);

								// One master timetable entry is built for each card classroom that
								// is a resource of the slot; each classroom that is not adds an
								// error, and that error fails the whole import.
								if (null != resourceIds && !resourceIds.isEmpty()) {
									WSMasterTimeTable wsMasterTimetable = null;
									for (Long roomId : classroom) {
										if (resourceIds.contains(roomId)) {
											wsMasterTimetable = new WSMasterTimeTable();
											wsMasterTimetable.setCalendarSlotId(calendarSlotId);
											wsMasterTimetable.setClassRoomId(roomId);
											wsMasterTimetable.setCourseVariantId(courseVariantId);
											wsMasterTimetable.setFacultyId(facultyId);
											wsMasterTimetable.setSectionId(sectionId);
											wsMasterTimetable.setWeekday(Weekday.fromCodeName(weekday.toUpperCase()));
											wsList.add(wsMasterTimetable);
										} else {
											lstOfError.add(weekday + "...Timeslot:<"
													+ DateUtil.convertDateToUserDateFormatInStr(xmlImportModel.getStartTime(),
															"HH:mm")
													+ " to " + DateUtil.convertDateToUserDateFormatInStr(xmlImportModel.getEndTime(),
															"HH:mm")
													+ "> for particular time room not available");
										}
									}
								} else {
									lstOfError.add(weekday + "...Timeslot:<"
											+ DateUtil.convertDateToUserDateFormatInStr(xmlImportModel.getStartTime(),
													"HH:mm")
											+ " to " + DateUtil.convertDateToUserDateFormatInStr(xmlImportModel.getEndTime(),
													"HH:mm")
											+ "> for particular time room not available");
								}
							} else {
								lstOfError.add(weekday + " :<" + DateUtil.convertDateToUserDateFormatInStr(xmlImportModel.getStartTime(),
										"HH:mm") + " to "
										+ DateUtil.convertDateToUserDateFormatInStr(xmlImportModel.getEndTime(), "HH:mm")
										+ "> time slot exits.");
							}
						} else {
							lstOfError.add("Card lessionId = " + card.getLessonCode() + " not exist in Lession");
						}
					}
				}

				// All or nothing: entries are mapped to MasterTimeTable through Dozer and saved
				// only when no stage recorded an error; otherwise nothing is saved and the log is
				// written.
				if (lstOfError.size() == 0) {
					List<MasterTimeTable> masterTimeTables = new ArrayList<>();
					for (WSMasterTimeTable wsMasterTimeTable : wsList) {
						masterTimeTables.add(mapper.map(wsMasterTimeTable, MasterTimeTable.class));
					}
					masterTimeTableService.createAll(masterTimeTables);
					xmlImport.setImportStatus("Completed");
					xmlImport.setExexutionDate(new Date());
				} else if (lstOfError.size() > 0) {
					writeErrorFile(xmlImport.getName(), lstOfError);
					xmlImport.setImportStatus("Failure");
					xmlImport.setWhetherRecordFail(true);
					xmlImport.setExexutionDate(new Date());
				}
				} catch (Exception e) {
					e.printStackTrace();
					LOGGER.error(e.getMessage());
					writeErrorFile(xmlImport.getName(), Collections.singletonList(String.valueOf(e.getMessage())));
					xmlImport.setImportStatus("Failure");
					xmlImport.setWhetherRecordFail(true);
					xmlImport.setExexutionDate(new Date());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error(e.getMessage());
		}
	}

	//This method maps the section code(Group) to its id and long value joined by "_".
  private  Map<String, String> getMapOfSectionCode(List<NameValueModel >  sectionCodeAndId)
  {
	  Map<String, String> mapOfSectionCodeIdAndCourseId = new HashMap<>();
		for (NameValueModel nameValueModel : sectionCodeAndId) {
			mapOfSectionCodeIdAndCourseId.put(nameValueModel.getCode(), nameValueModel.getId()+"_"+ nameValueModel.getLongValue());
		}
	  return  mapOfSectionCodeIdAndCourseId;
  }

  //This method used collect the calendar time slot(starttime and endtime) as a key and calendar slot id as value
  private  Map<String, Long> calendarTimeSlotIdWithStartAndTimeMap(List<WSCalendarSlot> wsCalendarSlot)
  {
	  Map<String, Long> mapofStartEndTimeAndCalendarId = new HashMap<>();
	  for (WSCalendarSlot calendar : wsCalendarSlot) {
		  String periodStartEndTime = DateUtil.getDateForCbSearch(calendar.getStartTime()) + "_"
				  + DateUtil.getDateForCbSearch(calendar.getEndTime());
		  mapofStartEndTimeAndCalendarId.put(periodStartEndTime, calendar.getCalendarSlotId());
	  }
	  return  mapofStartEndTimeAndCalendarId;
  }
  
  //This method collect the internal resource(classroom) id.
    private Set<Long> getAllResourceWithResourceId(List<InternalResource> internalResources)
    {
		Set<Long> resourceIds = new HashSet<>();
		for (InternalResource internalResource : internalResources) {
			WSNameValue nameValue = mapper.map(internalResource, WSNameValue.class);
			resourceIds.add(nameValue.getId());
		}
		return resourceIds;
    }
	/**
	 * Turns the card's classroom codes into academia ids; unknown codes become a null entry.
	 */
	private Set<Long> getClassroom(Map<String, Long> xmlClassroomIdAndAcademiaClassroomId, String[] arraysOfClassroomCode) 
	{
		Set<Long> classroomCode = new HashSet<>();
		for (int i = 0; i < arraysOfClassroomCode.length; i++) {
			classroomCode.add(xmlClassroomIdAndAcademiaClassroomId.get(arraysOfClassroomCode[i]));
		}
		return classroomCode;
	}

	//This method collects the start and end time of every calendar period.
	private Set<String> getAllPriod(List<CalendarSlot> lstOfCalendar) {
		Set<String> periodSet = new HashSet<>();
		if (lstOfCalendar != null) {
			for (CalendarSlot calendarSlot : lstOfCalendar) {
				Date StartTime = calendarSlot.getStartTime();
				Date EndTime = calendarSlot.getEndTime();
				periodSet.add(DateUtil.getDateForCbSearch(StartTime) + "_" + DateUtil.getDateForCbSearch(EndTime));
			}
		}
		return periodSet;
	}

	//This method collects the weekday code names of the calendar slots.
	private Set<String> getAllWeekDay(List<CalendarSlot> lstOfCalendar) {
		Set<String> daySet = new HashSet<>();
		if (lstOfCalendar != null) {
			for (CalendarSlot calendarSlot : lstOfCalendar) {
				daySet.add(calendarSlot.getWeekday().getCodeName());
			}
		}
		return daySet;
	}

	//This method used to collect the available time slot
	private List<WSCalendarSlot> checkTimeSlotAvaliable(Long sectionId, Long calendarId, String weekDay, Long variantId, Long facultyId,
			String exceptIds, Long academicTermId) {

		if (sectionId != null && calendarId != null) {
			List<Long> idList = new ArrayList<>();
			List<CalendarSlot> calendarSlots = null;
			CourseVariant cv = null;
			Weekday weekday = null;
			if (variantId != null) {
				cv = courseVariantService.findById(variantId);
			}
			if (weekDay != null && weekDay != "" && !weekDay.equalsIgnoreCase("")) {
				weekday = Weekday.fromCodeName(weekDay);
			}
			if (exceptIds != null && exceptIds != "" && !exceptIds.equalsIgnoreCase("")) {
				idList = new ArrayList<>();
				String[] ids = exceptIds.split(",");
				for (String id : ids) {
					idList.add(Long.valueOf(Long.parseLong(id)));
				}
			}
			// Reads the course-level attendance setting with location id 1L; only the first
			// entry's concurrent flag is used, and it stays false when no setting is found.
			List<AttendanceAcademyLocationSetting> attendanceALSetting = attendanceAcademyLocationSettingService.findByAcademyLocationId(1L,
					AttendanceType.COURSE_LEVEL);
			boolean conAttAllow = false;
			if (attendanceALSetting != null && !attendanceALSetting.isEmpty()) {
				conAttAllow = attendanceALSetting.get(0).isConcurrentAttendanceAllowed();
			}
			// Slots already used in the master timetable for this faculty, weekday, variant and
			// term, sorted by CalendarSlot's natural order.
			List<CalendarSlot> timeSlots = calendarSlotService.getTimeSlotIdsInMasterTime(facultyId, weekday, idList, conAttAllow, variantId,
					academicTermId);
			Collections.sort(timeSlots);
			// If the variant's course has the assign section type "CourseSection", slots are found
			// by variant and faculty; otherwise, including when no variant was loaded, they are
			// found by calendar and section.
			if (cv != null && cv.getCourse().getAssignSectionType().equalsIgnoreCase("CourseSection")) {
				calendarSlots = calendarSlotService.findByVariantAndFaculty(calendarId, variantId, facultyId, weekday, sectionId);
			} else {
				calendarSlots = calendarSlotService.findByCalendarSectionId(calendarId, sectionId, variantId, facultyId, weekday);
			}

			// The copy-on-write list lets the inner loop remove B while iterating over a snapshot,
			// and each new inner loop starts from the current list, so a removed slot is not
			// compared again with later used slots.
			CopyOnWriteArrayList<CalendarSlot> copyOnWrightCalenderSlot = new CopyOnWriteArrayList<CalendarSlot>(calendarSlots);
			Set<Long> longIds = new HashSet<>();
			for (CalendarSlot CalendarSlotA : timeSlots) {
				for (CalendarSlot CalendarSlotB : copyOnWrightCalenderSlot) {
					// Slot B is excluded when a used slot A has the same start, the same end,
					// has its start or end strictly inside B, or encloses B. For example, with B at 09:00-10:00,
					// an A at 09:30-10:30 excludes B.
					if (CalendarSlotA.getStartTime().equals(CalendarSlotB.getStartTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					} else if (CalendarSlotA.getEndTime().equals(CalendarSlotB.getEndTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					} else if (CalendarSlotA.getStartTime().after(CalendarSlotB.getStartTime())
							&& CalendarSlotA.getStartTime().before(CalendarSlotB.getEndTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					} else if (CalendarSlotA.getEndTime().after(CalendarSlotB.getStartTime())
							&& CalendarSlotA.getEndTime().before(CalendarSlotB.getEndTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					} else if (CalendarSlotA.getStartTime().before(CalendarSlotB.getStartTime())
							&& CalendarSlotA.getEndTime().after(CalendarSlotB.getEndTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					}
				}
			}
			// The overlapping slot ids are added to any ids that exceptIds listed, and everything
			// in idList is left out below.
			idList.addAll(longIds);
			List<WSCalendarSlot> wsList = new ArrayList<>();

			// Keeps slots whose weekday code name equals weekDay without regard to case and that
			// are not left out, and turns each into a WSCalendarSlot with a "Period - n - start -
			// end" label.
			for (CalendarSlot calendarSlot : calendarSlots) {
				if (calendarSlot.getWeekday().getCodeName().equalsIgnoreCase(weekDay)) {
					if (idList.contains(calendarSlot.getId())) {
						continue;
					}
					WSCalendarSlot wsCalendarSlot = new WSCalendarSlot();
					wsCalendarSlot.setCalendarSlotId(calendarSlot.getId());
					wsCalendarSlot.setWeekday(calendarSlot.getWeekday().getCodeValue());
					wsCalendarSlot.setStartTime(calendarSlot.getStartTime());
					wsCalendarSlot.setEndTime(calendarSlot.getEndTime());
					wsCalendarSlot.setPeriodTimings("Period - " + calendarSlot.getPeriod() + " - "
							+ OrgDateTimeUtils.getFormattedTime(calendarSlot.getStartTime()) + " - "
							+ OrgDateTimeUtils.getFormattedTime(calendarSlot.getEndTime()));
					wsList.add(wsCalendarSlot);
				}
			}
			return wsList;

		} else {
			return new ArrayList<>();
		}
	}

		//it is used to collect grid data of the file on xml import screen
		 @Override
		 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		 public List<XMLImport> getGridData(DataListCriteria dataListCriteria, Long academyLocationId) {
		  return xmlImportDao.getGridData(dataListCriteria,academyLocationId);
		 }

		 @Override
		 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		 public XMLImport findById(Long id) {
		  return xmlImportDao.findById(id);
		 }

		// This group name should bw skipped from the group xml group list
		private List<String> skipGroupName() {
			List<String> groupLst = new ArrayList<>();
			groupLst.add("Entire class");
			groupLst.add("Group 1");
			groupLst.add("Group 2");
			groupLst.add("Boys");
			groupLst.add("Girls");
			groupLst.add("Group 8");
			return groupLst;
		}
}
