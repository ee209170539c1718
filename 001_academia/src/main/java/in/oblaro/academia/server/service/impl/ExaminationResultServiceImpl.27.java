package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SNJBAssessmentReportModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult>
		implements ExaminationResultService {

	private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");
	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Autowired
	private StudentOtherInformationDAO studentOtherInformationDAO;

	@Autowired
	private EvaluationGroupScheduleDateDAO evaluationGroupScheduleDateDAO;

	/**
	 * Builds the "d5" assessment rows. Each source row is copied in order, and an extra "Average
	 * of 5 & 6" row is inserted per admission before its first row with a different seqId. Returns
	 * an empty list when the query finds nothing.
	 */
	public List<SNJBAssessmentReportModel> getD5snjbReport(Long levelThree, Long courseId, Long courseVariantId,
			Long programId, Long levelTwo, Long academyLocationId) {

		// Only the "d5" report type and the given filters are passed. The other filter slots are
		// left null.
		List<SNJBAssessmentReportModel> snjbAssessmentReportModelList = this.examinationResultDAO
				.snjbDthreeAssessmentReport(null, levelThree, courseId != null ? (long) courseId : null,
						courseVariantId != null ? (long) courseVariantId : null,
						programId != null ? (long) programId : null, null, null, null, levelTwo != null ? levelTwo : null,
						academyLocationId != null ? (long) academyLocationId : null, "d5");

		List<Long> studentIdList = new ArrayList<>();

		// Both are overwritten on every row, so they end up holding the last row's period.
		Integer periodSeq = 0;
		Long periodIdd = 0l;

		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelList) {

			studentIdList.add(snjbAssessmentReportModel.getStudentId());

			periodSeq = snjbAssessmentReportModel.getProgramPeriodSeq();

			periodIdd = snjbAssessmentReportModel.getPeriodId();

		}

		// Duplicates are dropped so the lookup gets each student only once.
		studentIdList = studentIdList.stream().distinct().collect(Collectors.toList());

		Map<Long, Set<StudentOtherInformationCustomData>> studentOtherInformationList = this.studentOtherInformationDAO
				.findByStudentIds(studentIdList);

		String studentCfno = null;

		// Only sequences 1 to 6 pick a seat-number field. Any other value, including the 0 left by
		// an empty result, leaves studentCfno null, so no seat number is set.
		if (periodSeq == 1) {
			studentCfno = "cf1";
		} else if (periodSeq == 2) {
			studentCfno = "cf2";
		} else if (periodSeq == 3) {
			studentCfno = "cf3";
		} else if (periodSeq == 4) {
			studentCfno = "cf4";
		} else if (periodSeq == 5) {
			studentCfno = "cf5";
		} else if (periodSeq == 6) {
			studentCfno = "cf6";
		}

		// Get all category info from database for academic year
		List<CategoryInfo> categoryInfoList = this.categoryInfoDAO.findAll();

		// Category id to sub-category name, used to turn a row's cf12 id into the academic year
		// text.
		Map<Long, String> customInfoMap = new HashMap<>();

		for (CategoryInfo categoryInfo : categoryInfoList) {
			customInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
		}

		Map<String, Long> eventCountMap = new HashMap<>();

		Map<String, Double> studentEventMarksSumMap = new HashMap<>();

		Map<Long, String> scheduleDateMap = new HashMap<>();

		List<NameValueModel> scheduleDateList = evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(null,
				null, (long) courseVariantId, null, periodIdd, null);

		scheduleDateList = scheduleDateList.stream().distinct().collect(Collectors.toList());

		// All distinct exam dates are joined with commas under the single key 1. Every row gets
		// the same string, for example "first,second" for two dates.
		for (NameValueModel scheduleDates : scheduleDateList) {
			scheduleDateMap.put(1l, scheduleDateMap.get(1l) != null
					? scheduleDateMap.get(1l) + "," + scheduleDates.getDate().toLocalDate().toString()
					: scheduleDates.getDate().toLocalDate().toString());
		}

		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelList) {

			snjbAssessmentReportModel.setDateOfExaminaiton(scheduleDateMap.get(1l));

			Long cf12 = snjbAssessmentReportModel.getCf12();

			if (cf12 != null) {

				// An id with no matching category leaves the academic year null.
				snjbAssessmentReportModel.setAcademicYear(customInfoMap.get(cf12) != null ? customInfoMap.get(cf12) : null);
			}

			Set<StudentOtherInformationCustomData> otherInformationCustomDatas = studentOtherInformationList
					.get(snjbAssessmentReportModel.getStudentId());

			if (otherInformationCustomDatas != null) {

				// When a student has several custom-data entries, the seat number from the last
				// one iterated is kept.
				for (StudentOtherInformationCustomData studentOtherInformationCustomData : otherInformationCustomDatas) {

					if (studentCfno == "cf1") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf1());
					} else if (studentCfno == "cf2") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf2());
					} else if (studentCfno == "cf3") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf3());
					} else if (studentCfno == "cf4") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf4());
					} else if (studentCfno == "cf5") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf5());
					} else if (studentCfno == "cf6") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf6());
					}

				}

			}

			// The count includes rows whose effective marks are null, but the sum below skips
			// them. For example, marks 12 and null under one key give sum 12, count 2, average
			// 6.0.
			eventCountMap.put(snjbAssessmentReportModel.getAdmissionId() + "_"
					+ snjbAssessmentReportModel.getEvaluationSequenceId(),
					eventCountMap.get(snjbAssessmentReportModel.getAdmissionId() + "_"
							+ snjbAssessmentReportModel.getEvaluationSequenceId()) != null
									? eventCountMap.get(snjbAssessmentReportModel.getAdmissionId() + "_"
											+ snjbAssessmentReportModel.getEvaluationSequenceId()) + 1l
									: (long) 1);
			String key = snjbAssessmentReportModel.getAdmissionId() + "_"
					+ snjbAssessmentReportModel.getEvaluationSequenceId();

			if (studentEventMarksSumMap.get(key) != null) {

				if (snjbAssessmentReportModel.getEffectiveMarks() != null) {

					studentEventMarksSumMap.put(
							snjbAssessmentReportModel.getAdmissionId() + "_"
									+ snjbAssessmentReportModel.getEvaluationSequenceId(),
							studentEventMarksSumMap.get(key) + snjbAssessmentReportModel.getEffectiveMarks());

				}

			} else {

				if (snjbAssessmentReportModel.getEffectiveMarks() != null) {

					studentEventMarksSumMap.put(
							snjbAssessmentReportModel.getAdmissionId() + "_"
									+ snjbAssessmentReportModel.getEvaluationSequenceId(),
							snjbAssessmentReportModel.getEffectiveMarks());

				}

			}

		}

		Map<Long, SNJBAssessmentReportModel> admissionSequenceMap = new HashMap<>();

		Map<Long, Long> admissionMap = new HashMap<>();

		Map<String, Long> admissionSeqMap = new HashMap<>();

		Map<Long, Double> methodAvg = new HashMap<>();

		List<SNJBAssessmentReportModel> snjbAssessmentReportModelListModified = new ArrayList<>();

		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelList) {

			// The first row met for an admission fixes its reference seqId. The average row is
			// built only from that row's admission_evaluationSequence key.
			if (!admissionMap.containsKey(snjbAssessmentReportModel.getAdmissionId())) {

				admissionMap.put(snjbAssessmentReportModel.getAdmissionId(), snjbAssessmentReportModel.getSeqId());

				if (admissionMap.get(snjbAssessmentReportModel.getAdmissionId())
						.equals(snjbAssessmentReportModel.getSeqId())) {

					String admissionMethod = snjbAssessmentReportModel.getAdmissionId() + "_"
							+ snjbAssessmentReportModel.getEvaluationSequenceId();

					if (studentEventMarksSumMap.get(admissionMethod) != null) {
						try {
							// This is a clone, so renaming the event and replacing the marks leave
							// the source row unchanged. For example, sum 14 over 2 rows stores 7.0
							// here and in methodAvg.
							SNJBAssessmentReportModel sjnb = (SNJBAssessmentReportModel) snjbAssessmentReportModel
									.clone();
							sjnb.setEventName("Average of 5 & 6");
							sjnb.setEffectiveMarks(
									studentEventMarksSumMap.get(admissionMethod) / (eventCountMap.get(admissionMethod)));
							methodAvg.put(snjbAssessmentReportModel.getAdmissionId(),
									(studentEventMarksSumMap.get(snjbAssessmentReportModel.getAdmissionId() + "_"
											+ snjbAssessmentReportModel.getEvaluationSequenceId())
											/ (eventCountMap.get(snjbAssessmentReportModel.getAdmissionId() + "_"
													+ snjbAssessmentReportModel.getEvaluationSequenceId()))));
							admissionSequenceMap.put(snjbAssessmentReportModel.getAdmissionId(), sjnb);
						} catch (CloneNotSupportedException e) {
							EXAM_LOGGER.info("Error :: ", e);
						}
					}

				}

			} else {
				// Only on the first row of each other seqId for an admission is the stored average
				// row emitted. It lands just before that row's own copy.
				if (!admissionMap.get(snjbAssessmentReportModel.getAdmissionId())
						.equals(snjbAssessmentReportModel.getSeqId())) {

					if (!admissionSeqMap.containsKey(
							snjbAssessmentReportModel.getSeqId() + "_" + snjbAssessmentReportModel.getAdmissionId())) {

						admissionSeqMap.put(
								snjbAssessmentReportModel.getSeqId() + "_" + snjbAssessmentReportModel.getAdmissionId(),
								(long) 1);

						snjbAssessmentReportModelListModified
								.add(admissionSequenceMap.get(snjbAssessmentReportModel.getAdmissionId()));

					}

				}

			}
			// Every source row is copied once, so the output holds all source rows plus the
			// inserted average rows.
			try {
				SNJBAssessmentReportModel snj = (SNJBAssessmentReportModel) snjbAssessmentReportModel.clone();
				snjbAssessmentReportModelListModified.add(snj);
			} catch (CloneNotSupportedException e1) {
				EXAM_LOGGER.info("Error :: ", e1);
			}

		}

		Map<Long, Long> admissionMap2 = new HashMap<>();

		Map<Long, Double> admissionTotal = new HashMap<>();

		// Second pass. For rows outside the admission's first seqId, the total is that key's mark
		// sum plus the admission's average, and the last such row wins. For example, sum 18 plus
		// average 7.0 gives 25.0.
		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelList) {

			if (!admissionMap2.containsKey(snjbAssessmentReportModel.getAdmissionId())) {

				admissionMap2.put(snjbAssessmentReportModel.getAdmissionId(), snjbAssessmentReportModel.getSeqId());

			}

			if (!admissionMap2.get(snjbAssessmentReportModel.getAdmissionId())
					.equals(snjbAssessmentReportModel.getSeqId())) {

				String admissionMethod = snjbAssessmentReportModel.getAdmissionId() + "_"
						+ snjbAssessmentReportModel.getEvaluationSequenceId();

				if (studentEventMarksSumMap.get(admissionMethod) != null) {

					admissionTotal.put(snjbAssessmentReportModel.getAdmissionId(),
							studentEventMarksSumMap.get(admissionMethod)
									+ methodAvg.get(snjbAssessmentReportModel.getAdmissionId()));

				}

			}

		}

		Map<Long, Integer> countMap = new HashMap<>();

		// The total is stamped on every output row of the admission, including the average row.
		// srNo counts 1, 2, 3 and so on per admission in output order.
		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelListModified) {

			if (admissionTotal.get(snjbAssessmentReportModel.getAdmissionId()) != null) {

				snjbAssessmentReportModel
						.setEventAvg(admissionTotal.get(snjbAssessmentReportModel.getAdmissionId()));

			}

			if (countMap.containsKey(snjbAssessmentReportModel.getAdmissionId())) {

				countMap.put(snjbAssessmentReportModel.getAdmissionId(),
						countMap.get(snjbAssessmentReportModel.getAdmissionId()) + 1);
				snjbAssessmentReportModel.setSrNo(countMap.get(snjbAssessmentReportModel.getAdmissionId()));
			} else {

				countMap.put(snjbAssessmentReportModel.getAdmissionId(), 1);
				snjbAssessmentReportModel.setSrNo(countMap.get(snjbAssessmentReportModel.getAdmissionId()));

			}

		}

		return snjbAssessmentReportModelListModified;

	}

}
