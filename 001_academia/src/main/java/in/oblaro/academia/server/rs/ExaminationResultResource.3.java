package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEvaluationStudentRemark;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSExamReport;
import in.oblaro.academia.common.wsentity.WSMarkEntryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.FileServletProperties;
import in.oblaro.academia.server.exam.obe.service.ExamEventQuestionDetailsService;
import in.oblaro.academia.server.exam.util.ExamAsyncService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DataGridService;
import in.oblaro.academia.server.service.DeleteMarkEntryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.dozer.MappingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * REST resource under /examinationResult. Every endpoint requires the COREERP authority, and
 * service models are mapped to WS entities with Dozer.
 */
@Component
@Path("/examinationResult")
public class ExaminationResultResource {

	/**
	 * A dedicated logger for mark-entry deletion. All failures in delete are logged at debug
	 * level.
	 */
	public static final Logger DELETE_MARK_ENTRY_LOGGER = LogManager.getLogger("DeleteMarkEntryLogger");

	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ExamEventQuestionDetailsService examEventQuestionDetailsService;
	
	@Autowired
	@Lazy
	private DataGridService dataGridService;
	
	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private DeleteMarkEntryService deleteMarkEntryService;

	@Autowired
	private ExamAsyncService examAsyncService;
	
	@GET
	@Path("/findAllExaminationResultForRemark")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationStudentRemark> findAllExaminationResultForRemark(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@QueryParam("evaluationSequenceId") Long evaluationSequenceId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("portalId") Long portalId,
			@QueryParam("remarkAsHostFaculty") Boolean remarkAsHostFaculty) {
		// Query only when courseId is given together with academyLocationId
		// or a host faculty remark
		if (courseId != null && (academyLocationId != null || Boolean.TRUE.equals(remarkAsHostFaculty))) {
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

			List<EvaluationStudentRemarkModel> examinationResults = examinationResultService
					.findAllExaminationResultForRemark(dataListCriteria, courseVariantId, admissionId,
							evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId,
							academyLocationId, programId, batchId, periodId, sectionId, courseId, null, null,facultyId);

			// The count uses the same filters as the page query, without paging criteria or the
			// two null arguments.
			Long totalCount = examinationResultService.findAllExaminationResultForRemarkCount(courseVariantId, admissionId, evaluationPlanId,
							evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId, batchId,
							periodId, sectionId, courseId,facultyId);

			List<WSEvaluationStudentRemark> wsResultList = new ArrayList<>(examinationResults.size());
			examinationResults.forEach(examinationResult -> {
				WSEvaluationStudentRemark wsEvaluationStudentRemark = mapper.map(examinationResult,
						WSEvaluationStudentRemark.class);
				// if marksOrGrade is mark then set total Marks
				// else set total Grade
				setTotalMarkGrade(examinationResult, wsEvaluationStudentRemark);
				setPhotoUrl(wsEvaluationStudentRemark);
				wsResultList.add(wsEvaluationStudentRemark);
			});

			GridDataModel dataGridModel = new GridDataModel();
			dataGridModel.setGridName("Academia.view.examinationcenters.remark.EvaluationRemarkGrid");
			dataGridModel.setPortalId(portalId);
			// Sort settings come from the stored grid configuration for this grid name and portal.
			// Only the first entry is used, and only when enableSortingConfig is true.
			List<GridDataModel> modelList = dataGridService.findGridData(null, dataGridModel);
			String sortedColumn = null;
			String orderBy = null;
			if (modelList != null && !modelList.isEmpty()
					&& Boolean.TRUE.equals(modelList.get(0).getEnableSortingConfig())) {
				sortedColumn = modelList.get(0).getSortedColumn();
				orderBy = modelList.get(0).getOrderBy();
			}

			return new GridData(page, totalCount, wsResultList, limit, sortedColumn, orderBy);
		}
		// When the required filters are missing, an empty page with total 0 and no sort settings
		// is returned.
		return new GridData(page, Long.valueOf(0), Collections.emptyList(), limit);

	}

