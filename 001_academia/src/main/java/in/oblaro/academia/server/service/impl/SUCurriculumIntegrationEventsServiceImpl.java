/*
 * Builds integration event payloads for courses, program batches, programs, course variants and
 * faculty designations, and posts each one as JSON to a base URL from configuration plus a fixed
 * path. Each send method loads its data through a DAO, or takes a model from the caller, and fills
 * in the event fields: a fresh UUID, the caller's event type and trigger, the source "SYSTEM" and
 * a formatted timestamp. It then sends a single POST through the shared RestTemplate. Any
 * exception, including a failed HTTP call, is printed and swallowed, so callers never see a
 * failure and nothing is retried. Two flows take two steps: findSQSBatch returns a batch model
 * that can later go to deleteProgramBatchEvent, and getDeleteCourseVarinatSQSEvent returns a list
 * that can later go to deleteCourseVarinatSQSEvent. isCurriculumIntegrationEnabled reads a
 * dropdown flag that callers can check before sending.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.ProgramOtherDetailsDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.SUCourseEventModel;
import in.oblaro.academia.server.model.SUCourseVariantDeleteEventModel;
import in.oblaro.academia.server.model.SUCourseVariantEventModel;
import in.oblaro.academia.server.model.SUCourseVarinatDesignationEventModel;
import in.oblaro.academia.server.model.SUProgramBatchEventModel;
import in.oblaro.academia.server.model.SUProgramEventModel;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

/**
 * Spring service bean registered as "curriculumIntegrationEventsService". It keeps no per-call
 * state besides the injected DAOs, the HTTP client and the base URL, so its methods can be called
 * on their own in any order.
 */
@Service("curriculumIntegrationEventsService")
public class SUCurriculumIntegrationEventsServiceImpl implements SUCurriculumIntegrationEventsService {
	/**
	 * Supplies the ready-made course payload that sendCourseSQSEvent stamps and posts.
	 */
	@Autowired
	@Qualifier("courseDAO")
	private CourseDAO courseDAO;

	/**
	 * Returns the batch payload used by findSQSBatchById, findSQSBatchByIdForLoader and
	 * findSQSBatch.
	 */
	@Autowired
	@Qualifier("batchDAO")
	private BatchDAO batchDAO;

	/**
	 * Supplies the base program payload in createUpdateProgramEvent, keyed by the same id as
	 * programOtherDetailsDAO.
	 */
	@Autowired
	@Qualifier("programDAO")
	private ProgramDAO programDAO;

	/**
	 * Supplies the second program payload, whose certificate, focal area, mode of offering and CUA
	 * fields are copied onto the base payload.
	 */
	@Autowired
	private ProgramOtherDetailsDAO programOtherDetailsDAO;

	/**
	 * Shared HTTP client for every POST in this class. The response body is converted to the given
	 * class but never used.
	 */
	@Autowired
	protected RestTemplate restTemplate;

	/**
	 * Used only by isCurriculumIntegrationEnabled to read the enable flag.
	 */
	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;

	/**
	 * Queried twice per designation event, once with true and once with false, to collect primary
	 * and alternate faculty rows.
	 */
	@Autowired
	@Qualifier("programBatchCourseFacultyDAO")
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	/**
	 * Returns ProgramBatchCourseParam rows that the two course-variant builders below turn into
	 * one event each.
	 */
	@Autowired
	@Qualifier("programBatchCourseParamameterDAO")
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	/**
	 * Used only by the five-argument createUpdateCourseVarinatSQSEvent, which builds events
	 * straight from CourseVariant entities.
	 */
	@Autowired
	@Qualifier("courseVariantDAO")
	CourseVariantDAO courseVariantDAO;

	/**
	 * Shared path prefix. Each path constant is appended to redirectURI with no separator, so the
	 * configured base must supply any trailing slash itself.
	 */
	public static final String CURRICULUM_INTEGRATION_EVENTS = "curriculumIntegrationEvents";
	public static final String CREATE_UPDATE_COURSE_EVENT = CURRICULUM_INTEGRATION_EVENTS + "/createUpdateCourseEvent";
	public static final String CREATE_UPDATE_PROGRAM_BATCH_EVENT = CURRICULUM_INTEGRATION_EVENTS + "/createUpdateProgramBatchEvent";
	public static final String DELETE_PROGRAM_BATCH_EVENT = CURRICULUM_INTEGRATION_EVENTS + "/deleteProgramBatchEvent";
	public static final String CREATE_UPDATE_PROGRAM_EVENT = CURRICULUM_INTEGRATION_EVENTS + "/createUpdateProgramEvent";
	/**
	 * Path for the batched primary and alternate faculty designation events built in
	 * createUpdateCourseVarinatDesignationSQSEvent.
	 */
	public static final String CREATE_UPDATE_COURSEVARINAT_DESIGNATION_EVENT = CURRICULUM_INTEGRATION_EVENTS + "/coursevarinatdesignation";
	/**
	 * Path used by both create/update course-variant senders, which post the whole list of variant
	 * events in one request.
	 */
	public static final String CREATE_UPDATE_COURSE_VARINAT_EVENT = CURRICULUM_INTEGRATION_EVENTS + "/createUpdateCourseVarinatSQSEvent";

