/*
 * Builds the class teacher remark grid for a set of students. It first loads the students that
 * match the program, batch, period, section and location filters, then the stored remarks for the
 * same scope, then the exam averages for the period and evaluation level. Remarks and averages are
 * put into maps keyed by admission id, with period and section added for remarks. These are joined
 * onto each student model, which also gets the level, the user type and a download URL for its
 * photo. The count method reruns the student query with null criteria and returns its size.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.service.ClassTeacherStudentRemarkService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("classTeacherStudentRemarkService")
public class ClassTeacherStudentRemarkServiceImpl extends GenericServiceImpl<ClassTeacherStudentRemark> implements ClassTeacherStudentRemarkService {

	/**
	 * Read from the document.constant.image.dir property; it is put in front of each stored photo
	 * path unless it contains "opt".
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private ExamStudentAverageDetailDAO examStudentAverageDetailDAO;

	@Autowired
	private FileHandler fileHandler;

	@Override
	public GenericDAO<ClassTeacherStudentRemark, Long> getBaseDAO() {
		return this.classTeacherStudentRemarkDAO;
	}

	/**
	 * The rows come from ProgramBatchStudentDAO, so there is one entry per student row even when
	 * no remark exists; in that case the remark and its id stay unset.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationStudentRemarkModel> findAllClassTeacherRemarks(DataListCriteria dataListCriteria, EvaluationLevelEnum levelName, String levelValue, Long programId,
			Long batchId, Long periodId, List<Long> sectionIds, Long academyLocationId, String userType, Long facultyId, Long userTypeId, Boolean whetherReport, Long admissionId) {

		// An empty levelValue becomes null before either DAO sees it, so "" and null filter the
		// same way and the returned models carry null.
		if (levelValue != null && levelValue.equalsIgnoreCase("")) {
			levelValue = null;
		}

		List<EvaluationStudentRemarkModel> allStudents = programBatchStudentDAO.findAllStudentByCriteria(academyLocationId, programId, batchId, periodId, sectionIds, dataListCriteria,
				facultyId, whetherReport, admissionId);

		List<ClassTeacherStudentRemark> allClassTeacherRemarks = classTeacherStudentRemarkDAO.findAllClassTeacherRemarks(levelName, levelValue, programId, batchId, periodId, sectionIds,
				academyLocationId, userType, userTypeId);

		// Keyed by "admissionId-periodId-sectionId"; the same key with a "remarkId" suffix holds the remark's id
		Map<String, String> studentRemarkMap = new HashMap<>();
		for (ClassTeacherStudentRemark classTeacherStudentRemark : allClassTeacherRemarks) {

			// A null section turns into the text "null" inside the key; admission 12, period 3 and
			// no section give "12-3-null". The lookup below builds its keys the same way from the
			// student model, so a student whose section id is null still matches.
			studentRemarkMap.put(classTeacherStudentRemark.getAdmission().getId() + "-" + classTeacherStudentRemark.getPeriod().getId() + "-"
					+ (classTeacherStudentRemark.getSection() != null ? classTeacherStudentRemark.getSection().getId() : null), classTeacherStudentRemark.getRemark());

			// The id entry is written only for a non-null remark, and the lookup below parses the
			// id only after it finds a non-null remark, so the parse always has an entry to read.
			if (classTeacherStudentRemark.getRemark() != null) {

				studentRemarkMap.put(classTeacherStudentRemark.getAdmission().getId() + "-" + classTeacherStudentRemark.getPeriod().getId() + "-"
						+ (classTeacherStudentRemark.getSection() != null ? classTeacherStudentRemark.getSection().getId() : null) + "remarkId", classTeacherStudentRemark.getId().toString());
			}

		}

		Map<Long, Double> studentAverage = new HashMap<>();
		Map<Long, Integer> totalLevelAverage = new HashMap<>();

		// Averages are filtered only by period, level name and level value, with the other filters
		// passed as null, so the maps can hold admissions that are not in allStudents; those
		// entries are never read.
		List<ExamStudentAverageModel> averageModels = examStudentAverageDetailDAO.findByCriteria(null, periodId, null, null, null, null, levelName, levelValue, null);

		// Sums the marks and counts the entries for each admission; for example, marks of 60 and
		// 80 for admission 7 give a sum of 140 and a count of 2.
		averageModels.stream().forEach(model -> {

			Long key = model.getAdmissionId();
			if (studentAverage.containsKey(key)) {

				studentAverage.put(key, studentAverage.get(key) + model.getMarks());
				totalLevelAverage.put(key, totalLevelAverage.get(key) + 1);

			} else {
				studentAverage.put(key, model.getMarks());
				totalLevelAverage.put(key, 1);
			}

		});
		for (EvaluationStudentRemarkModel remarkModel : allStudents) {

			String remark = studentRemarkMap.get(remarkModel.getAdmissionId() + "-" + remarkModel.getPeriodId() + "-" + remarkModel.getSectionId());
			// Any admission that is present has a count of at least 1, so the division never
			// divides by zero; continuing the example, 140 / 2 sets an average of 70.0, using
			// double division because the sum is a Double.
			if (totalLevelAverage.get(remarkModel.getAdmissionId()) != null && totalLevelAverage.get(remarkModel.getAdmissionId()) > 0) {

				remarkModel.setMarksAverage((studentAverage.get(remarkModel.getAdmissionId())) / (totalLevelAverage.get(remarkModel.getAdmissionId())));

			}

			// The level name, level value and user type are set in both branches; only the remark
			// text and its id depend on finding a remark.
			if (remark != null) {

				remarkModel.setRemark(remark);
				// The id was stored as text in the same map, so it is parsed back into a Long
				// here.
				remarkModel.setClassTeacherStudentRemarkId(
						Long.parseLong(studentRemarkMap.get(remarkModel.getAdmissionId() + "-" + remarkModel.getPeriodId() + "-" + remarkModel.getSectionId() + "remarkId")));

				remarkModel.setLevelName(levelName);
				remarkModel.setLevelValue(levelValue);
				remarkModel.setUserType(userType);
			} else {
				remarkModel.setLevelName(levelName);
				remarkModel.setLevelValue(levelValue);
				remarkModel.setUserType(userType);
			}
			
			// A blank or null photo path is left as it is; any other path is turned into a
			// download URL by FileHandler.
			if (StringUtils.isNotBlank(remarkModel.getPhotoUrl())) {
				String photoUrlPath = imageDir + remarkModel.getPhotoUrl();

				// With an "opt" image dir the stored photo path is used as is
				if (imageDir.contains("opt")) {
					photoUrlPath = remarkModel.getPhotoUrl();
				}

				remarkModel.setPhotoUrl(fileHandler.getdownloadurl(photoUrlPath));
			}

		}
		return allStudents;
	}

	/**
	 * Loads the remarks with the DAO's findAll for the given ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ClassTeacherStudentRemark> findAllRemarksById(List<Long> ids) {

		return classTeacherStudentRemarkDAO.findAll(ids);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RemarkUserType> findAllRemarkUserType() {

		return classTeacherStudentRemarkDAO.findAllRemarkUserType();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ClassTeacherStudentRemark> findByUserTypeId(Long recordsId) {

		return classTeacherStudentRemarkDAO.findByUserTypeId(recordsId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllRemarkUserTypeByCode(String userTypeFS) {

		return classTeacherStudentRemarkDAO.findAllRemarkUserTypeByCode(userTypeFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findUserRemarkTypeId(Long remarkUserTypeId) {

		return classTeacherStudentRemarkDAO.findUserRemarkTypeId(remarkUserTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllClassTeacherRemarksCount(EvaluationLevelEnum levelName, String levelValue, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long academyLocationId,
			String userType, Long facultyId, Long userTypeId, Boolean whetherReport, Long admissionId) {

		// Counts by running the full student query with null criteria and taking the list size as
		// a long, so levelName, levelValue, userType and userTypeId do not change the count.
		return (long) programBatchStudentDAO.findAllStudentByCriteria(academyLocationId, programId, batchId, periodId, sectionIds, null, facultyId, whetherReport, admissionId).size();

	}
}
