package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.StudentDataReportModel;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	private Logger logger = LogManager.getLogger(getClass());

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Student findStudentByUserId(Long id, Long userGroupId) {
		return this.studentDAO.findStudentByUserId(id, userGroupId);
	}


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateExcelReport(ExportDocumentData exportDocumentData) {
		Long admissionId = null;
		Long studentId = null;
		Long programGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long seatTypeId = null;
		Long courseId = null;
		Long sectionId = null;
		Boolean admissionStatus = null;
		Boolean status = null;
		String phoneNo = null;
		String emailId = null;
		String genderString = null;
		Gender gender = null;

		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
	
       
        // Each filter is applied only when its key is present and not blank. A non-numeric id
        // makes Long.parseLong throw NumberFormatException. Boolean.parseBoolean yields true only
        // for "true" in any case, and false for every other text.
        if (exportDocumentData.getReportParams().get("admissionId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionId").toString())) {
            admissionId = Long.parseLong(exportDocumentData.getReportParams().get("admissionId").toString());
        }
        if (exportDocumentData.getReportParams().get("studentId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentId").toString())) {
            studentId = Long.parseLong(exportDocumentData.getReportParams().get("studentId").toString());
        }
        if (exportDocumentData.getReportParams().get("programGroupId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programGroupId").toString())) {
            programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());
        }
        if (exportDocumentData.getReportParams().get("programId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programId").toString())) {
        	programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
        }
        if (exportDocumentData.getReportParams().get("batchId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("batchId").toString())) {
            batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
        }
        if (exportDocumentData.getReportParams().get("periodId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("periodId").toString())) {
            periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
        }
        if (exportDocumentData.getReportParams().get("seatTypeId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("seatTypeId").toString())) {
            seatTypeId = Long.parseLong(exportDocumentData.getReportParams().get("seatTypeId").toString());
        }
        if (exportDocumentData.getReportParams().get("courseId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("courseId").toString())) {
            courseId = Long.parseLong(exportDocumentData.getReportParams().get("courseId").toString());
        }
        if (exportDocumentData.getReportParams().get("sectionId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("sectionId").toString())) {
            sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
        }
        if (exportDocumentData.getReportParams().get("admissionStatus") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionStatus").toString())) {
        	admissionStatus = Boolean.parseBoolean(exportDocumentData.getReportParams().get("admissionStatus").toString());
        }
        
        if (exportDocumentData.getReportParams().get("admissionStatus") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionStatus").toString())) {
        	status = Boolean.parseBoolean(exportDocumentData.getReportParams().get("admissionStatus").toString());
        }
        if (exportDocumentData.getReportParams().get("emailId") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("emailId").toString())) {
        	emailId = exportDocumentData.getReportParams().get("emailId").toString();
        }
        if (exportDocumentData.getReportParams().get("gender") != null
                && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("gender").toString())) {
        	genderString = exportDocumentData.getReportParams().get("gender").toString();
        	gender = Gender.fromCodeName(genderString);
        }

		// The query is always scoped to the logged-in academy location, along with whichever
		// optional filters were supplied.
		List<StudentDataReportModel> dataReportModels = this.programBatchStudentDAO.generateExcelReportData(null, academyLocationId, admissionId, studentId, programGroupId, programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo, emailId, gender);

		// Ids from cf11 to cf13 are gathered first so that all their names come from one lookup
		// instead of one lookup per row.
		Set<Long> categoriesInfoIds = new HashSet<>();
		Map<Long, String> categoriesInfoMap = new HashMap<>();
		for (StudentDataReportModel data : dataReportModels) {
			if (data.getCf11_Id() != null) {
				categoriesInfoIds.add(data.getCf11_Id());
			}

			if (data.getCf12_Id() != null) {
				categoriesInfoIds.add(data.getCf12_Id());
			}
			if (data.getCf13_Id() != null) {
				categoriesInfoIds.add(data.getCf13_Id());
			}

		}
		// The lookup is skipped when no row carries a category id. An id with no CategoryInfo
		// match leaves that cf column null.
		if (categoriesInfoIds.size() > 0) {
			List<CategoryInfo> categoryInfos = this.categoryInfoDAO.findByCategoriesInfo(categoriesInfoIds);
			for (CategoryInfo categoryInfo : categoryInfos) {
				categoriesInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
			}
		}

		if (dataReportModels != null && !dataReportModels.isEmpty()) {

			Set<Long> batchIdSet = new HashSet<>();
			Set<Long> periodIdSet = new HashSet<>();
			Map<Long, StudentDataReportModel> studentDataMap = new HashMap<>();

			for (StudentDataReportModel studentDataReportModel : dataReportModels) {

				Integer periodSequence = studentDataReportModel.getProgramPeriodSeq();
				periodIdSet.add(studentDataReportModel.getPeriodId());
				if (periodSequence != null) {
					// Only rows past period sequence 1 have an earlier period whose rank data can
					// be read, so only their batches are queued for the rank lookup.
					if (periodSequence > 1) {
						batchIdSet.add(studentDataReportModel.getBatchId());
					}

					if (studentDataReportModel.getProgramCredits() != null) {
						// Per-period credits are the programme credits spread evenly over
						// maxPeriod, e.g. 240 / 8 = 30.0.
						double programCredits = studentDataReportModel.getProgramCredits().floatValue();
						studentDataReportModel
								.setPeriodCredits(programCredits / Double.parseDouble(studentDataReportModel.getMaxPeriod()));
					}
					// This counts the periods completed since the first one, e.g. sequence 5 with
					// first sequence 3 gives 2.
					if (periodSequence > 0 && studentDataReportModel.getFirstPeriodSeq() > 0) {
						studentDataReportModel
								.setAcademicPeriods(periodSequence - studentDataReportModel.getFirstPeriodSeq());
					}
				}

				if(studentDataReportModel.getAge() != null) {
				studentDataReportModel.setDateOfBirth(DateUtil.formatDateToDDMMYYYY(studentDataReportModel.getAge()));
				}

				if (studentDataReportModel.getCf11_Id() != null) {
					studentDataReportModel.setCf11(categoriesInfoMap.get(studentDataReportModel.getCf11_Id()));
				}

				if (studentDataReportModel.getCf12_Id() != null) {
					studentDataReportModel.setCf12(categoriesInfoMap.get(studentDataReportModel.getCf12_Id()));
				}
				if (studentDataReportModel.getCf13_Id() != null) {
					studentDataReportModel.setCf13(categoriesInfoMap.get(studentDataReportModel.getCf13_Id()));
				}

				// Rows are keyed by admission id. A later row with the same admission replaces the
				// earlier one, so each admission appears at most once in the output.
				studentDataMap.put(studentDataReportModel.getAdmissionId(), studentDataReportModel);

			}

			if (batchIdSet != null && !batchIdSet.isEmpty()) {
				List<EvaluationPeriodRank> models = this.evaluationPeriodRankDAO.findByBatchIds(batchIdSet);

				for (EvaluationPeriodRank model : models) {
					StudentDataReportModel dataModel = studentDataMap.get(model.getAdmission().getId());
					// Last-period figures come only from a rank in the same batch and in the
					// period just before the current one, e.g. current sequence 4 uses the rank
					// for sequence 3.
					if (dataModel != null && model.getPeriod().getBatch().getId().equals(dataModel.getBatchId())
							&& model.getPeriod().getProgramPeriodSeq().equals(dataModel.getProgramPeriodSeq() - 1)) {
						// This resets to 0 before summing, so the total holds only this
						// admission's course credits in that period, even when the period has no
						// matching enrollments.
						dataModel.setLastPeriodCredits(0f);
						for (StudentCourseEnrollment courseEnrollment : model.getPeriod()
								.getStudentCourseEnrollments()) {
							if (model.getAdmission().getId().equals(courseEnrollment.getAdmission().getId())) {
								dataModel.setLastPeriodCredits(dataModel.getLastPeriodCredits()
										+ courseEnrollment.getCourseVariant().getCourse().getCourseCredits());
							}
						}
						dataModel.setLastAchievedCredits(model.getObtainedCreditSum());
					}
					// Accumulated credits and CGPA are taken from any rank of this admission,
					// whatever its period. When several ranks match, the last one in the DAO's
					// list wins.
					if (dataModel != null) {

						dataModel.setAllCredits(model.getAccumulatedPeriodObtCreditSum());
						dataModel.setCGPA(model.getAccumulatedCGPA());

					}
				}
			}

			if (periodIdSet != null && !periodIdSet.isEmpty()) {
				List<Map> currentPeriodCoursesCreditList = this.studentCourseEnrollmentDAO
						.creditsByAdmissionAndPeriodIds(studentDataMap.keySet(), periodIdSet);
				for (Map map : currentPeriodCoursesCreditList) {
					StudentDataReportModel dataReportModel = studentDataMap.get(map.get("admissionId"));

					// Only credits for the student's current period count. The first match sets
					// the total and later matches add to it.
					if (dataReportModel != null && dataReportModel.getPeriodId().equals(map.get("periodId"))) {
						if (dataReportModel.getCurrentPeriodCredits() != null) {
							dataReportModel.setCurrentPeriodCredits(
									dataReportModel.getCurrentPeriodCredits() + (Float) map.get("courseCredits"));
						} else {
							dataReportModel.setCurrentPeriodCredits((Float) map.get("courseCredits"));
						}
					}
				}
			}
			// The output list is rebuilt from the map values, so its order follows HashMap
			// iteration rather than the DAO's order.
			dataReportModels = new ArrayList<>();

			if (new String("STUDENT_GRADUATION_REPORT").equalsIgnoreCase(exportDocumentData.getCode())) {

				for (Map.Entry<Long, StudentDataReportModel> entry : studentDataMap.entrySet()) {

					StudentDataReportModel dataReportModel = entry.getValue();
					// The graduation report keeps only students whose accumulated credits reach
					// the programme credits, e.g. 240 of 240. A student with no rank has null
					// credits and is left out.
					if (dataReportModel.getAllCredits() != null && dataReportModel.getAllCredits() >= dataReportModel.getProgramCredits()) {
						dataReportModels.add(entry.getValue());
					}
				}
			} else {
				for (Map.Entry<Long, StudentDataReportModel> entry : studentDataMap.entrySet()) {
					dataReportModels.add(entry.getValue());
				}
			}



		}
		// Custom field codes cf1 to cf19 map to column headers. A code with no configured field
		// gives a null header.
		Map<String, String> customFieldMap = new HashMap<>(0);

		List<NameValueModel> customFieldDataList = this.programBatchStudentDAO.findAllCustomFieldsByTableName(new String("student_other_information"));

        for(NameValueModel nameValueModel : customFieldDataList){
        	customFieldMap.put(nameValueModel.getCode(), nameValueModel.getValue());
		}
		StudentDataReportModel studentDataReportModel = new StudentDataReportModel();
		// Null entries are removed before the list is handed to the template.
		dataReportModels.removeAll(Collections.singleton(null));
        studentDataReportModel.setStudentDataReportModels(dataReportModels);
		studentDataReportModel.setCf1ColumnName(customFieldMap.get("cf1"));
		studentDataReportModel.setCf2ColumnName(customFieldMap.get("cf2"));
		studentDataReportModel.setCf3ColumnName(customFieldMap.get("cf3"));
		studentDataReportModel.setCf4ColumnName(customFieldMap.get("cf4"));
		studentDataReportModel.setCf5ColumnName(customFieldMap.get("cf5"));
		studentDataReportModel.setCf6ColumnName(customFieldMap.get("cf6"));
		studentDataReportModel.setCf7ColumnName(customFieldMap.get("cf7"));
		studentDataReportModel.setCf8ColumnName(customFieldMap.get("cf8"));
		studentDataReportModel.setCf9ColumnName(customFieldMap.get("cf9"));
		studentDataReportModel.setCf10ColumnName(customFieldMap.get("cf10"));
		studentDataReportModel.setCf11ColumnName(customFieldMap.get("cf11"));
		studentDataReportModel.setCf12ColumnName(customFieldMap.get("cf12"));
		studentDataReportModel.setCf13ColumnName(customFieldMap.get("cf13"));
		studentDataReportModel.setCf14ColumnName(customFieldMap.get("cf14"));
		studentDataReportModel.setCf15ColumnName(customFieldMap.get("cf15"));
		studentDataReportModel.setCf16ColumnName(customFieldMap.get("cf16"));
		studentDataReportModel.setCf17ColumnName(customFieldMap.get("cf17"));
		studentDataReportModel.setCf18ColumnName(customFieldMap.get("cf18"));
		studentDataReportModel.setCf19ColumnName(customFieldMap.get("cf19"));
		// The rows travel inside a single wrapper model, together with the column headers.
		return reportTemplateService.generateXcelReport(exportDocumentData, null,studentDataReportModel);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean changeStudentCodesMasters(Long programId1, Long batchId1, Long periodId1, Long programId2, Long batchId2, Long periodId2, String COLLEGE_CODE, int padding) {
	
		// The second group is appended after the first, so numbering runs on from the first group
		// into the second instead of restarting.
		List<Student> studentsList = this.studentDAO.findStudentsOrderedByPrintName(programId1,batchId1,periodId1);
		studentsList.addAll(this.studentDAO.findStudentsOrderedByPrintName(programId2,batchId2,periodId2)); 
		int i=1;
		for(Student s : studentsList) {
            // A student without a batch is logged and skipped. The skipped student uses up no
            // sequence number.
            Batch b = this.getBatchOfStudent(s);
            if(b==null) {
            	logger.info("Batch-Null for Student:"+ s.getId());
            }
			if(b!=null) {
				// The number is zero-padded to the given width, e.g. padding 3 and i = 7 gives
				// "007". A number wider than the padding is written out in full, e.g. 1000 stays
				// "1000".
				String padd = "%0"+ padding + "d";
				String term = String.format(padd, i++);
				// The new code is COLLEGE_CODE, then the batch name, then the padded number, e.g.
				// "C1" + "B2" + "007" gives "C1B2007".
				String newCODE = COLLEGE_CODE + b.getBatchName() + term;
				// Each change is logged as comma-separated student id, old code and new code.
				logger.info("MCC," + s.getId() +"," + s.getCode() +"," + newCODE);
				s.setCode(newCODE);  // finally updated student's CODE here
			}
		}
		// This always returns true, whether or not any student was renumbered.
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Student> findNotSyncStudentsToKoha(long userGroupId) {
		return this.studentDAO.findNotSyncStudentsToKoha(userGroupId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Student> findSyncStudentsToKoha() {
		return this.studentDAO.findSyncStudentsToKoha();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findStudentDetails(Long studentId) {
		return this.studentDAO.findStudentDetails(studentId);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Student> findAllStudentsFromAnAcademyLoaction(Long alId) {
		return this.studentDAO.findAllStudentsFromAnAcademyLoaction(alId);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Student> findAllByAcademyLocationsAndTimeForMoodle(Long academyLocationId, Date jobLastRunTimestamp) {
		return this.studentDAO.findAllByAcademyLocationsAndTimeForMoodle(academyLocationId, jobLastRunTimestamp);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ParentDetailModel findStudentParentInformation(Long studentId, Relationship relationShip) {
		return this.studentDAO.findStudentParentInformation(studentId,relationShip);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, ParentDetailModel> findStudentParentInformation(List<Long> studentIds, Relationship relationShip) {
		return this.studentDAO.findStudentParentInformation(studentIds,relationShip);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentDetailModel> findStudentParents(List<Long> studentIds) {
		return this.studentDAO.findStudentParents(studentIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> studentBasicDetailsForFlyOutByIdForFee(Long studentId) {
		return this.studentDAO.studentBasicDetailsForFlyOutByIdForFee(studentId);
	}

}
