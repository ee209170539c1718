/*
 * Spring service that stores, loads, approves and deletes draft grade distributions, each a set of
 * grade bands for a course under either an evaluation plan or an evaluation sequence detail. A
 * band is mark-based (a mark range) when the type is MARK_BASED; any other type gives a rank-based
 * band. update creates or rewrites a draft, and findGrades builds the editing model by merging
 * saved bands with the unused grades of a grade type. approve writes each band's grade into stored
 * results through the DAOs, then asks ExaminationResultService to recalculate results, and remove
 * deletes a draft. Related entities are passed to the DAOs as new objects carrying only an id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DraftGradeDistributionModel;
import in.oblaro.academia.server.dao.DraftGradeDistributionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.GradeDistributionDetailDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.entity.DraftGradeDistributionDetail;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeDistributionDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeDistributionDetailService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("gradeDistributionDetailService")
public class GradeDistributionDetailServiceImpl extends GenericServiceImpl<GradeDistributionDetail> implements GradeDistributionDetailService {

	/**
	 * Type value compared case-insensitively in update, approve and findGrades; any other value
	 * takes the rank-based path.
	 */
	private final static String MARK_BASED = "MARK_BASED";

	/**
	 * Returned by getBaseDAO, so the generic operations inherited from GenericServiceImpl act on
	 * GradeDistributionDetail rows through this DAO.
	 */
	@Autowired
	@Qualifier("gradeDistributionDetailDAO")
	private GradeDistributionDetailDAO gradeDistributionDetailDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	
	/**
	 * Called only at the end of approve, to recalculate results once every band has been written.
	 */
	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private DraftGradeDistributionDAO draftGradeDistributionDAO;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private GradeDAO gradeDAO;

	/**
	 * Constructor
	 */
	GradeDistributionDetailServiceImpl() {

	}

	@Override
	public GenericDAO<GradeDistributionDetail, Long> getBaseDAO() {
		return this.gradeDistributionDetailDAO;
	}

	/**
	 * Returns the id of the saved draft. A draft is rewritten in place only when the DAO lookup by
	 * course variants, period and term returns the same id the model carries. A model without an
	 * id, or one whose id differs from the match, always creates a new draft. A null or blank
	 * course-variant-id string leaves the variant list empty. A non-blank string is parsed by
	 * DAOUtil.toLongArray into a fixed-size list that is only read afterwards.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long update(DraftGradeDistributionModel draftGradeDistributionModel) {
		List<Long> courseVariantIds = new ArrayList<>();
		if (draftGradeDistributionModel.getCourseVariantIds() != null
				&& !draftGradeDistributionModel.getCourseVariantIds().trim().equalsIgnoreCase("")) {
			courseVariantIds = Arrays.asList(DAOUtil.toLongArray(draftGradeDistributionModel.getCourseVariantIds()));
		}
		Long distributionId = this.draftGradeDistributionDAO
				.findByCourseVariantIds(courseVariantIds, draftGradeDistributionModel.getPeriodId(),
						draftGradeDistributionModel.getAcademicTermId(), draftGradeDistributionModel.getId());

		if(distributionId!=null && draftGradeDistributionModel.getId() != null
				&& draftGradeDistributionModel.getId().equals(distributionId)) {
			DraftGradeDistribution draftGradeDistribution = this.draftGradeDistributionDAO
					.findById(draftGradeDistributionModel.getId());
			// Each old detail is unlinked from this draft before the collection is emptied, so the
			// replacement bands added below are the only ones the draft holds.
			for(GradeDistributionDetail model: draftGradeDistribution.getGradeDistributionDetails()) {
				model.setDraftGradeDistribution(null);
			}
			draftGradeDistribution.getGradeDistributionDetails().clear();
			// Mark-based bands record percentage of students and the passing flag, while
			// rank-based bands record a rank range instead. Both kinds keep mark bounds and
			// student count.
			for (GradeDisributionModel model : draftGradeDistributionModel.getGradeDisributionModels()) {
				if (draftGradeDistributionModel.getType().equalsIgnoreCase(MARK_BASED)) {
					GradeDistributionDetail gradeDistributionDetail = new GradeDistributionDetail();
					gradeDistributionDetail.setDraftGradeDistribution(draftGradeDistribution);
					Grade grade = new Grade();
					grade.setId(model.getGradeId());
					gradeDistributionDetail.setGrade(grade);
					gradeDistributionDetail.setMarkFrom(model.getMarkRangeFrom());
					gradeDistributionDetail.setMarkTo(model.getMarkRangeTo());
					gradeDistributionDetail.setPercentageOfStudents(model.getPercentageOfStudents());
					gradeDistributionDetail.setStudentCount(model.getStudentCount());
					gradeDistributionDetail.setWhetherPassingGrade(model.getWhetherPassingGrade());
					// A band whose mark range is 0 to 0 is built but dropped; 0 to 40 or 40 to 0
					// is kept, because both bounds must be zero to skip.
					if (model.getMarkRangeFrom() == 0 && model.getMarkRangeTo() == 0)
						continue;
					draftGradeDistribution.getGradeDistributionDetails().add(gradeDistributionDetail);
				} else {
					GradeDistributionDetail gradeDistributionDetail = new GradeDistributionDetail();
					gradeDistributionDetail.setDraftGradeDistribution(draftGradeDistribution);
					Grade grade = new Grade();
					grade.setId(model.getGradeId());
					gradeDistributionDetail.setGrade(grade);
					gradeDistributionDetail.setRankFrom(model.getRankFrom());
					gradeDistributionDetail.setRankTo(model.getRankTo());
					gradeDistributionDetail.setMarkFrom(model.getMarkRangeFrom());
					gradeDistributionDetail.setMarkTo(model.getMarkRangeTo());
					gradeDistributionDetail.setStudentCount(model.getStudentCount());	
					if (model.getMarkRangeFrom() == 0 && model.getMarkRangeTo() == 0)
						continue;
					draftGradeDistribution.getGradeDistributionDetails().add(gradeDistributionDetail);
				}
			}
			// On rewrite, only type, user and the bands change. Batch, course, period, status,
			// entry date and the course-variant links keep their stored values.
			draftGradeDistribution.setType(draftGradeDistributionModel.getType());
			draftGradeDistribution.setUser(draftGradeDistributionModel.getUser());
			this.draftGradeDistributionDAO.update(draftGradeDistribution);
			return draftGradeDistribution.getId();
		} else {
			// New draft: batch and course are always set from the model's ids. Sequence detail,
			// plan, term and period are set only when their ids are non-null.
			DraftGradeDistribution draftGradeDistribution = new DraftGradeDistribution();
			Batch batch = new Batch();
			batch.setId(draftGradeDistributionModel.getBatchId());
			draftGradeDistribution.setBatch(batch);
			Course course = new Course();
			course.setId(draftGradeDistributionModel.getCourseId());
			draftGradeDistribution.setCourse(course);

			if (draftGradeDistributionModel.getDetailSequenceId() != null) {
				EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
				evaluationSequenceDetail.setId(draftGradeDistributionModel.getDetailSequenceId());
				draftGradeDistribution.setEvaluationSequenceDetail(evaluationSequenceDetail);
			}
			if (draftGradeDistributionModel.getEvaluationPlanId() != null) {
				EvaluationPlan evaluationPlan = new EvaluationPlan();
				evaluationPlan.setId(draftGradeDistributionModel.getEvaluationPlanId());
				draftGradeDistribution.setEvaluationPlan(evaluationPlan);
			}
			if (draftGradeDistributionModel.getAcademicTermId() != null) {
				AcademicTerm academicTerm = new AcademicTerm();
				academicTerm.setId(draftGradeDistributionModel.getAcademicTermId());
				draftGradeDistribution.setAcademicTerm(academicTerm);
			}
			if (draftGradeDistributionModel.getPeriodId() != null) {
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(draftGradeDistributionModel.getPeriodId());
				draftGradeDistribution.setPeriod(period);
			}
			draftGradeDistribution.setGradeType(draftGradeDistributionModel.getGradeType());
			draftGradeDistribution.setUser(draftGradeDistributionModel.getUser());
			draftGradeDistribution.setType(draftGradeDistributionModel.getType());
			draftGradeDistribution.setEntryDate(new Date());
			// Boolean.TRUE.equals treats a null flag as false, so only an explicit true makes the
			// new draft APPROVED; otherwise it starts as DRAFT.
			if (Boolean.TRUE.equals(draftGradeDistributionModel.getIsFormJob())) {
				draftGradeDistribution.setDistributionStatus("APPROVED");
			} else {
				draftGradeDistribution.setDistributionStatus("DRAFT");
			}
			for (GradeDisributionModel model : draftGradeDistributionModel.getGradeDisributionModels()) {
				if (draftGradeDistributionModel.getType().equalsIgnoreCase(MARK_BASED)) {
					GradeDistributionDetail gradeDistributionDetail = new GradeDistributionDetail();
					gradeDistributionDetail.setDraftGradeDistribution(draftGradeDistribution);
					Grade grade = new Grade();
					grade.setId(model.getGradeId());
					gradeDistributionDetail.setGrade(grade);
					gradeDistributionDetail.setMarkFrom(model.getMarkRangeFrom());
					gradeDistributionDetail.setMarkTo(model.getMarkRangeTo());
					gradeDistributionDetail.setPercentageOfStudents(model.getPercentageOfStudents());
					gradeDistributionDetail.setStudentCount(model.getStudentCount());
					gradeDistributionDetail.setWhetherPassingGrade(model.getWhetherPassingGrade());
					// Same zero-range rule as the rewrite path: a band from 0 to 0 is not attached
					// to the new draft.
					if (model.getMarkRangeFrom() == 0 && model.getMarkRangeTo() == 0)
						continue;
					draftGradeDistribution.getGradeDistributionDetails().add(gradeDistributionDetail);
				} else {
					GradeDistributionDetail gradeDistributionDetail = new GradeDistributionDetail();
					gradeDistributionDetail.setDraftGradeDistribution(draftGradeDistribution);
					Grade grade = new Grade();
					grade.setId(model.getGradeId());
					gradeDistributionDetail.setGrade(grade);
					gradeDistributionDetail.setRankFrom(model.getRankFrom());
					gradeDistributionDetail.setRankTo(model.getRankTo());
					gradeDistributionDetail.setMarkFrom(model.getMarkRangeFrom());
					gradeDistributionDetail.setMarkTo(model.getMarkRangeTo());
					gradeDistributionDetail.setStudentCount(model.getStudentCount());	
					if (model.getMarkRangeFrom() == 0 && model.getMarkRangeTo() == 0)
						continue;
					draftGradeDistribution.getGradeDistributionDetails().add(gradeDistributionDetail);
				}
			}
			// One link row per parsed course variant id; with a blank id string, the draft is
			// created with no links.
			for (Long cvId : courseVariantIds) {
				DraftGradeDistributionDetail draftGradeDistributionDetails = new DraftGradeDistributionDetail();
				CourseVariant cvObj = new CourseVariant();
				cvObj.setId(cvId);
				draftGradeDistributionDetails.setDraftGradeDistribution(draftGradeDistribution);
				draftGradeDistributionDetails.setCourseVariant(cvObj);
				draftGradeDistribution.getDraftGradeDistributionDetails().add(draftGradeDistributionDetails);
			}
			// The id returned by create becomes the method's result.
			return this.draftGradeDistributionDAO.create(draftGradeDistribution);
		}
	}

	/**
	 * Loads the draft, marks it APPROVED, writes each band's grade into stored results, saves the
	 * draft, then recalculates. The lookup of equivalent events, given only the plan id, yields
	 * pairs whose id goes to admissionIds and whose second id goes to cvIds. These two lists
	 * narrow every result update below.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean approve(Long draftGradeDistributionId, Long courseVariantId, Long evaluationPlanId, Long periodId) {
		String passingGrade = null;
		List<Long> admissionIds = new ArrayList<>();
		List<Long> cvIds = new ArrayList<>();
		List<NameValueModel> nameValueModels = this.examinationResultDAO.whetherEquivalentEventInCourse(null, null,
				null, evaluationPlanId);
		nameValueModels.stream().forEach(model -> {
			cvIds.add(model.getSecondId());
			admissionIds.add(model.getId());
		});

		DraftGradeDistribution draftGradeDistribution = this.draftGradeDistributionDAO.findByCourseVariantId(
				courseVariantId, evaluationPlanId, periodId, null, draftGradeDistributionId);

		// Ids of the course variants linked to the draft, passed to the plan-level mark-based
		// update and to the recalculation.
		List<Long> courseVariantIds = new ArrayList<>();
		for (DraftGradeDistributionDetail model : draftGradeDistribution.getDraftGradeDistributionDetails()) {
			courseVariantIds.add(model.getCourseVariant().getId());
		}
		draftGradeDistribution.setDistributionStatus("APPROVED");
		boolean isMarkBasedPlan = false;
		// Bands are applied in the draft's collection order. A draft with a sequence detail
		// updates examination results for that detail; otherwise it updates plan ranks for the
		// plan. Mark-based types use mark ranges and rank-based types use rank ranges. The detail
		// or plan entity is updated once per band.
		for (GradeDistributionDetail gradeDistribution : draftGradeDistribution.getGradeDistributionDetails()) {
			if (draftGradeDistribution.getType().equalsIgnoreCase(MARK_BASED)) {
				// passingGrade holds the name of the latest passing band met so far, so each
				// plan-level mark-based update sees only passing bands that come at or before it.
				// With bands A, B (passing), C in that order, A is sent null and B and C are sent
				// B's name.
				if (gradeDistribution.getWhetherPassingGrade() != null && gradeDistribution.getWhetherPassingGrade()) {
					passingGrade = gradeDistribution.getGrade().getGradeName();

				}
				if (draftGradeDistribution.getEvaluationSequenceDetail() != null) {
					this.examinationResultDAO.updateMarkBased(
							gradeDistribution.getDraftGradeDistribution().getEvaluationSequenceDetail().getId(),
							gradeDistribution.getMarkFrom(), gradeDistribution.getMarkTo(),
							gradeDistribution.getGrade().getGradeName(), gradeDistribution.getGrade().getGradePoint(),
							admissionIds, cvIds);
					this.evaluationSequenceDetailDAO.updateEntity(draftGradeDistribution.getEvaluationSequenceDetail());
				} else {
					this.evaluationPlanRankDAO.updateMarkBased(
							gradeDistribution.getDraftGradeDistribution().getEvaluationPlan().getId(),
							gradeDistribution.getMarkFrom(), gradeDistribution.getMarkTo(),
							gradeDistribution.getGrade().getGradeName(), gradeDistribution.getGrade().getGradePoint(),
							passingGrade, courseVariantId, courseVariantIds, admissionIds, cvIds);
					this.evaluationPlanDAO.update(draftGradeDistribution.getEvaluationPlan());
					isMarkBasedPlan = true;
				}
			} else {
				isMarkBasedPlan = false;
				if (draftGradeDistribution.getEvaluationSequenceDetail() != null) {
					this.examinationResultDAO.updateStudentBased(
							gradeDistribution.getDraftGradeDistribution().getEvaluationSequenceDetail().getId(),
							gradeDistribution.getRankFrom(), gradeDistribution.getRankTo(),
							gradeDistribution.getGrade().getGradeName(), gradeDistribution.getGrade().getGradePoint(),
							admissionIds, cvIds);
					this.evaluationSequenceDetailDAO.updateEntity(draftGradeDistribution.getEvaluationSequenceDetail());
				} else {
					this.evaluationPlanRankDAO.updateStudentBased(
							gradeDistribution.getDraftGradeDistribution().getEvaluationPlan().getId(),
							gradeDistribution.getRankFrom(), gradeDistribution.getRankTo(),
							gradeDistribution.getGrade().getGradeName(), gradeDistribution.getGrade().getGradePoint(),
							admissionIds, cvIds);
					this.evaluationPlanDAO.update(draftGradeDistribution.getEvaluationPlan());
				}

			}
		}
		// Saves the APPROVED status after all bands are written. Everything runs inside this
		// method's transaction, so a runtime exception from any step rolls back the result updates
		// as well.
		this.draftGradeDistributionDAO.update(draftGradeDistribution);
		
		// Recalculation is scoped by period, course variant, plan and the draft's linked variants.
		// Its Boolean becomes approve's result.
		return this.examinationResultService.recalculateResult(null, null, null, periodId,
				null, null, courseVariantId, evaluationPlanId, courseVariantIds,
				null, null, null, null, null);

	}

	/**
	 * Builds the model an editor shows: saved bands of the matching draft first, then grades of
	 * gradeType not yet used, all sorted by grade point from highest to lowest. courseVariantIds
	 * must not be null, since it is copied into a HashSet below. gradeType is not part of the
	 * draft lookup; null is passed in its place.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DraftGradeDistributionModel findGrades(Long evaluationPlanId, Long evaluationDetailSequneceId,
			String gradeType, Long courseVariantId, Long courseId, List<Long> courseVariantIds, Long periodId,
			Long academicTermId, Boolean isRelativeGrade, Long draftGradeDistributionId, Boolean isTransferMarksToGrade) {
		DraftGradeDistribution draftGradeDistribution = this.draftGradeDistributionDAO.findByCriteria(evaluationPlanId,
				evaluationDetailSequneceId, null, courseId, courseVariantIds, periodId, academicTermId, isRelativeGrade,
				draftGradeDistributionId);
		Double failedGradePoint = this.evaluationPlanRankDAO.minimumPassingGrade(evaluationPlanId, null,
				courseVariantIds);
		this.examinationResultDAO.whetherEquivalentEventInCourse(null,
				new HashSet<>(courseVariantIds), null, evaluationPlanId);
		// This value is copied into maxMarksOrGrade of each saved band only; bands added from
		// unused grades do not get it.
		String defaultMaxpassingGrade = this.evaluationPlanRankDAO.maxPassingGrade(evaluationPlanId, null,
				courseVariantIds);
		DraftGradeDistributionModel model = new DraftGradeDistributionModel();
		// MARK_BASED is the default type when no draft matches; a found draft replaces it with its
		// own type.
		model.setType(MARK_BASED);
		Set<Long> usedGrades = new HashSet<>();
		if (failedGradePoint == null)
			failedGradePoint = 0d;
		// Every saved band's grade id goes into usedGrades, so the loop over grades below does not
		// offer that grade a second time.
		if (draftGradeDistribution != null) {
			model.setBatchId(draftGradeDistribution.getBatch().getId());
			if (draftGradeDistribution.getEvaluationSequenceDetail() != null)
				model.setDetailSequenceId(draftGradeDistribution.getEvaluationSequenceDetail().getId());
			if (draftGradeDistribution.getEvaluationPlan() != null)
				model.setEvaluationPlanId(draftGradeDistribution.getEvaluationPlan().getId());
			model.setId(draftGradeDistribution.getId());
			model.setCourseId(draftGradeDistribution.getCourse().getId());
			model.setEntryDate(draftGradeDistribution.getEntryDate());
			model.setType(draftGradeDistribution.getType());
			if (draftGradeDistribution.getGradeDistributionDetails() != null) {
				for (GradeDistributionDetail gradeDistributionDetail : draftGradeDistribution
						.getGradeDistributionDetails()) {
					usedGrades.add(gradeDistributionDetail.getGrade().getId());
					GradeDisributionModel gradeDisributionModel = new GradeDisributionModel();
					gradeDisributionModel.setGrade(gradeDistributionDetail.getGrade().getGradeName());
					gradeDisributionModel.setGradeId(gradeDistributionDetail.getGrade().getId());
					gradeDisributionModel.setMarkRangeFrom(gradeDistributionDetail.getMarkFrom());
					gradeDisributionModel.setMarkRangeTo(gradeDistributionDetail.getMarkTo());
					gradeDisributionModel.setRankFrom(gradeDistributionDetail.getRankFrom());
					gradeDisributionModel.setRankTo(gradeDistributionDetail.getRankTo());
					gradeDisributionModel.setPercentageOfStudents(gradeDistributionDetail.getPercentageOfStudents());
					gradeDisributionModel.setStudentCount(gradeDistributionDetail.getStudentCount());
					gradeDisributionModel.setGradePoint(gradeDistributionDetail.getGrade().getGradePoint());
					gradeDisributionModel.setMaxMarksOrGrade(defaultMaxpassingGrade);
					// distributionPoint is student count times grade point, or 0 when the count is
					// null. Example: 12 students in a band of grade point 8.0 give 96.0.
					Double distributionPoint = 0d;
					if (gradeDistributionDetail.getStudentCount() != null)
						distributionPoint = gradeDistributionDetail.getStudentCount()
								* gradeDistributionDetail.getGrade().getGradePoint();
					gradeDisributionModel.setDistributionPoint(distributionPoint);

					model.getGradeDisributionModels().add(gradeDisributionModel);
				}
			}
		}
		// Unused grades are appended only when the saved bands use no more distinct grades than
		// the type defines. Their mark ranges come from the grade's own range, converted through
		// its string form to Double.
		List<Grade> grades = this.gradeDAO.findAllByGradeType(gradeType);
		if (grades != null && usedGrades.size() <= grades.size()) {
			for (Grade grade : grades) {
				if (usedGrades.contains(grade.getId()))
					continue;
				// With the transfer flag true, a grade with a null result status is left out. A
				// "fail" grade is offered only when editableTransferMarkstoGrade is true, and any
				// other status is always offered. Without the flag, every unused grade is offered.
				if ((isTransferMarksToGrade != null &&  Boolean.TRUE.equals(isTransferMarksToGrade))) {
					if(grade.getResultStatus() != null) {
						if (grade.getResultStatus().equalsIgnoreCase("fail") && Boolean.TRUE.equals(grade.getEditableTransferMarkstoGrade())) {
							GradeDisributionModel gradeDisributionModel = new GradeDisributionModel();
							gradeDisributionModel.setGrade(grade.getGradeName());
							gradeDisributionModel.setGradeId(grade.getId());
							gradeDisributionModel.setGradePoint(grade.getGradePoint());
							gradeDisributionModel.setMarkRangeFrom(Double.parseDouble(grade.getGradeRangeFrom().toString()));
							gradeDisributionModel.setMarkRangeTo(Double.parseDouble(grade.getGradeRangeTo().toString()));
							model.getGradeDisributionModels().add(gradeDisributionModel);
						} else if(!grade.getResultStatus().equalsIgnoreCase("fail")) {
							GradeDisributionModel gradeDisributionModel = new GradeDisributionModel();
							gradeDisributionModel.setGrade(grade.getGradeName());
							gradeDisributionModel.setGradeId(grade.getId());
							gradeDisributionModel.setGradePoint(grade.getGradePoint());
							gradeDisributionModel.setMarkRangeFrom(Double.parseDouble(grade.getGradeRangeFrom().toString()));
							gradeDisributionModel.setMarkRangeTo(Double.parseDouble(grade.getGradeRangeTo().toString()));
							model.getGradeDisributionModels().add(gradeDisributionModel);
						}
					}
				}else {
					GradeDisributionModel gradeDisributionModel = new GradeDisributionModel();
					gradeDisributionModel.setGrade(grade.getGradeName());
					gradeDisributionModel.setGradeId(grade.getId());
					gradeDisributionModel.setGradePoint(grade.getGradePoint());
					gradeDisributionModel.setMarkRangeFrom(Double.parseDouble(grade.getGradeRangeFrom().toString()));
					gradeDisributionModel.setMarkRangeTo(Double.parseDouble(grade.getGradeRangeTo().toString()));
					model.getGradeDisributionModels().add(gradeDisributionModel);
				}
			}
		}
		// Descending by grade point; List.sort is stable, so equal points keep their insertion
		// order, with saved bands ahead of added grades. Example: points 6, 10, 8 become 10, 8, 6.
		model.getGradeDisributionModels().sort((GradeDisributionModel object1, GradeDisributionModel object2) -> {
			return (object1.getGradePoint() > object2.getGradePoint()) ? -1
					: (object1.getGradePoint() < object2.getGradePoint()) ? 1 : 0;
		});
		model.setGradeDisributionModels(model.getGradeDisributionModels());
		return model;
	}

	/**
	 * Finds the lower bound from the grade named courseCutOff and the upper bound from the grade
	 * named courseMaxMark within gradeType. It then returns the grades the DAO finds between those
	 * bounds. A blank or unmatched name leaves its bound null, and that null is passed to
	 * findGradeByRange. If two grades share a name, the later one in the list sets the bound.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Grade> learningTargetCourseGrades(String gradeType, String courseCutOff, String courseMaxMark) {
		Float gradeRangeFrom = null;
		Float gradeRangeTo = null;

		List<Grade> grades = this.gradeDAO.findAllByGradeType(gradeType);

		for (Grade grade : grades) {
			if (StringUtils.isNotBlank(courseCutOff) && courseCutOff.equals(grade.getGradeName())) {
				gradeRangeFrom = grade.getGradeRangeFrom();
			}
			if (StringUtils.isNotBlank(courseMaxMark) && courseMaxMark.equals(grade.getGradeName())) {
				gradeRangeTo = grade.getGradeRangeTo();
			}
		}

		return this.gradeDAO.findGradeByRange(gradeType, gradeRangeFrom, gradeRangeTo);
	}

	/**
	 * Finds the draft with the same lookup approve uses and deletes it. It returns true whenever
	 * no exception is thrown; no other result is possible.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean remove(Long draftGradeDistributionId, Long courseVariantId, Long evaluationPlanId, Long periodId) {
		DraftGradeDistribution draftGradeDistribution = this.draftGradeDistributionDAO.findByCourseVariantId(
				courseVariantId, evaluationPlanId, periodId, null, draftGradeDistributionId);
		this.draftGradeDistributionDAO.delete(draftGradeDistribution);
		return true;
	}
}
