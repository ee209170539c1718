package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.http.ParseException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the student enrollment status reports: one row per batch, with a "Total" row after each
 * academy location's rows, plus the per-batch student detail lists behind each count.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {
	private Logger logger = LogManager.getLogger(getClass());
	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramService programService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportModel> studentCurrentEnrollmentReport(Long academyLocationId,
			Long programGroupId, Long programId, List<Long> academyLocationIdList) {
		// The same DAO query serves both summary reports; this value selects the current-year
		// rows.
		String reportType = "CURRENT_YEAR";
		List<StudentEnrollmentStatusReportModel> modelList = studentDAO.studentEnrollmentReport(academyLocationId,
				programGroupId, programId, reportType, academyLocationIdList);
		List<Long> batches = new ArrayList<>();
		List<Long> programs = new ArrayList<>();
		// Ids are gathered in row order and may repeat; they only select which counts the DAO
		// calls below return.
		for (StudentEnrollmentStatusReportModel model : modelList) {
			batches.add(model.getBatchId());
			programs.add(model.getProgramId());
		}
		Map<String, StudentEnrollmentStatusReportModel> academyLocationWiseCountMap = new LinkedHashMap<>();
		List<StudentEnrollmentStatusReportModel> modelListFinal = new ArrayList<>();
		String prevAcademyLocation = null;
		Map<Long, Long> leftStudentMap = studentDAO.studentLeftReportCount(batches);
		Map<Long, Long> currentStudentMap = studentDAO.studentCurrentReportCount(batches, "CURRENT", "CURRENT_REPORT");
		Map<Long, Long> startingStudentMapAdmission = studentStartingAdmissionCount(batches, "CURRENT_REPORT");
		Map<Long, Long> startingStudentMapTransfer = studentStartingTransferCount(batches, "CURRENT_REPORT");
		Map<Long, Long> leavingStudentMap = studentLeavingReportCount(batches, "CURRENT_REPORT");
		// Repeat counts are keyed by program id, not batch id, so every row of one program carries
		// the same count.
		Map<Long, Long> repeatStudentMap = repeatStudentsCount(programs);

		// A missing map entry becomes 0 in both the row and the local variable, so the location
		// sums below never unbox a null.
		for (StudentEnrollmentStatusReportModel model : modelList) {
			Long leftStudentCount = leftStudentMap.get(model.getBatchId());
			if (leftStudentCount != null) {
				model.setLeftStudents(leftStudentCount);
			} else {
				leftStudentCount = 0L;
				model.setLeftStudents(0L);
			}
			Long currentStudentCount = currentStudentMap.get(model.getBatchId());
			if (currentStudentCount != null) {
				model.setCurrentStudents(currentStudentCount);
			} else {
				currentStudentCount = 0L;
				model.setCurrentStudents(0L);
			}
			Long startingStudentAdmissionCount = startingStudentMapAdmission.get(model.getBatchId());
			if (startingStudentAdmissionCount == null) {
				startingStudentAdmissionCount = 0L;
			}

			Long startingStudentTransferCount = startingStudentMapTransfer.get(model.getBatchId());
			if (startingStudentTransferCount == null) {
				startingStudentTransferCount = 0L;
			}
			// Starting students are admissions plus transfers in. For example, 12 admissions and 3
			// transfers give 15.
			model.setStartingStudents(startingStudentAdmissionCount + startingStudentTransferCount);
			Long leavingStudentCount = leavingStudentMap.get(model.getBatchId());
			if (leavingStudentCount != null) {
				model.setLeavingStudents(leavingStudentCount);
			} else {
				leavingStudentCount = 0L;
				model.setLeavingStudents(0L);
			}
			Long repeatStudentCount = repeatStudentMap.get(model.getProgramId());
			if (repeatStudentCount != null) {
				model.setRepeatStudents(repeatStudentCount);
			} else {
				repeatStudentCount = 0L;
				model.setRepeatStudents(0L);
			}
			// Rows must come grouped by academy location name. A location's total is emitted just
			// before the first row of the next location, and the final one after the loop.
			if (prevAcademyLocation != null && !prevAcademyLocation.equals(model.getAcademyLocationName())) {
				StudentEnrollmentStatusReportModel totalModel = academyLocationWiseCountMap.get(prevAcademyLocation);
				// Only the row's label changes to "Total". The map key stays the location name, so
				// the lookup at 138 still finds it.
				totalModel.setAcademyLocationName("Total");
				totalModel.setIsTotalRecord(Boolean.TRUE);
				modelListFinal.add(totalModel);
			}
			// The first row of a location seeds a new total object from its own counts. Later rows
			// add into that object, so the row models themselves are never summed into.
			if (!academyLocationWiseCountMap.containsKey(model.getAcademyLocationName()))

			{
				StudentEnrollmentStatusReportModel newModel = new StudentEnrollmentStatusReportModel();
				newModel.setLeftStudents(leftStudentCount);
				newModel.setCurrentStudents(currentStudentCount);
				newModel.setStartingStudents(startingStudentAdmissionCount + startingStudentTransferCount);
				newModel.setLeavingStudents(leavingStudentCount);
				newModel.setRepeatStudents(repeatStudentCount);
				academyLocationWiseCountMap.put(model.getAcademyLocationName(), newModel);
				prevAcademyLocation = model.getAcademyLocationName();
			} else {
				prevAcademyLocation = model.getAcademyLocationName();
				StudentEnrollmentStatusReportModel oldModel = academyLocationWiseCountMap
						.get(model.getAcademyLocationName());
				oldModel.setLeftStudents(oldModel.getLeftStudents() + leftStudentCount);
				oldModel.setCurrentStudents(oldModel.getCurrentStudents() + currentStudentCount);
				oldModel.setStartingStudents(
						oldModel.getStartingStudents() + startingStudentAdmissionCount + startingStudentTransferCount);
				oldModel.setLeavingStudents(oldModel.getLeavingStudents() + leavingStudentCount);
				oldModel.setRepeatStudents(oldModel.getRepeatStudents() + repeatStudentCount);
				academyLocationWiseCountMap.put(model.getAcademyLocationName(), oldModel);
			}
			modelListFinal.add(model);
		}
		// Null only when the DAO returned no rows, and then the result is empty with no total row.
		if (prevAcademyLocation != null) {
			StudentEnrollmentStatusReportModel totalModel = academyLocationWiseCountMap.get(prevAcademyLocation);
			totalModel.setAcademyLocationName("Total");
			totalModel.setIsTotalRecord(Boolean.TRUE);
			modelListFinal.add(totalModel);
		}
		return modelListFinal;
	}

	/**
	 * Sums the counts of the given batches. Only batches that are map keys contribute, and a
	 * listed batch that repeats is still counted once. The result is 0, never null, when nothing
	 * matches. For example, batches [1, 3] and map {1=5, 2=7, 3=2} give 7.
	 */
	public Long getCurrentBatchCountForSucceedingBatch(List<Long> batches, Map<Long, Long> batchCountMap) {
		Long count = 0L;
		for (Map.Entry<Long, Long> entry : batchCountMap.entrySet()) {
			if (batches.contains(entry.getKey())) {
				count += entry.getValue();
			}
		}
		return count;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportModel> studentSucceedingEnrollmentReport(Long academyLocationId,
			Long programGroupId, Long programId, List<Long> academyLocationIdList) {
		List<Long> currentBatches = new ArrayList<>();
		List<Long> succeedingBatches = new ArrayList<>();
		List<Long> batches = new ArrayList<>();
		String reportType = "SUCCEEDING_YEAR";
		List<StudentEnrollmentStatusReportModel> modelList = studentDAO.studentEnrollmentReport(academyLocationId,
				programGroupId, programId, reportType, academyLocationIdList);
		// Each succeeding-year row gets its current figures from the current-year batches of its
		// preceding programs. A row with no preceding program gets an empty list and so counts 0.
		for (StudentEnrollmentStatusReportModel model : modelList) {

			List<Long> succeedingBatchesLocal = batchService.findAllBatchIdsByProgramId(model.getProgramId(),
					"SUCCEEDING_YEAR");
			succeedingBatches.addAll(succeedingBatchesLocal);
			model.setSucceedingBatches(succeedingBatchesLocal);
			List<Long> precidingProgramIds = programService.findPrecedingPrograms(model.getProgramId());
			List<Long> currentBatchesLocal = new ArrayList<>();
			if (precidingProgramIds != null && !precidingProgramIds.isEmpty()) {
				for (Long precidingProgramId : precidingProgramIds) {
					List<Long> currentBatchesLocalTemp = batchService.findAllBatchIdsByProgramId(precidingProgramId,
							"CURRENT_YEAR");
					currentBatchesLocal.addAll(currentBatchesLocalTemp);
				}
			}
			currentBatches.addAll(currentBatchesLocal);
			model.setCurrentBatches(currentBatchesLocal);
			batches.add(model.getBatchId());
		}
		// Confirmed counts are keyed by the row's own batch. All other counts come from the
		// preceding programs' current batches.
		Map<Long, Long> confirmedStudentMap = studentDAO.studentCurrentReportCount(batches, "CONFIRMED",
				"CURRENT_REPORT");
		Map<Long, Long> currentStudentMap = studentDAO.studentCurrentReportCount(currentBatches, "CURRENT",
				"SUCCCEEDING_REPORT");
		Map<Long, Long> startingStudentMapAdmission = studentStartingAdmissionCount(currentBatches,
				"SUCCCEEDING_REPORT");
		Map<Long, Long> startingStudentMapTransfer = studentStartingTransferCount(currentBatches, "SUCCCEEDING_REPORT");
		Map<Long, Long> leavingStudentMap = studentLeavingReportCount(currentBatches, "SUCCCEEDING_REPORT");
		List<StudentEnrollmentStatusReportModel> modelListFinal = new ArrayList<>();
		Map<String, StudentEnrollmentStatusReportModel> academyLocationWiseCountMap = new LinkedHashMap<>();
		String prevAcademyLocation = null;

		for (StudentEnrollmentStatusReportModel model : modelList) {
			Long confirmedStudentCount = confirmedStudentMap.get(model.getBatchId());
			if (confirmedStudentCount != null) {
				model.setConfirmedStudents(confirmedStudentCount);
			} else {
				model.setConfirmedStudents(0L);
				confirmedStudentCount = 0L;
			}
			// Sums over this row's current batches, so two rows that share a preceding program
			// both include that program's students.
			Long currentStudentCount = getCurrentBatchCountForSucceedingBatch(model.getCurrentBatches(),
					currentStudentMap);
			if (currentStudentCount != null) {
				model.setCurrentStudents(currentStudentCount);
			} else {
				model.setCurrentStudents(0L);
				currentStudentCount = 0L;
			}
			Long startingStudentAdmissionCount = getCurrentBatchCountForSucceedingBatch(model.getCurrentBatches(),
					startingStudentMapAdmission);
			if (startingStudentAdmissionCount == null) {
				startingStudentAdmissionCount = 0L;
			}

			Long startingStudentTransferCount = getCurrentBatchCountForSucceedingBatch(model.getCurrentBatches(),
					startingStudentMapTransfer);
			if (startingStudentTransferCount == null) {
				startingStudentTransferCount = 0L;
			}
			model.setStartingStudents(startingStudentAdmissionCount + startingStudentTransferCount);
			Long leavingStudentCount = getCurrentBatchCountForSucceedingBatch(model.getCurrentBatches(),
					leavingStudentMap);
			if (leavingStudentCount != null) {
				model.setLeavingStudents(leavingStudentCount);
			} else {
				model.setLeavingStudents(0L);
				leavingStudentCount = 0L;
			}
			// Projected promotions are current plus starting minus leaving. For example, 40 + 3 +
			// 2 - 5 gives 40.
			Long projectedStudentCount = currentStudentCount + startingStudentAdmissionCount
					+ startingStudentTransferCount - leavingStudentCount;
			if (projectedStudentCount != null) {
				model.setProjectedPromotions(projectedStudentCount);
			}
			// Same grouping and "Total" row rules as the current-year report. Rows must be
			// contiguous by location name.
			if (prevAcademyLocation != null && !prevAcademyLocation.equals(model.getAcademyLocationName())) {
				StudentEnrollmentStatusReportModel totalModel = academyLocationWiseCountMap.get(prevAcademyLocation);
				totalModel.setAcademyLocationName("Total");
				totalModel.setIsTotalRecord(Boolean.TRUE);
				modelListFinal.add(totalModel);
			}
			if (!academyLocationWiseCountMap.containsKey(model.getAcademyLocationName())) {
				StudentEnrollmentStatusReportModel newModel = new StudentEnrollmentStatusReportModel();
				newModel.setConfirmedStudents(confirmedStudentCount);
				newModel.setCurrentStudents(currentStudentCount);
				newModel.setStartingStudents(startingStudentAdmissionCount + startingStudentTransferCount);
				newModel.setLeavingStudents(leavingStudentCount);
				newModel.setProjectedPromotions(projectedStudentCount);
				academyLocationWiseCountMap.put(model.getAcademyLocationName(), newModel);
				prevAcademyLocation = model.getAcademyLocationName();
			} else {
				prevAcademyLocation = model.getAcademyLocationName();
				StudentEnrollmentStatusReportModel oldModel = academyLocationWiseCountMap
						.get(model.getAcademyLocationName());
				oldModel.setConfirmedStudents(oldModel.getConfirmedStudents() + confirmedStudentCount);
				oldModel.setCurrentStudents(oldModel.getCurrentStudents() + currentStudentCount);
				oldModel.setStartingStudents(
						oldModel.getStartingStudents() + startingStudentAdmissionCount + startingStudentTransferCount);
				oldModel.setLeavingStudents(oldModel.getLeavingStudents() + leavingStudentCount);
				oldModel.setProjectedPromotions(oldModel.getProjectedPromotions() + projectedStudentCount);
				academyLocationWiseCountMap.put(model.getAcademyLocationName(), oldModel);
			}
			modelListFinal.add(model);
		}
		if (prevAcademyLocation != null) {
			StudentEnrollmentStatusReportModel totalModel = academyLocationWiseCountMap.get(prevAcademyLocation);
			totalModel.setAcademyLocationName("Total");
			totalModel.setIsTotalRecord(Boolean.TRUE);
			modelListFinal.add(totalModel);
		}
		return modelListFinal;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentLeftReport(Long batchId) {
		// Every row needs a non-null exit date, or the comparators throw NullPointerException.
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentLeftReport(batchId);

		Comparator<StudentEnrollmentStatusReportDetailModel> exitDateDesc = new Comparator<StudentEnrollmentStatusReportDetailModel>() {

			@Override
			public int compare(StudentEnrollmentStatusReportDetailModel o1,
					StudentEnrollmentStatusReportDetailModel o2) {
				return o2.getExitDate().compareTo(o1.getExitDate());
			}
		};

		Collections.sort(result, exitDateDesc);

		Comparator<StudentEnrollmentStatusReportDetailModel> exitDateAsc = new Comparator<StudentEnrollmentStatusReportDetailModel>() {

			@Override
			public int compare(StudentEnrollmentStatusReportDetailModel o1,
					StudentEnrollmentStatusReportDetailModel o2) {
				return o1.getExitDate().compareTo(o2.getExitDate());
			}
		};

		// Rows are dropped only where the model's equals and hashCode treat them as equal. The
		// HashSet discards the earlier sort, so the list is sorted again afterwards, oldest exit
		// first.
		Set<StudentEnrollmentStatusReportDetailModel> set = new HashSet<>();
		set.addAll(result);
		result.clear();
		result.addAll(set);
		Collections.sort(result, exitDateAsc);
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReport(Long batchId) {
		List<Long> noIds = new ArrayList<>();

		// Three DAO queries are merged into one list, and an empty id list is passed to the
		// school-leaving query.
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentLeavingReport(batchId);
		List<Long> batchIds = new ArrayList<>();
		batchIds.add(batchId);
		List<StudentEnrollmentStatusReportDetailModel> result2 = studentDAO.studentSchoolLeavingReport(batchId, noIds);
		List<StudentEnrollmentStatusReportDetailModel> result1 = studentDAO.studentLeavingReportValid(batchId, null);
		result.addAll(result1);
		result.addAll(result2);
		Comparator<StudentEnrollmentStatusReportDetailModel> comp = new Comparator<StudentEnrollmentStatusReportDetailModel>() {

			@Override
			public int compare(StudentEnrollmentStatusReportDetailModel o1,
					StudentEnrollmentStatusReportDetailModel o2) {
				// Every merged row needs a non-null leaving date, or sorting throws
				// NullPointerException.
				return o1.getLeavingDate().compareTo(o2.getLeavingDate());
			}
		};
		Collections.sort(result, comp);
		// The returned list follows the set's iteration order, not the leaving-date order from the
		// sort above.
		Set<StudentEnrollmentStatusReportDetailModel> set = new HashSet<>(result);
		result.clear();
		return new ArrayList<>(set);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentReport(Long batchId) {
		return studentDAO.studentCurrentReport(batchId, "CURRENT");
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentRepeatReport(Long programId) {
		// The repeat list is built per program. The single id is wrapped because reportStudents
		// takes a list.
		List<Long> pId = new ArrayList<>();
		pId.add(programId);
		return reportStudents(pId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReport(Long batchId) {
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentStartingReport(batchId);
		List<Long> batchIds = new ArrayList<>();
		batchIds.add(batchId);
		// This batch's transfer-in student ids are looked up first and handed to the admission
		// query. Its rows are appended after the result of studentStartingReport.
		List<Long> transferIds = studentDAO.studentStartingTransferCountId(batchIds);
		List<StudentEnrollmentStatusReportDetailModel> result1 = studentDAO.studentStartingReportAdmission(batchId,
				transferIds);
		result.addAll(result1);
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentTotalReport(Long batchId) {
		List<Long> batch = new ArrayList<>();
		batch.add(batchId);
		// This relies on studentLeavingReportCountId returning a mutable set, since transfer ids
		// are added into it. Duplicate ids collapse.
		Set<Long> leavingId = studentLeavingReportCountId(batch);
		leavingId.addAll(studentDAO.studentStartingTransferCountId(batch));
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentCurrentTotalReport(leavingId, batch);
		// Starting-student rows are appended with no de-duplication against the total query's
		// rows.
		result.addAll(studentDAO.studentStartingReport(batchId));
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentConfirmedReport(Long batchId) {
		List<StudentEnrollmentStatusReportDetailModel> result = studentDAO.studentCurrentReport(batchId, "CONFIRMED");
		Comparator<StudentEnrollmentStatusReportDetailModel> comparatorObj = new Comparator<StudentEnrollmentStatusReportDetailModel>() {

			@Override
			public int compare(StudentEnrollmentStatusReportDetailModel src,
					StudentEnrollmentStatusReportDetailModel model) {
				// Formatting and reparsing both dates as yyyy-MM-dd drops the time of day, so two
				// admissions on the same day at different hours are ordered by first name, then
				// last name.
				Date date1 = new Date(src.getAdmissionDate().getTime());
				Date date2 = model.getAdmissionDate();
				// A new formatter is made on every comparison, so no SimpleDateFormat instance is
				// shared between calls.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date convertedDate1 = format.parse(format.format(date1));
					Date convertedDate2 = format.parse(format.format(date2));
					if (convertedDate1.compareTo(convertedDate2) == 0) {
						// Admission dates, first names and last names must be non-null, or the
						// sort throws NullPointerException.
						if (src.getFirstName().compareTo(model.getFirstName()) == 0) {
							return src.getLastName().compareTo(model.getLastName());
						}
						return src.getFirstName().compareTo(model.getFirstName());
					}

					return convertedDate1.compareTo(convertedDate2);

				} catch (java.text.ParseException e) {
					logger.log(null, "ParseException", e);
				}
				// Reached only after a ParseException, and then the two rows compare as equal.
				return 0;
			}
		};
		Collections.sort(result, comparatorObj);
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentProjectedPromotionReport(Long programId) {
		// Lists the current-total detail of every current-year batch of each preceding program.
		// The result is empty when there are no preceding programs or batches.
		List<Long> precidingProgramIds = programService.findPrecedingPrograms(programId);
		List<StudentEnrollmentStatusReportDetailModel> result = new ArrayList<>();
		if (precidingProgramIds != null && !precidingProgramIds.isEmpty()) {
			for (Long precidingProgramId : precidingProgramIds) {
				List<Long> currentBatchesLocalTemp = batchService.findAllBatchIdsByProgramId(precidingProgramId,
						"CURRENT_YEAR");
				if (currentBatchesLocalTemp != null && !currentBatchesLocalTemp.isEmpty()) {
					for (Long currentBatch : currentBatchesLocalTemp) {
						result.addAll(studentCurrentTotalReport(currentBatch));
					}

				}
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEnrollmentStatusReportDetailModel> studentSucceedingTotalReport(Long batchId, Long programId) {
		List<Long> precidingProgramIds = programService.findPrecedingPrograms(programId);
		List<StudentEnrollmentStatusReportDetailModel> resultProjectedStudents = new ArrayList<>();
		if (precidingProgramIds != null && !precidingProgramIds.isEmpty()) {
			for (Long precidingProgramId : precidingProgramIds) {
				List<Long> currentBatchesLocalTemp = batchService.findAllBatchIdsByProgramId(precidingProgramId,
						"CURRENT_YEAR");
				if (currentBatchesLocalTemp != null && !currentBatchesLocalTemp.isEmpty()) {
					for (Long currentBatch : currentBatchesLocalTemp) {
						// Projected rows come first and the confirmed rows of batchId are appended
						// after them. The two lists are not de-duplicated against each other.
						resultProjectedStudents.addAll(studentCurrentTotalReport(currentBatch));
					}

				}
			}
		}
		List<StudentEnrollmentStatusReportDetailModel> resultConfirmedStudents = studentDAO
				.studentCurrentReport(batchId, "CONFIRMED");
		resultProjectedStudents.addAll(resultConfirmedStudents);

		return resultProjectedStudents;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findProgramGroupByAcademicTerm(Long academicTermId, String programGroupName,
			Long academyLocationId) {
		return studentDAO.findProgramGroupByAcademicTerm(academicTermId, programGroupName, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findProgramByAcademicTerm(Long programGroupId, String programName, Long academicTermId, Long al) {
		return studentDAO.findProgramByAcademicTerm(programGroupId, programName, academicTermId, al);
	}

}