	/**
	 * A blank photoUrl is left unchanged. Otherwise it is turned into a download URL; the file
	 * properties bean is looked up once per record.
	 */
	private void setPhotoUrl(WSEvaluationStudentRemark wsEvaluationStudentRemark) {
		if(StringUtils.isNotBlank(wsEvaluationStudentRemark.getPhotoUrl())) {
			FileServletProperties fileServletProperties = (FileServletProperties) ServerApplicationContextUtil.getBeanById("fileServletProperties");
			String imagedir = fileServletProperties.getFilePath();
			// If the configured path contains "opt", the stored photoUrl is used as the full path.
			// Otherwise it is appended to the configured path, for example "/files/" + "a.jpg"
			// gives "/files/a.jpg".
			if(StringUtils.contains(imagedir, "opt")) {
				imagedir = wsEvaluationStudentRemark.getPhotoUrl();
			} else {
				imagedir = imagedir + wsEvaluationStudentRemark.getPhotoUrl();
			}
			wsEvaluationStudentRemark.setPhotoUrl(fileHandler.getdownloadurl(imagedir));
		}
	}

	/**
	 * A null marksOrGrade leaves both totals as mapped. Any value other than MARK
	 * (case-insensitive) counts as a grade, and a null average or grade becomes an empty string.
	 */
	private void setTotalMarkGrade(EvaluationStudentRemarkModel examinationResult,
			WSEvaluationStudentRemark wsEvaluationStudentRemark) {
		if (examinationResult.getMarksOrGrade() != null) {
			if (StringUtils.equalsIgnoreCase(examinationResult.getMarksOrGrade(),
					EvalMarksGradesDesc.MARK.toValue())) {
				wsEvaluationStudentRemark.setTotalMarks(examinationResult.getMarksAverage() != null
						? examinationResult.getMarksAverage().toString() : "");
			} else {
				wsEvaluationStudentRemark
						.setTotalGrade(examinationResult.getGrade() != null ? examinationResult.getGrade() : "");
			}
		}

	}
		
