package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPdfReport;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.Response;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds per-student course enrollment PDFs, returned as one zip, and answers transfer credit
 * lookups.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {
	
	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired 
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper ;

	@Autowired
	private ReportTemplateService reportTemplateService ;
	
	@Autowired
	private EvaluationTypeCourseService evaluationTypeCourseService;
	
	@Autowired
	private EvaluationSequenceDetailDAO  evaluationSequenceDetailDAO;
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	/*
	 * Load course for generate report
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Response generateCourseEnrollmentPdfReport(ExportDocumentData exportDocumentData) throws Exception {
		// This holds the admissions that produced at least one course row. It decides both which
		// PDFs are generated and which students go into the log.
		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> recordAdmissionIds = new ArrayList<Long>();
		List<Object> data=new ArrayList<Object>();
		List<NameValueModel> nameValueModel=new ArrayList<NameValueModel>();
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		/*
		 * add format for component type
		 */
		Boolean orderFlag=(formDataParams.get("orderFlag")!=null && !formDataParams.get("orderFlag").toString().isEmpty())?(Boolean) formDataParams.get("orderFlag"):false;
		
        long academyLocationId = academiaHelper.getLoggedInAcademyLocationId(); 
        
		// Each admParams entry is mapped to a NameValueModel whose id is an admission id and whose
		// value is the display name used in the log. Without admParams, both DAO queries get an
		// empty id list.
		if(exportDocumentData.getReportParams()!=null && !exportDocumentData.getReportParams().isEmpty() &&
				exportDocumentData.getReportParams().get("admParams")!=null && !exportDocumentData.getReportParams().get("admParams").equals("")) {
			data=(List<Object>) exportDocumentData.getReportParams().get("admParams");
			for (Object object : data) {
				NameValueModel model = new NameValueModel();
				model=(NameValueModel) mapper.map(object, NameValueModel.class);
				nameValueModel.add(model);
				admissionIds.add(model.getId());
			}
		}
				
				// LinkedHashMap keeps the order of the DAO rows, so PDFs are generated in the
				// order getPBSRecord returns them.
				Map<Long, WSStudentCourseEnrollmentPdfReport> admissionMap = new LinkedHashMap<Long, WSStudentCourseEnrollmentPdfReport>();
				Map<Long, WSStudentCourseEnrollmentPdfReport> courseMap = new LinkedHashMap<Long, WSStudentCourseEnrollmentPdfReport>();
				List<WSStudentCourseEnrollmentPdfReport> PBSRecordLists = programBatchStudentDAO.getPBSRecord(admissionIds,academyLocationId);
				for (WSStudentCourseEnrollmentPdfReport PBSRecordList : PBSRecordLists) {
					PBSRecordList.setTerminology(PBSRecordList.getTerminologyEnum().getCodeName());
					admissionMap.put(PBSRecordList.getAdmissionId(), PBSRecordList);
				}
				
				List<WSStudentCourseEnrollmentPdfReport> courseLists = getStudentCourseEnrollmentReport(admissionIds,academyLocationId, orderFlag);
				/*
				 * set default course component type here
				 */
				if(orderFlag!=null && orderFlag) {
					for (WSStudentCourseEnrollmentPdfReport wSStudentCourseEnrollmentPdfReport : courseLists) {
						if(wSStudentCourseEnrollmentPdfReport.getComponentType()==null) {
							wSStudentCourseEnrollmentPdfReport.setComponentType("Lecture");
						}
					}
					
				}
				// This is the fallback avatar under the resource path, used when a course row has
				// no photo.
				String BLANK_LOGO=ContextListener.RESOURCE_PATH+File.separatorChar+"images"+File.separatorChar+"avatar1.png";
				for (WSStudentCourseEnrollmentPdfReport courseList : courseLists) {
					// Every course row is expected to have an admission record from getPBSRecord.
					// A row for an admission missing from admissionMap fails on enrollRecord.
					WSStudentCourseEnrollmentPdfReport enrollRecord=admissionMap.get(courseList.getAdmissionId());
					if(courseList.getPhotoUrl()!=null) {
						enrollRecord.setPhotoUrl(this.imageDir + courseList.getPhotoUrl());
					}else {
						courseList.setPhotoUrl(BLANK_LOGO);
					}
					// Only course rows whose period and parameter period both equal the student's
					// batch period are reported. Periods are compared with equals, so a null
					// period on a course row throws here.
					if(courseList.getPeriodId().equals(enrollRecord.getPeriodId()) && courseList.getParamPeriodId().equals(enrollRecord.getPeriodId())) {
						// The first matching row for an admission creates its variant map and
						// records the admission in recordAdmissionIds. Later rows for that
						// admission add to the same map.
						if(!courseMap.containsKey(courseList.getAdmissionId())) {
							WSStudentCourseEnrollmentPdfReport subModel = new WSStudentCourseEnrollmentPdfReport();
							Map<Long, WSStudentCourseEnrollmentPdfReport> cvMap = new LinkedHashMap<Long, WSStudentCourseEnrollmentPdfReport>();
							subModel.setCourseCode(courseList.getCourseCode());
							subModel.setCourseName(courseList.getCourseName());
							subModel.setCourseType(courseList.getCourseType());
							subModel.setCourseCredits(courseList.getCourseCredits());
							if(courseList.getAlternateFaculty()!=null) {
								subModel.setFacultyName(courseList.getFacultyName()+", "+courseList.getAlternateFaculty());
							}else{
								subModel.setFacultyName(courseList.getFacultyName());
							}
							subModel.setTerminology(enrollRecord.getTerminologyEnum().getCodeName());
							subModel.setCourseVariantCode(courseList.getCourseVariantCode());
							subModel.setComponentType(courseList.getComponentType());
							// Rows are keyed by course variant id. Several rows for the same
							// variant, one per faculty, collapse into one report line whose
							// faculty names are merged below.
							cvMap.put(courseList.getCvId(), subModel);
							enrollRecord.setCvMapList(cvMap);
							courseMap.put(courseList.getAdmissionId(), enrollRecord);
							recordAdmissionIds.add(courseList.getAdmissionId());
						} else {
							WSStudentCourseEnrollmentPdfReport subModel = courseMap.get(courseList.getAdmissionId());
							Map<Long, WSStudentCourseEnrollmentPdfReport> mapModel = subModel.getCvMapList();
							// For a variant already seen, faculty names are appended with commas.
							// For example, "A" followed by a row with faculty "B" and alternate
							// "C" gives "A, B, C".
							if(mapModel.get(courseList.getCvId()) != null) {
								WSStudentCourseEnrollmentPdfReport facultyRecord = mapModel.get(courseList.getCvId());
								if(facultyRecord.getFacultyName()!=null) {
									if(courseList.getAlternateFaculty()!=null) {
										facultyRecord.setFacultyName(facultyRecord.getFacultyName()+", "+courseList.getFacultyName()+", "+courseList.getAlternateFaculty());
									}else {
										facultyRecord.setFacultyName(facultyRecord.getFacultyName()+", "+courseList.getFacultyName());
									}
								}else{
									// When the stored faculty name is null, it is replaced by this
									// row's faculty name alone, and the alternate faculty is not
									// added.
									facultyRecord.setFacultyName(courseList.getFacultyName());
								}
							}else {
								WSStudentCourseEnrollmentPdfReport facultyRecord = new WSStudentCourseEnrollmentPdfReport();
								facultyRecord.setCourseCode(courseList.getCourseCode());
								facultyRecord.setCourseName(courseList.getCourseName());
								facultyRecord.setCourseType(courseList.getCourseType());
								facultyRecord.setCourseCredits(courseList.getCourseCredits());
								facultyRecord.setComponentType(courseList.getComponentType());
								facultyRecord.setTerminology(enrollRecord.getTerminologyEnum().getCodeName());
								if(courseList.getAlternateFaculty()!=null) {
									facultyRecord.setFacultyName(courseList.getFacultyName()+", "+courseList.getAlternateFaculty());
								}else{
									facultyRecord.setFacultyName(courseList.getFacultyName());
								}
								facultyRecord.setCourseVariantCode(courseList.getCourseVariantCode());
								mapModel.put(courseList.getCvId(), facultyRecord);
								subModel.setCvMapList(mapModel);
							}
						}
					}
				}
				List<File> files = new ArrayList<File>();
				for (Map.Entry<Long, WSStudentCourseEnrollmentPdfReport>  entry : admissionMap.entrySet()) {
					WSStudentCourseEnrollmentPdfReport reportModel = entry.getValue();
					// Only admissions with at least one matching course row get a PDF. The rest
					// are listed in the log file instead.
					if(recordAdmissionIds.contains(reportModel.getAdmissionId())) {
						List<WSStudentCourseEnrollmentPdfReport> subList = new ArrayList<WSStudentCourseEnrollmentPdfReport>();
						for (Map.Entry<Long, WSStudentCourseEnrollmentPdfReport>  cvEntry : reportModel.getCvMapList().entrySet()) {
							WSStudentCourseEnrollmentPdfReport subModel = cvEntry.getValue();
							subList.add(subModel);
						}
						/*
						 * add format for component type
						 */
						if(orderFlag!=null && orderFlag) {
							// This sorts descending on component type plus the lower-cased course
							// name, so "Tutorial..." comes before "Lecture...". A null course name
							// throws. A null component type would sort as the text "null", which
							// is why nulls were defaulted to "Lecture" above.
							Comparator<WSStudentCourseEnrollmentPdfReport> comn = new Comparator<WSStudentCourseEnrollmentPdfReport>() {
								public int compare(WSStudentCourseEnrollmentPdfReport e1, WSStudentCourseEnrollmentPdfReport e2) {
									String s1=e1.getComponentType() + "" + e1.getCourseName().toLowerCase();
									String s2=e2.getComponentType()+ "" +e2.getCourseName().toLowerCase();
									return s2.compareTo(s1);
								}
							};
							Collections.sort(subList,comn);
						}
			
						
						reportModel.setReportList(subList);	
						Map<String, Object> reportParams = new HashMap<>();
						// Each PDF is rendered with an empty report params map, which replaces the
						// caller's map on exportDocumentData. That is why orderFlag and admParams
						// are read at the top, before this loop runs.
						exportDocumentData.setReportParams(reportParams);
						List<SubReport> listForCommonReport = new ArrayList<SubReport>();
						SubReport subReport=new SubReport();
						List<Object> temp= new ArrayList<Object>();
						temp.add(reportModel);
						subReport.setReportList(temp);
						listForCommonReport.add(subReport);	
						
						// File.createTempFile needs a prefix of at least three characters and adds
						// random characters to it. Zip entry names are therefore the admission
						// code, an underscore, the student name and that suffix.
						String fileName = reportModel.getAdmissionCode()+"_"+reportModel.getStudentName();
						byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,listForCommonReport);
						File tempFile = File.createTempFile(fileName, ".pdf");
						try (FileOutputStream output = new FileOutputStream(tempFile)) {
							output.write(pdfFile);
						} catch (Exception exception) {
							// Any failure writing a temp file surfaces only as
							// AcademiaApplicationException.
							throw new AcademiaApplicationException();
						}
						files.add(tempFile);
					}
				}
					
					// The log file is always created and written. It is added to the zip only when
					// some requested student got no PDF.
					String fileName=	"LOGFILE";
				    File tempFile = File.createTempFile(fileName, ".txt");
					try (FileOutputStream output = new FileOutputStream(tempFile)) {
						StringBuffer missedText= new StringBuffer();
						Boolean check=true;
						for (NameValueModel model : nameValueModel) {
							if(!recordAdmissionIds.contains(model.getId())) {
								missedText.append("Student "+model.getValue()+" is currently not enrolled in any of the course(s).\n");
								check=false;
								}
						}
						if(!check) {
							files.add(tempFile);
						}
						// getBytes with no charset encodes with the platform default charset.
						byte[] pdfFile = missedText.toString().getBytes();
						output.write(pdfFile);
					} catch (Exception exception) {
						throw new AcademiaApplicationException();
					}
			
					String fileNameZip = null;
					// This is an 8 KB copy buffer. The zip stream is flushed whenever more than
					// 4096 bytes have been written since the last flush.
					byte[] bytes = new byte[1024 * 8];
					Response.ResponseBuilder responseBuilder = null;
					
					try (ByteArrayOutputStream outPutByteStream = new ByteArrayOutputStream();
							ZipOutputStream out = new ZipOutputStream(outPutByteStream);) {
						for (File file : files) {
							try (FileInputStream in = new FileInputStream(file.getPath());) {
								fileNameZip = file.getName();
								ZipEntry zipEntry = new ZipEntry(fileNameZip);
								out.putNextEntry(zipEntry);
								int length = 0;
								int bytesWritten = 0;
								while ((length = in.read(bytes)) != -1) {
									out.write(bytes, 0, length);
									bytesWritten += length;
									if (bytesWritten > 4096) {
										bytesWritten = 0;
										out.flush();
									}
								}
								// delete a file
								Path path = Paths.get(file.getPath());
								cleanUp(path);
							} catch (Exception exception) {
								throw new AcademiaApplicationException();
							}
						}					
						// The whole zip is held in memory and returned as the response entity.
						responseBuilder = Response.ok(new ByteArrayInputStream(outPutByteStream.toByteArray()));
						} catch (Exception exception) {
							throw new AcademiaApplicationException();
						}
					StringBuffer sb = new StringBuffer();
					// Spaces in the timestamp become underscores and slashes become hyphens,
					// because a slash cannot appear in a download file name.
					sb.append("attachment; filename=").append("CourseEnrollmentZip").append("_")
		   		     .append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"))
		             .append(".zip");  				 
					String filename = sb.toString();
					responseBuilder.header("Content-Disposition", filename);
		 return responseBuilder.build();
	}

	private List<WSStudentCourseEnrollmentPdfReport> getStudentCourseEnrollmentReport(List<Long> admissionIds, Long academyLocationId, Boolean orderFlag) {
		return studentCourseEnrollmentDAO.getStudentCourseEnrollmentPdfReport(admissionIds, academyLocationId, orderFlag);
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TCCourseStudentModel> findTotalTransferCreditStudentWise(List<Long> academyLocationIdList,
			Long programId,
			Long batchId,
			Long periodId,
			Long programGroupId,
			Long programCategoryId,
			Long admissionId,
			DataListCriteria dataListCriteria, Boolean whetherTransferCredits, Boolean whetherCourseExempted) {
		List<TCCourseStudentModel> tcModels= studentCourseEnrollmentDAO.findTotalTransferCreditStudentWise(academyLocationIdList, programId, batchId, periodId, programGroupId, 
				programCategoryId, admissionId, dataListCriteria, whetherTransferCredits, whetherCourseExempted);
		// This runs one extra DAO query per student. Admission filtering is done through the last
		// argument, the student's own id, not the admissionId parameter.
		tcModels.forEach(tcCourseStudentModel -> tcCourseStudentModel.setCourseDetails(studentCourseEnrollmentDAO.findTransferCreditCourses(academyLocationIdList, programId, batchId, periodId, programGroupId, 
				programCategoryId, null,whetherTransferCredits, whetherCourseExempted, tcCourseStudentModel.getAdmissionId())));
		return tcModels;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TCCourseStudentModel> findCourseTransferCredit(List<Long> academyLocationIdList,
			Long admissionId,
			Long courseVariantId,
			Long sectionId,
			Boolean whetherTransferCredits,
			Boolean whetherCourseExempted,
			DataListCriteria dataListCriteria) {
		return studentCourseEnrollmentDAO.findCourseTransferCredit(academyLocationIdList, admissionId, courseVariantId, sectionId, whetherTransferCredits, whetherCourseExempted, dataListCriteria);
	}
	
	/**
	 * Maps the enrollment's course variant to the plan and marks the plan's first event CONDUCTED.
	 * It then creates or updates one examination result for the admission, variant, event, section
	 * and period.
	 */
	private ExaminationResult saveExaminationData(EvaluationPlan evalPlan, StudentCourseEnrollment studentCourseEnrollment,
			Map<StudentCourseEnrollment, Double> gradePointData) {	
		CourseVariant courseVariant =studentCourseEnrollment.getCourseVariant();
		Section section = studentCourseEnrollment.getSection();
		List<Long> cvIds = new ArrayList<Long>(); 
		Long courseVariantId = courseVariant.getId();
		cvIds.add(courseVariantId);
		/**
		 * Auto mapping with exam plan
		 */
		evaluationTypeCourseService.mapAllCourseVariant(cvIds,evalPlan.getId(), null);
		/**
		 * Get event details of the plan
		 */
		List<Map<String,Object>> event= evaluationSequenceDetailDAO.findAllEventDetailsByPlanIds(evalPlan.getId());
		List<Long> events= new ArrayList<Long>();
		for (Map map : event) {
			events.add((Long)map.get("id"));
		}
		/**
		 * update evaluation data with status CONDUCTED
		 */
		EvaluationSequenceDetail evalSeqDetail = evaluationSequenceDetailDAO.findById(events.get(0));
		// The status is set on the shared event row, not per student.
		evalSeqDetail.setStatus(EvaluationPlanStatusEnum.CONDUCTED.toValue());
		evaluationSequenceDetailDAO.update(evalSeqDetail);
		/**
		 * Add result and check for duplicate result
		 */
		ExaminationResult result = new ExaminationResult();
		result.setAdmission(studentCourseEnrollment.getAdmission());
		result.setCourseVariant(courseVariant);
		result.setSection(section);
		result.setEvaluationSequenceDetail(evalSeqDetail);
		result.setPeriod(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
		result.setWhetherShowInMarksheet(false);
		result.setCalculationDone(false);
		// With GRADE, marksObtained is stored as the grade text. Otherwise it must parse as a
		// double, or a NumberFormatException is thrown.
		if(evalSeqDetail.getMarksOrGrade().equals("GRADE")) {
			result.setFinalGrade(studentCourseEnrollment.getMarksObtained());
			if (gradePointData!=null && !gradePointData.isEmpty()) {
				// Grade points stay null when the map has no entry for this enrollment.
				result.setGradePoints(gradePointData.get(studentCourseEnrollment));
			}
		}else {
			if (studentCourseEnrollment.getMarksObtained()!=null) {
				result.setEffectiveMarks(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
				result.setFinalMarks(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
			}
		}
		result.setWhetherResultApproved(false);
		result.setWhetherExamAttended(true);
		result.setExamResultStatus("RESULT_ENTERED");
		result.setWhetherRevaluation(false);
	   /*
		* Check duplication
		*/
		ExaminationResult examinationResult = examinationResultService.findExaminationResultByFilters(result.getAdmission().getId(),result.getCourseVariant().getId(),
				result.getEvaluationSequenceDetail().getId(),result.getSection().getId(),
				result.getPeriod().getId());
		if(examinationResult!=null) {
			// Reusing the existing id makes the update overwrite the earlier result instead of
			// adding a second one.
			result.setId(examinationResult.getId());
			examinationResultService.update(result);
		}else {
			examinationResultService.create(result);
		}		
		return result;
	}

}