	/**
	 * Delete paths. The variant delete receives one summary object, while the designation delete
	 * receives a list.
	 */
	public static final String DELETE_COURSE_VARINAT_EVENT = CURRICULUM_INTEGRATION_EVENTS + "/deleteCourseVarinatSQSEvent";
	public static final String DELETE_COURSE_VARINAT_DESIGNATION_EVENT = CURRICULUM_INTEGRATION_EVENTS + "/deleteCourseVarinatDesignationSQSEvent";

	/**
	 * Base URL read from the property sqs.ms.redirectURL. Every endpoint is built by string
	 * concatenation with one of the path constants above.
	 */
	@Value("${sqs.ms.redirectURL}")
	private String redirectURI;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isCurriculumIntegrationEnabled() {
		// Starts as false, so a missing dropdown row, a null value or any other value leaves
		// integration disabled.
		Boolean flag = false;
		DropDown curriculumEventDropDown = dropDownDAO.findByName("CurriculumIntegrationRequire");
		// Only a case-insensitive "yes" turns the flag on. For example, "YES" and "Yes" give true,
		// while "y", "true" and an empty value give false.
		if (curriculumEventDropDown != null && (curriculumEventDropDown.getValue() != null) && (!"".equals(curriculumEventDropDown.getValue()))
				&& (curriculumEventDropDown.getValue()).equalsIgnoreCase("yes")) {
			flag = true;
		}
		return flag;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void sendCourseSQSEvent(Long courseId, String eventType, String eventTrigger) {
		try {
			SUCourseEventModel suCourseEventModel = courseDAO.findSQSCourseById(courseId);
			if (suCourseEventModel != null) {
				// Each call gets a new random UUID, so sending the same course twice produces two
				// events with different ids.
				suCourseEventModel.setEventID(UUID.randomUUID().toString());
				suCourseEventModel.setEventType(eventType);
				suCourseEventModel.setEventUserSource("SYSTEM");
				// Timestamp as day/month/year with a 24-hour clock in the JVM default time zone. A
				// new formatter is created on every call, so no formatter instance is shared
				// between threads.
				suCourseEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				suCourseEventModel.setEventTrigger(eventTrigger);

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				HttpEntity<SUCourseEventModel> requestEntity = new HttpEntity<SUCourseEventModel>(suCourseEventModel, headers);
				// Single POST. When it fails, the exception reaches the catch below and the event
				// is simply lost.
				restTemplate.postForObject(redirectURI + CREATE_UPDATE_COURSE_EVENT, requestEntity, SUCourseEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void findSQSBatchById(Long id, String eventType, String eventTrigger) {
		try {
			SUProgramBatchEventModel suProgramBatchEventModel = batchDAO.findSQSBatchById(id);
			if (suProgramBatchEventModel != null) {
				suProgramBatchEventModel.setEventID(UUID.randomUUID().toString());
				suProgramBatchEventModel.setEventType(eventType);
				suProgramBatchEventModel.setEventUserSource("SYSTEM");
				suProgramBatchEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				suProgramBatchEventModel.setEventTrigger(eventTrigger);

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				HttpEntity<SUProgramBatchEventModel> requestEntity = new HttpEntity<SUProgramBatchEventModel>(suProgramBatchEventModel, headers);
				restTemplate.postForObject(redirectURI + CREATE_UPDATE_PROGRAM_BATCH_EVENT, requestEntity, SUProgramBatchEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public void findSQSBatchByIdForLoader(Long id, String eventType, String eventTrigger) {
		try {
			SUProgramBatchEventModel suProgramBatchEventModel = batchDAO.findSQSBatchById(id);
			if (suProgramBatchEventModel != null) {
				suProgramBatchEventModel.setEventID(UUID.randomUUID().toString());
				suProgramBatchEventModel.setEventType(eventType);
				suProgramBatchEventModel.setEventUserSource("SYSTEM");
				suProgramBatchEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				suProgramBatchEventModel.setEventTrigger(eventTrigger);

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				HttpEntity<SUProgramBatchEventModel> requestEntity = new HttpEntity<SUProgramBatchEventModel>(suProgramBatchEventModel, headers);
				// This literal path has the same value as CREATE_UPDATE_PROGRAM_BATCH_EVENT, so
				// both batch senders post to the same endpoint.
				restTemplate.postForObject(redirectURI + "curriculumIntegrationEvents/createUpdateProgramBatchEvent", requestEntity,
						SUProgramBatchEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public SUProgramBatchEventModel findSQSBatch(Long id) {
		return batchDAO.findSQSBatchById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void deleteProgramBatchEvent(SUProgramBatchEventModel suProgramBatchEventModel, String eventType, String eventTrigger) {
		try {
			if (suProgramBatchEventModel != null) {
				suProgramBatchEventModel.setEventID(UUID.randomUUID().toString());
				suProgramBatchEventModel.setEventType(eventType);
				suProgramBatchEventModel.setEventUserSource("SYSTEM");
				suProgramBatchEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				suProgramBatchEventModel.setEventTrigger(eventTrigger);

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				HttpEntity<SUProgramBatchEventModel> requestEntity = new HttpEntity<SUProgramBatchEventModel>(suProgramBatchEventModel, headers);
				restTemplate.postForObject(redirectURI + DELETE_PROGRAM_BATCH_EVENT, requestEntity, SUProgramBatchEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public void createUpdateProgramEvent(Long id, String eventType, String eventTrigger) {
		try {
			SUProgramEventModel suProgramEventModel = programDAO.findSQSProgramById(id);
			SUProgramEventModel suProgramOtherDetailEventModel = programOtherDetailsDAO.findSQSProgramById(id);
			// When the other-details payload exists, its three certificate names, three focal
			// areas, mode-of-offering code and value, and CUA replace the base payload's fields.
			// Without it, the base payload is sent as loaded.
			if (suProgramOtherDetailEventModel != null) {
				suProgramEventModel.setCertificateNameAfr(suProgramOtherDetailEventModel.getCertificateNameAfr());
				suProgramEventModel.setCertificateNameEng(suProgramOtherDetailEventModel.getCertificateNameEng());
				suProgramEventModel.setCertificateNameXho(suProgramOtherDetailEventModel.getCertificateNameXho());

				suProgramEventModel.setFocalAreaAfr(suProgramOtherDetailEventModel.getFocalAreaAfr());
				suProgramEventModel.setFocalAreaEng(suProgramOtherDetailEventModel.getFocalAreaEng());
				suProgramEventModel.setFocalAreaXho(suProgramOtherDetailEventModel.getFocalAreaXho());

				suProgramEventModel.setQualModeOfOfferingCode(suProgramOtherDetailEventModel.getQualModeOfOfferingCode());
				suProgramEventModel.setQualModeOfOfferingValue(suProgramOtherDetailEventModel.getQualModeOfOfferingValue());

				suProgramEventModel.setProgramCUA(suProgramOtherDetailEventModel.getProgramCUA());
			}
			// Sends only when the base program payload was found.
			if (suProgramEventModel != null) {
				suProgramEventModel.setEventID(UUID.randomUUID().toString());
				suProgramEventModel.setEventType(eventType);
				suProgramEventModel.setEventUserSource("SYSTEM");
				suProgramEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				suProgramEventModel.setEventTrigger(eventTrigger);

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				HttpEntity<SUProgramEventModel> requestEntity = new HttpEntity<SUProgramEventModel>(suProgramEventModel, headers);
				restTemplate.postForObject(redirectURI + CREATE_UPDATE_PROGRAM_EVENT, requestEntity, SUProgramEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void createUpdateCourseVarinatDesignationSQSEvent(List<Long> primaryFaculty, List<Long> alternateFaculty,
			List<Long> courseVariantId, String eventType, String eventTrigger, List<Long> programBatchCourseParamId) {
		try {
			List<SUCourseVarinatDesignationEventModel> primaryFacultys = programBatchCourseFacultyDAO.getFacultyForSQSEvent(true, primaryFaculty, courseVariantId,
					programBatchCourseParamId, null);
			List<SUCourseVarinatDesignationEventModel> alternateFacultys = programBatchCourseFacultyDAO.getFacultyForSQSEvent(false, alternateFaculty, courseVariantId,
					programBatchCourseParamId, null);
			// Pre-sizes the combined list, counting a null result as zero. For example, 3 primary
			// rows and 2 alternate rows give a capacity of 5.
			int totalSize = (primaryFacultys != null ? primaryFacultys.size() : 0) + (alternateFacultys != null ? alternateFacultys.size() : 0);
			List<SUCourseVarinatDesignationEventModel> suCourseVarinatDesignationEventModel = new ArrayList<SUCourseVarinatDesignationEventModel>(totalSize);
			// Primary rows are added before alternate rows, which fixes their order in the posted
			// JSON array.
			if (primaryFacultys != null) {
				suCourseVarinatDesignationEventModel.addAll(primaryFacultys);
			}
			if (alternateFacultys != null) {
				suCourseVarinatDesignationEventModel.addAll(alternateFacultys);
			}
			// When neither query returns rows, no request is made.
			if (!suCourseVarinatDesignationEventModel.isEmpty()) {
				// The time is computed once before the loop, so every model in this batch shares
				// one eventTime while each still gets its own UUID.
				String eventTime = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss").format(LocalDateTime.now());
				suCourseVarinatDesignationEventModel.forEach(model -> {
					model.setEventID(UUID.randomUUID().toString());
					model.setEventType(eventType);
					model.setEventUserSource("SYSTEM");
					model.setEventTime(eventTime);
					model.setEventTrigger(eventTrigger);
				});

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				// The whole list is posted as one JSON array body.
				HttpEntity<List<SUCourseVarinatDesignationEventModel>> requestEntity = new HttpEntity<List<SUCourseVarinatDesignationEventModel>>(
						suCourseVarinatDesignationEventModel, headers);
				restTemplate.postForObject(redirectURI + CREATE_UPDATE_COURSEVARINAT_DESIGNATION_EVENT, requestEntity, SUCourseVarinatDesignationEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void deleteCourseVarinatDesignationSQSEvent(Long id, List<Long> ids) {
		try {
			if (id != null) {
				ids = Arrays.asList(id);
			}
			// Only the last DAO argument filters here. The faculty, variant and param filters are
			// passed as null.
			List<SUCourseVarinatDesignationEventModel> primaryFacultys = programBatchCourseFacultyDAO.getFacultyForSQSEvent(true, null, null, null, ids);
			List<SUCourseVarinatDesignationEventModel> alternateFacultys = programBatchCourseFacultyDAO.getFacultyForSQSEvent(false, null, null, null, ids);
			// Joins the primary and alternate results, primaries first, into one list.
			List<SUCourseVarinatDesignationEventModel> suCourseVarinatDesignationEventModel = Stream.of(primaryFacultys, alternateFacultys).flatMap(x -> x.stream())
					.collect(Collectors.toList());
			if (suCourseVarinatDesignationEventModel != null && !suCourseVarinatDesignationEventModel.isEmpty()) {
				suCourseVarinatDesignationEventModel.forEach(model -> {
					model.setEventID(UUID.randomUUID().toString());
					// The type and trigger are fixed to the delete values and do not depend on the
					// caller. The time is formatted per model, so it can differ by a second across
					// elements.
					model.setEventType("COURSE_VARIANT_DESIGNATION_DELETED");
					model.setEventUserSource("SYSTEM");
					model.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					model.setEventTrigger("COURSE VARIANT DESIGNATION DELETED");
				});

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				HttpEntity<List<SUCourseVarinatDesignationEventModel>> requestEntity = new HttpEntity<List<SUCourseVarinatDesignationEventModel>>(
						suCourseVarinatDesignationEventModel, headers);
				restTemplate.postForObject(redirectURI + DELETE_COURSE_VARINAT_DESIGNATION_EVENT, requestEntity, SUCourseVarinatDesignationEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void createUpdateCourseVarinatSQSEvent(List<Long> ids, Long id, String eventType, String eventTrigger, List<Long> courseVariantIds, List<String> sectionCodes,
			List<Long> courseIds, List<Long> batchIds) {
		try {
			if(id != null) {
				ids = Arrays.asList(id);
			}
			List<ProgramBatchCourseParam> programBatchCourseParamList = programBatchCourseParamameterDAO.findSQSCourseVariantById(ids, courseVariantIds, sectionCodes, courseIds, batchIds);
			List<SUCourseVariantEventModel> suCourseVariantEventModel = new ArrayList<>(programBatchCourseParamList.size());
			if (programBatchCourseParamList != null && !programBatchCourseParamList.isEmpty()) {
				programBatchCourseParamList.forEach(programBatchCourseParamModel -> {
					SUCourseVariantEventModel model = new SUCourseVariantEventModel();
					// Course-level fields come from the parent course when the row's course has
					// one. For example, a row on course C2 whose parent is C1 gets C1's code,
					// names, credits, department and meta items.
					Course course = programBatchCourseParamModel.getCourse();
					if (course.getParentCourse() != null) {
						course = course.getParentCourse();		
					}
					if(course != null) {
						model.setCourseCode(course.getCourseCode());
						model.setCourseSubjectCode(course.getCourseCodeName());
						model.setCourseNameEng(course.getCourseNameLanguageOne());
						model.setCourseNameAfr(course.getCourseNameLanguageTwo());
						model.setCourseNameXho(course.getCourseNameLanguageThree());
	
						model.setCoursePrintNameEng(course.getNameToBePrintedLanguageOne());
						model.setCoursePrintNameAfr(course.getNameToBePrintedLanguageTwo());
						model.setCoursePrintNameXho(course.getNameToBePrintedLanguageThree());
	
						model.setCourseShortNameEng(course.getCourseShortNameLanguageOne());
						model.setCourseShortNameAfr(course.getCourseShortNameLanguageTwo());
						model.setCourseShortNameXho(course.getCourseShortNameLanguageThree());
	
						// Each nested lookup is guarded, so a missing subject type, department,
						// CESM code, NQF level, category, coordinator or meta item just leaves
						// those event fields null.
						if (course.getSubjectType() != null) {
							model.setCourseTypeCode(course.getSubjectType().getCode());
							model.setCourseTypeValue(course.getSubjectType().getValue());
						}
						model.setCourseCredits(course.getCourseCredits());
	
						model.setCourseShortDescEng(course.getCourseShortDescription());
						model.setCourseShortDescAfr(course.getCourseShortDescriptionInOtherLanguage());
						model.setCourseShortDescXho(course.getCourseShortDescriptionInOtherLanguage());
	
						if (course.getDepartment() != null) {
							model.setCourseDepartmentCode(course.getDepartment().getShortCode());
							model.setCourseDepartmentName(course.getDepartment().getDeptName());
						}
	
						if (course.getCourseCESMCode() != null) {
							model.setCourseCESMCode(course.getCourseCESMCode().getCourseCESMId());
							model.setCourseCESMValue(course.getCourseCESMCode().getCourseCESMValue());
						}
						if (course.getCourseNQFLevel() != null) {
							model.setCourseNQFLevel(course.getCourseNQFLevel().getItemValue());
						}
	
						if (course.getCourseCategory() != null) {
							model.setCourseCategoryCode(course.getCourseCategory().getCategoryName());
							model.setCourseCategoryValue(course.getCourseCategory().getCategoryName());
						}
	
						if (course.getUser() != null) {
							model.setCourseCoordinatorPrintName(course.getUser().getPrintName());
						}
	
						if (course.getMetaCourseOne() != null) {
							model.setMetaCourse1Code(course.getMetaCourseOne().getItemCode());
							model.setMetaCourse1Value(course.getMetaCourseOne().getItemValue());
						}
						
						if (course.getMetaCourseTwo() != null) {
							model.setMetaCourse2Code(course.getMetaCourseTwo().getItemCode());
							model.setMetaCourse2Value(course.getMetaCourseTwo().getItemValue());
						}
						
						if (course.getMetaCourseThree() != null) {
							model.setMetaCourse3Code(course.getMetaCourseThree().getItemCode());
							model.setMetaCourse3Value(course.getMetaCourseThree().getItemValue());
						}
					}

					// The variant code comes from the row's own variant, not from the course.
					if (programBatchCourseParamModel.getCourseVariant() != null) {
						model.setCourseVariantCode(programBatchCourseParamModel.getCourseVariant().getCourseVariantCode());
					}
					
					// Component details are taken from the child course itself, not from its parent
					course = (programBatchCourseParamModel.getCourse() != null && programBatchCourseParamModel.getCourse().getParentCourse() != null ? programBatchCourseParamModel.getCourse() : course);
					
					// The component type name fills both the component code and the component
					// type. The abbreviation is copied separately.
					if (course.getComponent() != null) {
						model.setComponentCode(course.getComponent().getComponentType().getComponentType());
						model.setComponentType(course.getComponent().getComponentType().getComponentType());
						model.setComponentTypeAbbreviation(course.getComponent().getComponentType().getAbbreviation());
					}

					// Section code and alternate name are set only when the row has a section.
					if (programBatchCourseParamModel.getSection() != null) {
						model.setSectionCode(programBatchCourseParamModel.getSection().getSectionCode());
						model.setSectionName(programBatchCourseParamModel.getSection().getAlternateName());
					}
					
					// For the term, the section's academic term comes first, then the period
					// configuration's term. If neither exists, the term fields stay null.
					if (programBatchCourseParamModel.getSection() != null && programBatchCourseParamModel.getSection().getAcademicTerm() != null) {
						model.setSectionAcademicTermCode(programBatchCourseParamModel.getSection().getAcademicTerm().getCode());
						model.setSectionAcademicTermValue(programBatchCourseParamModel.getSection().getAcademicTerm().getValue());
					} else if(programBatchCourseParamModel.getProgramBatchPeriodConfiguration().getAcademicTerm() != null) {
						model.setSectionAcademicTermCode(programBatchCourseParamModel.getProgramBatchPeriodConfiguration().getAcademicTerm().getCode());
						model.setSectionAcademicTermValue(programBatchCourseParamModel.getProgramBatchPeriodConfiguration().getAcademicTerm().getValue());
					}

					// Each model gets its own UUID and its own formatted time.
					model.setEventID(UUID.randomUUID().toString());
					model.setEventType(eventType);
					model.setEventUserSource("SYSTEM");
					model.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					model.setEventTrigger(eventTrigger);
					
					suCourseVariantEventModel.add(model);
				});

				// One POST carries every model. When the DAO returns no rows, nothing is sent.
				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				HttpEntity<List<SUCourseVariantEventModel>> requestEntity = new HttpEntity<List<SUCourseVariantEventModel>>(suCourseVariantEventModel, headers);
				restTemplate.postForObject(redirectURI + CREATE_UPDATE_COURSE_VARINAT_EVENT, requestEntity, SUCourseVarinatDesignationEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SUCourseVariantEventModel> getDeleteCourseVarinatSQSEvent(List<Long> ids, Long id,String eventType, String eventTrigger, List<String> sectionCodes, List<Long> courseIds) {
		try {
			if(id != null) {
				ids = Arrays.asList(id);
			}
			List<ProgramBatchCourseParam> programBatchCourseParamList = programBatchCourseParamameterDAO.findSQSCourseVariantById(ids, null, sectionCodes, courseIds, null);
			List<SUCourseVariantEventModel> suCourseVariantEventModel = new ArrayList<>(programBatchCourseParamList.size());
			if (programBatchCourseParamList != null && !programBatchCourseParamList.isEmpty()) {
				programBatchCourseParamList.forEach(programBatchCourseParamModel -> {
					SUCourseVariantEventModel model = new SUCourseVariantEventModel();
					Course course = programBatchCourseParamModel.getCourse();
					if (course.getParentCourse() != null) {
						course = course.getParentCourse();		
					}
					if(course != null) {
						model.setCourseCode(course.getCourseCode());
						model.setCourseSubjectCode(course.getCourseCodeName());
						model.setCourseNameEng(course.getCourseNameLanguageOne());
						model.setCourseNameAfr(course.getCourseNameLanguageTwo());
						model.setCourseNameXho(course.getCourseNameLanguageThree());
	
						model.setCoursePrintNameEng(course.getNameToBePrintedLanguageOne());
						model.setCoursePrintNameAfr(course.getNameToBePrintedLanguageTwo());
						model.setCoursePrintNameXho(course.getNameToBePrintedLanguageThree());
	
						model.setCourseShortNameEng(course.getCourseShortNameLanguageOne());
						model.setCourseShortNameAfr(course.getCourseShortNameLanguageTwo());
						model.setCourseShortNameXho(course.getCourseShortNameLanguageThree());
	
						if (course.getSubjectType() != null) {
							model.setCourseTypeCode(course.getSubjectType().getCode());
							model.setCourseTypeValue(course.getSubjectType().getValue());
						}
						model.setCourseCredits(course.getCourseCredits());
	
						model.setCourseShortDescEng(course.getCourseShortDescription());
						model.setCourseShortDescAfr(course.getCourseShortDescriptionInOtherLanguage());
						model.setCourseShortDescXho(course.getCourseShortDescriptionInOtherLanguage());
	
						if (course.getDepartment() != null) {
							model.setCourseDepartmentCode(course.getDepartment().getShortCode());
							model.setCourseDepartmentName(course.getDepartment().getDeptName());
						}
	
						if (course.getCourseCESMCode() != null) {
							model.setCourseCESMCode(course.getCourseCESMCode().getCourseCESMId());
							model.setCourseCESMValue(course.getCourseCESMCode().getCourseCESMValue());
						}
						if (course.getCourseNQFLevel() != null) {
							model.setCourseNQFLevel(course.getCourseNQFLevel().getItemValue());
						}
	
						if (course.getCourseCategory() != null) {
							model.setCourseCategoryCode(course.getCourseCategory().getCategoryName());
							model.setCourseCategoryValue(course.getCourseCategory().getCategoryName());
						}
						
						if(course.getUser() != null) {
							model.setCourseCoordinatorPrintName(course.getUser().getPrintName());
						}
						
						if (course.getMetaCourseOne() != null) {
							model.setMetaCourse1Code(course.getMetaCourseOne().getItemCode());
							model.setMetaCourse1Value(course.getMetaCourseOne().getItemValue());
						}
						
						if (course.getMetaCourseTwo() != null) {
							model.setMetaCourse2Code(course.getMetaCourseTwo().getItemCode());
							model.setMetaCourse2Value(course.getMetaCourseTwo().getItemValue());
						}
						
						if (course.getMetaCourseThree() != null) {
							model.setMetaCourse3Code(course.getMetaCourseThree().getItemCode());
							model.setMetaCourse3Value(course.getMetaCourseThree().getItemValue());
						}
					}
					
					
					if (programBatchCourseParamModel.getCourseVariant() != null) {
						model.setCourseVariantCode(programBatchCourseParamModel.getCourseVariant().getCourseVariantCode());
					}
					
					// Component details are taken from the child course itself, not from its parent
					course = (programBatchCourseParamModel.getCourse() != null && programBatchCourseParamModel.getCourse().getParentCourse() != null ? programBatchCourseParamModel.getCourse() : course);
					
					if (course.getComponent() != null) {
						model.setComponentCode(course.getComponent().getComponentType().getComponentType());
						model.setComponentType(course.getComponent().getComponentType().getComponentType());
						model.setComponentTypeAbbreviation(course.getComponent().getComponentType().getAbbreviation());
					}

					if (programBatchCourseParamModel.getSection() != null) {
						model.setSectionCode(programBatchCourseParamModel.getSection().getSectionCode());
						model.setSectionName(programBatchCourseParamModel.getSection().getAlternateName());
					}
					
					// Here the term comes only from the period configuration. A section's own
					// academic term is ignored.
					if (programBatchCourseParamModel.getProgramBatchPeriodConfiguration().getAcademicTerm() != null) {
						model.setSectionAcademicTermCode(programBatchCourseParamModel.getProgramBatchPeriodConfiguration().getAcademicTerm().getCode());
						model.setSectionAcademicTermValue(programBatchCourseParamModel.getProgramBatchPeriodConfiguration().getAcademicTerm().getValue());
					}

					model.setEventID(UUID.randomUUID().toString());
					model.setEventType(eventType);
					model.setEventUserSource("SYSTEM");
					model.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					model.setEventTrigger(eventTrigger);
					
					suCourseVariantEventModel.add(model);
				});
			}else {
				// No matching rows returns null, not an empty list, so callers have to check for
				// null.
				return null;
			}
			return suCourseVariantEventModel;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception has been printed, so a failure also returns null.
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void deleteCourseVarinatSQSEvent(List<SUCourseVariantEventModel> suCourseVariantEventModel) {
		try {
			if(suCourseVariantEventModel != null && !suCourseVariantEventModel.isEmpty()) {
				SUCourseVariantDeleteEventModel suCourseVariantDeleteEventModel = new SUCourseVariantDeleteEventModel();
				// Course code, variant code, term code, department code and course type code and
				// value are copied from the first event. The department code comes from its
				// courseDepartmentCode.
				suCourseVariantDeleteEventModel.setCourseCode(suCourseVariantEventModel.get(0).getCourseCode());
				suCourseVariantDeleteEventModel.setCourseVariantCode(suCourseVariantEventModel.get(0).getCourseVariantCode());
				suCourseVariantDeleteEventModel.setSectionAcademicTermCode(suCourseVariantEventModel.get(0).getSectionAcademicTermCode());
				suCourseVariantDeleteEventModel.setDepartmentCode(suCourseVariantEventModel.get(0).getCourseDepartmentCode());
				suCourseVariantDeleteEventModel.setCourseTypeCode(suCourseVariantEventModel.get(0).getCourseTypeCode());
				suCourseVariantDeleteEventModel.setCourseTypeValue(suCourseVariantEventModel.get(0).getCourseTypeValue());

				// The type and trigger are fixed to the delete values, whatever the original
				// events carried.
				suCourseVariantDeleteEventModel.setEventID(UUID.randomUUID().toString());
				suCourseVariantDeleteEventModel.setEventType("COURSE_VARIANT_DELETED");
				suCourseVariantDeleteEventModel.setEventUserSource("SYSTEM");
				suCourseVariantDeleteEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				suCourseVariantDeleteEventModel.setEventTrigger("COURSE VARIANT DELETED");

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				HttpEntity<SUCourseVariantDeleteEventModel> requestEntity = new HttpEntity<SUCourseVariantDeleteEventModel>(suCourseVariantDeleteEventModel, headers);
				restTemplate.postForObject(redirectURI + DELETE_COURSE_VARINAT_EVENT, requestEntity, SUCourseVariantDeleteEventModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void createUpdateCourseVarinatSQSEvent(String eventType, String eventTrigger, List<Long> courseVariantIds, List<String> sectionCodes, List<Long> courseIds) {
		try {
			List<CourseVariant> courseVariantList = courseVariantDAO.findSQSCourseVariantByIds(courseVariantIds, sectionCodes, courseIds);
			List<SUCourseVariantEventModel> suCourseVariantEventModel = new ArrayList<>(courseVariantList.size());
			if (courseVariantList != null && !courseVariantList.isEmpty()) {
				courseVariantList.forEach(courseVariant -> {
					SUCourseVariantEventModel model = new SUCourseVariantEventModel();
					Course course = courseVariant.getCourse();
					// Course-level fields come from the parent course when there is one, in the
					// same way as in the other two variant builders.
					if (course.getParentCourse() != null) {
						course = course.getParentCourse();		
					}
					if(course != null) {
						model.setCourseCode(course.getCourseCode());
						model.setCourseSubjectCode(course.getCourseCodeName());
						model.setCourseNameEng(course.getCourseNameLanguageOne());
						model.setCourseNameAfr(course.getCourseNameLanguageTwo());
						model.setCourseNameXho(course.getCourseNameLanguageThree());
	
						model.setCoursePrintNameEng(course.getNameToBePrintedLanguageOne());
						model.setCoursePrintNameAfr(course.getNameToBePrintedLanguageTwo());
						model.setCoursePrintNameXho(course.getNameToBePrintedLanguageThree());
	
						model.setCourseShortNameEng(course.getCourseShortNameLanguageOne());
						model.setCourseShortNameAfr(course.getCourseShortNameLanguageTwo());
						model.setCourseShortNameXho(course.getCourseShortNameLanguageThree());
	
						if (course.getSubjectType() != null) {
							model.setCourseTypeCode(course.getSubjectType().getCode());
							model.setCourseTypeValue(course.getSubjectType().getValue());
						}
						model.setCourseCredits(course.getCourseCredits());
	
						model.setCourseShortDescEng(course.getCourseShortDescription());
						model.setCourseShortDescAfr(course.getCourseShortDescriptionInOtherLanguage());
						model.setCourseShortDescXho(course.getCourseShortDescriptionInOtherLanguage());
	
						if (course.getDepartment() != null) {
							model.setCourseDepartmentCode(course.getDepartment().getShortCode());
							model.setCourseDepartmentName(course.getDepartment().getDeptName());
						}
	
						if (course.getCourseCESMCode() != null) {
							model.setCourseCESMCode(course.getCourseCESMCode().getCourseCESMId());
							model.setCourseCESMValue(course.getCourseCESMCode().getCourseCESMValue());
						}
						if (course.getCourseNQFLevel() != null) {
							model.setCourseNQFLevel(course.getCourseNQFLevel().getItemValue());
						}
	
						if (course.getCourseCategory() != null) {
							model.setCourseCategoryCode(course.getCourseCategory().getCategoryName());
							model.setCourseCategoryValue(course.getCourseCategory().getCategoryName());
						}
						
						if(course.getUser() != null) {
							model.setCourseCoordinatorPrintName(course.getUser().getPrintName());
						}
						
						if (course.getMetaCourseOne() != null) {
							model.setMetaCourse1Code(course.getMetaCourseOne().getItemCode());
							model.setMetaCourse1Value(course.getMetaCourseOne().getItemValue());
						}
						
						if (course.getMetaCourseTwo() != null) {
							model.setMetaCourse2Code(course.getMetaCourseTwo().getItemCode());
							model.setMetaCourse2Value(course.getMetaCourseTwo().getItemValue());
						}
						
						if (course.getMetaCourseThree() != null) {
							model.setMetaCourse3Code(course.getMetaCourseThree().getItemCode());
							model.setMetaCourse3Value(course.getMetaCourseThree().getItemValue());
						}
					}
					
					// The variant code is set only when the entity has one. Otherwise the event
					// field stays null.
					if (courseVariant.getCourseVariantCode() != null) {
						model.setCourseVariantCode(courseVariant.getCourseVariantCode());
					}
					
					// Component details are taken from the child course itself, not from its parent
					course = (courseVariant.getCourse() != null && courseVariant.getCourse().getParentCourse() != null ? courseVariant.getCourse() : course);
					
					if (course.getComponent() != null) {
						model.setComponentCode(course.getComponent().getComponentType().getComponentType());
						model.setComponentType(course.getComponent().getComponentType().getComponentType());
						model.setComponentTypeAbbreviation(course.getComponent().getComponentType().getAbbreviation());
					}

					// Each section writes over the same fields, so the code and name end up from
					// the last section in iteration order. The term changes only for sections that
					// have one, so with sections S1 (term T1) and S2 (no term) the event carries
					// code S2 and term T1.
					if (courseVariant.getSections() != null && !courseVariant.getSections().isEmpty()) {
						courseVariant.getSections().stream().forEach(sec -> {
							model.setSectionCode(sec.getSectionCode());
							model.setSectionName(sec.getAlternateName());
							if (sec.getAcademicTerm() != null) {
								model.setSectionAcademicTermCode(sec.getAcademicTerm().getCode());
								model.setSectionAcademicTermValue(sec.getAcademicTerm().getValue());
							}
						});
					}
					// Each model gets its own UUID and formatted time before it is added to the
					// list.
					model.setEventID(UUID.randomUUID().toString());
					model.setEventType(eventType);
					model.setEventUserSource("SYSTEM");
					model.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					model.setEventTrigger(eventTrigger);
					suCourseVariantEventModel.add(model);
				});
				// A case-insensitive "COURSE_VARIANT_DELETED" sends the list to
				// deleteCourseVarinatSQSEvent, which posts only a summary of the first element.
				// This is a call within the same object, so it runs inside this method's
				// transaction.
				if(eventType.equalsIgnoreCase("COURSE_VARIANT_DELETED")) {
					deleteCourseVarinatSQSEvent(suCourseVariantEventModel);
				}else {
					// Every other event type posts the full list to the create/update variant path
					// in one request.
					HttpHeaders headers = new HttpHeaders();
					headers.setContentType(MediaType.APPLICATION_JSON);
					HttpEntity<List<SUCourseVariantEventModel>> requestEntity = new HttpEntity<List<SUCourseVariantEventModel>>(suCourseVariantEventModel, headers);
					restTemplate.postForObject(redirectURI + CREATE_UPDATE_COURSE_VARINAT_EVENT, requestEntity, SUCourseVarinatDesignationEventModel.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