	@GET
	@Path("/mapCourseVarientAndSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean mapCourseVarientAndSection() {
		return examinationResultService.mapCourseVarientAndSection();
	}
		
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("examinationResultIds") String examinationResultIds,
			@QueryParam("isUnmap") Boolean isUnmap) {
		// Ids come back in request order and may contain nulls. An empty or unparseable value
		// skips the whole block, and the method still returns true.
		List<Long> examinationResultIdss = DAOUtil.parseLongListWithNull(examinationResultIds);
		List<ExamResultDeletionModel> list = new ArrayList<>();
		if (!CollectionUtils.isEmpty(examinationResultIdss)) {
			DELETE_MARK_ENTRY_LOGGER.debug("Total Delete Count :: {}", examinationResultIdss.size());
			
			try {
		    	ExecutorService executor = ThreadPool.getExecutor();
		    	List<Future<?>> futureObject = new ArrayList<>();
		    	// The counter starts at the size before nulls are removed and drops by one for
		    	// each submitted job.
		    	int counter = examinationResultIdss.size();	
		    	// Nulls are stripped in place. The later unmapping call therefore gets only the
		    	// real ids, not the raw parsed list.
		    	examinationResultIdss.removeAll(Collections.singleton(null));
				for (Long examResultId : examinationResultIdss) {
					// Each job catches every exception itself. A failed deletion is only logged,
					// does not stop the other jobs, and adds nothing to the recalculation list.
					Runnable newJob = new ThreadJob(counter--) {
						public void run() {
							try {
								ExamResultDeletionModel model = deleteMarkEntryService.deleteMarkEntry(examResultId,isUnmap);
								// Only deletions that return a model are queued for result
								// recalculation.
								if(model != null) {
									list.add(model);
								}
							} catch (Exception e) {
								DELETE_MARK_ENTRY_LOGGER.debug("Error ", e);
							}
						}
					};
					futureObject.add(executor.submit(newJob));
				}

				// Every job is awaited before unmapping, so students are unmapped only after all
				// deletions have run.
				for (Future<?> future : futureObject) {
					try {
						future.get();
					} catch (InterruptedException | ExecutionException e) {
						DELETE_MARK_ENTRY_LOGGER.debug("futureObject Error: ", e);
						Thread.currentThread().interrupt();
					}
				}
				try {
					// The executor is shut down only after all jobs have been awaited. A failure
					// here is logged and ignored.
					executor.shutdown();
				} catch (Exception e) {
					DELETE_MARK_ENTRY_LOGGER.debug("Error ", e);
				}
			} catch (Exception e) {
				DELETE_MARK_ENTRY_LOGGER.debug("Error ", e);
			}

			// This runs even when some or all deletions failed. Any exception becomes a validation
			// error with this fixed message, and no recalculation is started.
			try {
				examinationResultService.unmapAllStudentsManually(examinationResultIdss);
			} catch (Exception e) {
				DELETE_MARK_ENTRY_LOGGER.debug("Error ", e);
				throw new AcademiaApplicationException("Student mapping can not be deleted, Mark entry has been done.", ErrorCodeEnum.VALIDATION_EXCEPTION); 
			}
			
			// Recalculation is handed to the async service only when at least one deletion
			// returned a model.
			if(!list.isEmpty()) {
				examAsyncService.processExamResultCalculation(list);
			}
			
		}
		// True is returned whenever no exception escapes, including for empty input and for failed
		// individual deletions.
		return true;
	}
	
	@GET
	@Path("/findAllEvalSequencesByEvalPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEventByPlanId(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("eventIds") String eventIds,
			@QueryParam("eventStatus") String eventStatus, @QueryParam("portalId") Long portalId) {
		List<Long> sectionIdss = new ArrayList<Long>();
		List<Long> courseVariantIdss = new ArrayList<Long>();
		List<Long> eventIdss = new ArrayList<Long>();
		// Null or whitespace-only id strings leave the filter as an empty list. Parsed lists are
		// fixed-size views from Arrays.asList.
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if (courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if (eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}

		List<NameValueModel> eventList = examinationResultService.findAllEventByPlanId(evaluationPlanId, programId,
				batchId, periodId, sectionIdss, courseVariantIdss, eventIdss, eventStatus, null, null, null, null, null, portalId);
		List<WSNameValue> values = new ArrayList<>(eventList.size());

		for (NameValueModel event : eventList) {
			values.add(mapper.map(event, WSNameValue.class));
		}
		return values;
	}

	@POST
	@Path("/findAllEvalSequencesByEvalPlanIdPostMethod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEventModel> findAllEvalSequencesByEvalPlanIdPostMethod(
			WSEvaluationSequenceModel wsEvaluationSequenceModel) {

		// Unlike the GET variants, the id strings are converted with stringToLongList.
		List<Long> sectionIds = DAOUtil.stringToLongList(wsEvaluationSequenceModel.getSectionIds());
		List<Long> courseVariantIds = DAOUtil.stringToLongList(wsEvaluationSequenceModel.getCourseVariantIds());
		List<Long> eventIds = DAOUtil.stringToLongList(wsEvaluationSequenceModel.getEventIds());
		List<Long> evalEventIds = new ArrayList<>();
		
		// Faculty-scoped event ids are loaded only when facultyId is present, otherwise the list
		// stays empty. This matches the checks in shouldIncludeEvent.
		if(wsEvaluationSequenceModel.getFacultyId() != null) {
			evalEventIds = examinationResultService.findAllEvalSeqDetailIdByCVAndSections(courseVariantIds, sectionIds);
		}
		List<Long> questionEventIds = new ArrayList<>();	
		// getIsQuestionPaperApplicabal decides whether question-paper events filter the result.
		// getIsQuestionPaperApplicability is a separate value passed straight to the service.
		if(Boolean.TRUE.equals(wsEvaluationSequenceModel.getIsQuestionPaperApplicabal())) {
			questionEventIds = examEventQuestionDetailsService.findAllQuestionEventId();
		}
		
		List<NameValueModel> eventList = examinationResultService.findAllEventByPlanId(
				wsEvaluationSequenceModel.getEvaluationPlanId(), wsEvaluationSequenceModel.getProgramId(),
				wsEvaluationSequenceModel.getBatchId(), wsEvaluationSequenceModel.getPeriodId(), sectionIds,
				courseVariantIds, eventIds, wsEvaluationSequenceModel.getEventStatus(),
				wsEvaluationSequenceModel.getRmAnonEvent(), wsEvaluationSequenceModel.getEvaluationPlanLevelOneId(),
				wsEvaluationSequenceModel.getEvaluationPlanLevelTwoId(),
				wsEvaluationSequenceModel.getEvaluationSequenceId(),
				wsEvaluationSequenceModel.getIsQuestionPaperApplicability(),
				Long.valueOf(wsEvaluationSequenceModel.getPortalId()));

		List<WSEventModel> returnList = new ArrayList<>();
		
		for (NameValueModel event : eventList) {
			boolean includeEvent = shouldIncludeEvent(wsEvaluationSequenceModel, event, evalEventIds,
					questionEventIds);
			if (includeEvent) {
				// For checked events the value is replaced by the code before mapping.
				if (Boolean.TRUE.equals(event.getCheck())) {
					event.setValue(event.getCode());
				}

				returnList.add(mapper.map(event, WSEventModel.class));
			}
		}

		return returnList;
	}
	
	/**
	 * Filter for the POST event lookup. With question papers and a faculty, the event must be in
	 * both id lists; with question papers only, in the question list; with a faculty only, in the
	 * faculty's list; with neither, every event passes.
	 */
	private boolean shouldIncludeEvent(WSEvaluationSequenceModel model, NameValueModel event, List<Long> evalEventIds, List<Long> questionEventIds) {
		boolean isQuestionPaperApplicable = Boolean.TRUE.equals(model.getIsQuestionPaperApplicabal());
		boolean hasFacultyId = model.getFacultyId() != null;
		boolean isEventInEvalIds = evalEventIds.contains(event.getId());
		boolean isEventInQuestionIds = questionEventIds.contains(event.getId());
		
		if (isQuestionPaperApplicable) {
			if (hasFacultyId) {
		        return isEventInEvalIds && isEventInQuestionIds;
		    } else {
		        return questionEventIds.contains(event.getId());
		    }
		} else {
		    if (!hasFacultyId) {
		        return true;
		    } else {
		        return isEventInEvalIds;
		    }
		}
		
	}
	
	@GET
	@Path("/findMarkEntryStudentModelList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarkEntryModel> findMarkEntryStudentModelList (
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseVariantIds") String courseVariantIds,
			@QueryParam("eventIds") String eventIds,
			@QueryParam("rmAnonEvent") Boolean isAnonEvent
			) {
		// The same parsing as findAllEventByPlanId: blank strings give empty lists.
		List<Long> sectionIdss = new ArrayList<Long>();
		List<Long> courseVariantIdss = new ArrayList<Long>();
		List<Long> eventIdss = new ArrayList<Long>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if (courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if (eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		List<MarkEntryModel> eventList = examinationResultService.findMarkEntryStudentModelList(evaluationPlanId, programId,
				batchId, periodId, sectionIdss, courseVariantIdss, eventIdss, isAnonEvent, null, null, null, null);
		List<WSMarkEntryModel> values = new ArrayList<>(eventList.size());

		for (MarkEntryModel event : eventList) {
			values.add(mapper.map(event, WSMarkEntryModel.class));
		}
		return values;
	}
	
	@POST
	@Path("/importMarkEntrys")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long importMarkEntrys(WSMarkEntryModel wsMarkEntryModel) throws MappingException, BindException {
		return examinationResultService.importMarkEntrys(mapper.map(wsMarkEntryModel, MarkEntryModel.class));
		
	}
	
	@GET
	@Path("/eventLeveMarkentryReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamReport> eventLeveMarkentryReport(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("studentStatus") Boolean studentStatus
			) {
		// The criteria are built here directly from sort, page and limit instead of through
		// ResourceUtils.
		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> sectionIdss = new ArrayList<Long>();
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		// Unlike the other endpoints, the string is not trimmed before the empty check.
		if (sectionIds != null && !sectionIds.equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}

		List<ExamReportModel> models = examinationResultService.eventLevelMarkentryReport(admissionIds,programId,batchId,periodId,sectionIdss, courseId, 
				courseVariantId, evaluationPlanId,
				null,null,null,null,null,null,dataListCriteria,studentStatus,null);
		List<WSExamReport> returnList = new ArrayList<>(models.size());
		for (ExamReportModel model : models) {
			WSExamReport list = mapper.map(model, WSExamReport.class);
			returnList.add(list);
		}

		// The total is the size of the unpaged result, found by running the same query again with
		// null criteria.
		long total = examinationResultService.eventLevelMarkentryReport(admissionIds,programId,batchId,
				periodId,sectionIdss, courseId, 
				courseVariantId, evaluationPlanId,
				null,null,null,null,null,null,null,studentStatus,null).size();

		return new GridData<WSExamReport>(page, Long.valueOf(total), returnList, limit);
	}
	
	
}
