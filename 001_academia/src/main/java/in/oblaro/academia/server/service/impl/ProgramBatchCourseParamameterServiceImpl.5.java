package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseEquivalentDAO;
import in.oblaro.academia.server.dao.CourseRequisiteDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.SubjectDAO;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseRequisites;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Spring service that works out, for each course offered to a student, the co-requisite, mutual
 * exclusion and pre-requisite details, and writes them into the course maps the caller passes in.
 */
@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService{

	@Autowired
	@Qualifier("programBatchCourseParamameterDAO")
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;	

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;	

	@Autowired
	private CourseRequisiteDAO courseRequisiteDAO;

	@Autowired
	private BatchCourseRequisiteDAO batchCourseRequisiteDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;	

	@Autowired
	private EducationHistoryDAO educationHistoryDAO;	

	@Autowired
	private CourseEquivalentDAO courseEquivalentDAO;	


	@Autowired
	private SubjectDAO subjectDAO;

	// Fills each course map in mapList with its co-requisite, mutual exclusion and pre-requisite details
	private void checkCourseRequisiteCondition(Long batchId, List<Long> periodIds, Long admissionId, Long studentId , 
			List<Map> mapList, List<Long> courseIds) {

		// fork this list in map such as course id and equilance id 	
		Map<Long,List<WSNameValueModel>> courseEquivalentParentMap = courseEquivalentDAO.findAllCourseAndEquivalence().
		stream().collect(Collectors.groupingBy(WSBaseEntity :: getId));

		// Maps each course id to its distinct parent ids, in first-seen order. Example: rows (5,
		// 9), (5, 9), (5, 12) give 5 → [9, 12].
		Map<Long ,List<Long>> courseAndEquilanceMap = new HashMap<>();
		if(courseEquivalentParentMap != null && !courseEquivalentParentMap.isEmpty()) {
			for ( Map.Entry<Long , List<WSNameValueModel>> entry : courseEquivalentParentMap.entrySet()){
				List<WSNameValueModel> innerEntry = entry.getValue();
				List<Long> equivilanceCourseId = new ArrayList<>();
				for(WSNameValueModel model : innerEntry) {
					if( !equivilanceCourseId.contains(model.getParentId()))
						equivilanceCourseId.add(model.getParentId());
				}
				courseAndEquilanceMap.put(entry.getKey(), equivilanceCourseId);
			}
		}
		List<NameValueModel> isRequisiteEnableList = batchCourseRequisiteDAO.whetherRequisiteEnable(batchId, courseIds);
		// This expects one row per course id. Collectors.toMap throws IllegalStateException on a
		// duplicate key. A course mapped to false is skipped entirely below; courses absent from
		// the map are processed.
		Map<Long, Boolean> isRequisiteEnableMap   = isRequisiteEnableList.stream().collect(Collectors.toMap(NameValueModel ::getId ,NameValueModel :: getCheck));

		// course requisite 	
		List<NameValueModel> coRequisitesModels = courseRequisiteDAO.getCoRequisitesCourses(courseIds);
		List<NameValueModel>batchCoRequisitesModels = batchCourseRequisiteDAO.getBatchCoRequisitesCourses(batchId,courseIds);
		// This is recorded before the filtering below, so it tells whether any batch co-requisite
		// rows were found at all.
		Boolean isBatchLevelReq = false;
		if(batchCoRequisitesModels != null && !batchCoRequisitesModels.isEmpty()) {
			isBatchLevelReq = true;
		}
		// Drops batch mutual-exclusion and co-requisite rows for courses whose requisites are
		// switched off. Rows of other types, and rows for courses absent from the map, stay.
		// getSecondValue() must be non-null.
		batchCoRequisitesModels.removeIf(model -> (model.getSecondValue().equalsIgnoreCase("MUTUALLY_EXCLUSIVE") || model.getSecondValue().equalsIgnoreCase("CO_REQUISITE"))  && !isRequisiteEnableMap.isEmpty() && isRequisiteEnableMap.containsKey(model.getId()) && !isRequisiteEnableMap.get(model.getId()));

		List<Map<String , Long>> batchCourseRequisiteIds = batchCourseRequisiteDAO.getPreRequisitesForCourseId(courseIds,batchId);
		List<Map<String , Long>> courseRequisiteIds = courseRequisiteDAO.getPreRequisitesForCourseIdAndBatch(courseIds);


		List<Long> checkParamRequisiteCoureId = new ArrayList<>();
		coRequisitesModels.forEach(cr -> checkParamRequisiteCoureId.add(cr.getSecondId()));
		batchCoRequisitesModels.forEach(cr -> checkParamRequisiteCoureId.add(cr.getSecondId()));

		if(checkParamRequisiteCoureId != null && !checkParamRequisiteCoureId.isEmpty()) {
			// Keeps only rows whose partner course id (secondId) is among the ids this lookup
			// returns for the batch.
			List<Long> paramRequisiteCoureIds = programBatchCourseParamameterDAO.findParamRequisiteCouresByIds(batchId, checkParamRequisiteCoureId);

			List<NameValueModel> coRequisitesModelsTemp = new ArrayList<>();
			coRequisitesModels.forEach(cr -> {
				if(paramRequisiteCoureIds.contains(cr.getSecondId())) {
					coRequisitesModelsTemp.add(cr);
				}
			});

			List<NameValueModel> batchCoRequisitesModelsTemp = new ArrayList<>();
			batchCoRequisitesModels.forEach(cr -> {
				if(paramRequisiteCoureIds.contains(cr.getSecondId())) {
					batchCoRequisitesModelsTemp.add(cr);
				}
			});
			// Both lists are cleared and refilled in place, so the grouping below sees the
			// filtered rows.
			coRequisitesModels.clear();
			batchCoRequisitesModels.clear();

			if(coRequisitesModelsTemp != null && !coRequisitesModelsTemp.isEmpty()) {
				coRequisitesModels.addAll(coRequisitesModelsTemp);
			}
			if(batchCoRequisitesModelsTemp != null && !batchCoRequisitesModelsTemp.isEmpty()) {
				batchCoRequisitesModels.addAll(batchCoRequisitesModelsTemp);
			}

			// An active batch row removes the course-level rows of the same course, so the batch
			// definition takes precedence. Inactive batch rows leave course-level rows in place.
			if( isBatchLevelReq && batchCoRequisitesModels != null && !batchCoRequisitesModels.isEmpty()) {
				for( NameValueModel model : batchCoRequisitesModels) {
					coRequisitesModels.removeIf(s -> s.getId().equals(model.getId()) && model.getActiveStatus());
				}
			}
		}

		// Maps course id to requisite record id. If a course id appears twice, HashMap.put keeps
		// the last record.
		Map<Long,Long> batchCoursePreRequisiteMap = new HashMap<>();
		batchCourseRequisiteIds.stream().forEach(rec -> {
			Long l = batchCoursePreRequisiteMap.put(rec.get("courseId"), rec.get("id"));
		});

		Map<Long,Long> coursePreRequisiteMap = new HashMap<>();
		courseRequisiteIds.stream().forEach(rec -> {
			Long l = coursePreRequisiteMap.put(rec.get("courseId"), rec.get("id"));
		});


		// Shape: course id → requisite type (secondValue) → rows of that type.
		Map<Long, Map<String, Set<NameValueModel>>> batchCourseRequisiteMap = batchCoRequisitesModels.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId,Collectors.groupingBy(
						NameValueModel::getSecondValue,Collectors.toSet())));

		Map<Long, Map<String, Set<NameValueModel>>> courseRequisitesMap = coRequisitesModels.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId,Collectors.groupingBy(
						NameValueModel::getSecondValue,Collectors.toSet())));


		List<Map> dependentMapList = courseRequisiteDAO.getDependentCoRequisitesCourses(batchId, courseIds);
		List<Map> dependentBatchCoRequisiteList = batchCourseRequisiteDAO.getDependentBatchCoRequisitesCourses(batchId,courseIds);

		// Each row must carry "id" and "secondId" as non-null BigInteger, or the cast or
		// longValue() fails. A missing secondCheck or whetherAllowed defaults to true.
		List<NameValueModel> dependentCoRequisitesModels1 = dependentMapList.stream().map(m -> {
			NameValueModel model = new NameValueModel();
			Boolean  isOptional= (Boolean)m.get("secondCheck") != null ? (Boolean)m.get("secondCheck") : true;
			Boolean  isOptionalSecond= (Boolean)m.get("whetherAllowed") != null ? (Boolean)m.get("whetherAllowed") : true;
			model.setId(((BigInteger)m.get("id")).longValue());
			model.setSecondId(((BigInteger)m.get("secondId")).longValue());
			model.setCode((String)m.get("code"));
			model.setValue((String)m.get("value"));
			model.setSecondValue((String)m.get("secondValue"));
			model.setSecondCheck(isOptional);
			model.setWhetherAllowed(isOptionalSecond);

			return model;
		}).collect(Collectors.toList()); 

		// Same conversion and defaults for the dependent batch-level rows.
		List<NameValueModel> dependentBatchCoRequisitesModels = dependentBatchCoRequisiteList.stream().map(m -> {
			NameValueModel model = new NameValueModel();
			Boolean  isOptional= (Boolean)m.get("secondCheck") != null ? (Boolean)m.get("secondCheck") : true;
			Boolean  isOptionalSecond= (Boolean)m.get("whetherAllowed") != null ? (Boolean)m.get("whetherAllowed") : true;
			model.setId(((BigInteger)m.get("id")).longValue());
			model.setSecondId(((BigInteger)m.get("secondId")).longValue());
			model.setCode((String)m.get("code"));
			model.setValue((String)m.get("value"));
			model.setSecondValue((String)m.get("secondValue"));
			model.setSecondCheck(isOptional);
			model.setWhetherAllowed(isOptionalSecond);

			return model;
		}).collect(Collectors.toList());

		Map<Long, Map<String, Set<NameValueModel>>> dependentCourseRequisitesMap = dependentCoRequisitesModels1.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId,Collectors.groupingBy(
						NameValueModel::getSecondValue,Collectors.toSet())));

		Map<Long, Map<String, Set<NameValueModel>>> dependentBatchCourseRequisitesMap = dependentBatchCoRequisitesModels.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId,Collectors.groupingBy(
						NameValueModel::getSecondValue,Collectors.toSet())));


		// Each map in mapList must hold "courseId" as a Long. Results are written back into the
		// same map. Only the first source that has the course applies, in this order: batch-level,
		// course-level, dependent course-level, dependent batch-level.
		for (Map map : mapList) {
			Long courseId = (Long) map.get("courseId");
			if(isRequisiteEnableMap.get(courseId) != null) {
				if(!isRequisiteEnableMap.get(courseId))	continue;
			}	

			// A PRE_REQUISITE key must exist whenever a pre-requisite record exists, because the
			// branches below load criteria only when that key is present. The set is only a
			// marker, so any existing set is replaced by an empty one. A batch pre-requisite also
			// creates a batch entry, so the batch branch wins for that course and its course-level
			// co-requisites are not used.
			if(batchCourseRequisiteMap.get(courseId) != null && batchCoursePreRequisiteMap.get(courseId) != null) {
				Map<String, Set<NameValueModel>> requisiteMap  = batchCourseRequisiteMap.get(courseId);
				requisiteMap.put("PRE_REQUISITE", new HashSet<NameValueModel>());
			}
			else if (batchCoursePreRequisiteMap.get(courseId) != null) {
				Map<String, Set<NameValueModel>> requisiteMap  = new HashMap<>();
				requisiteMap.put("PRE_REQUISITE", new HashSet<NameValueModel>());
				batchCourseRequisiteMap.put(courseId, requisiteMap);
			}
			else if (courseRequisitesMap.get(courseId) != null && coursePreRequisiteMap.get(courseId) != null) {
				Map<String, Set<NameValueModel>> requisiteMap  = courseRequisitesMap.get(courseId);
				requisiteMap.put("PRE_REQUISITE", new HashSet<NameValueModel>());
			}
			else if (coursePreRequisiteMap.get(courseId) != null) {
				Map<String, Set<NameValueModel>> requisiteMap  = new HashMap<>();
				requisiteMap.put("PRE_REQUISITE", new HashSet<NameValueModel>());
				courseRequisitesMap.put(courseId, requisiteMap);
			}

			if(batchCourseRequisiteMap.get(courseId) != null ) {	

				// If several rows carry a non-empty criteria JSON, the one kept depends on the
				// set's iteration order.
				if(batchCourseRequisiteMap.get(courseId).get("CO_REQUISITE") != null) {
					Set<NameValueModel> models = batchCourseRequisiteMap.get(courseId).get("CO_REQUISITE");
					List<List<NameValueModel>> coRequisiteList = new ArrayList<>();					
					for (NameValueModel coRequisite : models) {
						if (coRequisite.getOtherLanguage() != null && !coRequisite.getOtherLanguage().isEmpty()) {
							map.put("coRequisiteCriteriaJson",coRequisite.getOtherLanguage());
						}
					}
					map.put("json", coRequisiteList);
					map.put("compulsoryList", batchCourseRequisiteMap.get(courseId).get("CO_REQUISITE"));
				}
				if(batchCourseRequisiteMap.get(courseId).get("MUTUALLY_EXCLUSIVE") != null)
					map.put("mutualExclusionList", batchCourseRequisiteMap.get(courseId).get("MUTUALLY_EXCLUSIVE"));
				if(batchCourseRequisiteMap.get(courseId).get("PRE_REQUISITE") != null  ) {
					Long batchCourseRequisiteId = batchCoursePreRequisiteMap.get(courseId);
					BatchCourseRequisites batchCourseRequisites = batchCourseRequisiteDAO.findById(batchCourseRequisiteId);

					// The second list is looked up by student id with no batch. It is the list
					// whose entries win in the merge below.
					List<EnrollCompleteCourseModel> listOfOptedCourse = studentCourseEnrollmentDAO.findAllOptedCourse(admissionId, batchId, false);
					List<EnrollCompleteCourseModel> listOfOptedCourseOnlyPassedCourse = studentCourseEnrollmentDAO.findAllOptedCourse(studentId, null, true);

					List<Long> listOfOptedCourseOnlyPassedCourseIds = listOfOptedCourseOnlyPassedCourse.stream().map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());
					// For a course id found in both lists, the entry from the second list replaces
					// the one from the first. Example: first list {A, B} and second list {B, C}
					// give [A, B from the second list, C].
					listOfOptedCourse = listOfOptedCourse.stream()
							.filter(optedCourse-> !listOfOptedCourseOnlyPassedCourseIds.contains(optedCourse.getCourseId())).collect(Collectors.toList());
					List<Long> listOfOptedCourseIds = listOfOptedCourse.stream().map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());
					listOfOptedCourse.addAll(listOfOptedCourseOnlyPassedCourse.stream()
							.filter(optedCourse-> !listOfOptedCourseIds.contains(optedCourse.getCourseId())).collect(Collectors.toList()));


					// The defaults are needed because the filters below unbox getWhetherPassed().
					// A transfer-credit status, compared without case, counts as passed whatever
					// the stored flag says.
					listOfOptedCourse.forEach(action ->{
						if(action.getWhetherPassed() == null) action.setWhetherPassed(Boolean.FALSE);
						if(action.getEffectiveMarks() == null) action.setEffectiveMarks(0d);
						if(action.getTransferCreditStatus() != null && "STUDENT_TRANSFER_CREDIT".equalsIgnoreCase(action.getTransferCreditStatus())) 
							action.setWhetherPassed(Boolean.TRUE);
					});


					// getCourseType() must be non-null. Only rows of type "M" feed the marks maps
					// and only rows of type "G" with a grade feed the grade maps. Collectors.toMap
					// throws if a course id repeats.
					Map<Long, Double> completeMarks = listOfOptedCourse.stream()
							.filter(x-> x.getWhetherPassed() && x.getCourseType().equals("M"))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getEffectiveMarks));
					Map<Long, String> completeGrade = listOfOptedCourse.stream()
							.filter(x-> x.getObtainedGrade() != null && x.getWhetherPassed() && x.getCourseType().equals("G") )
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getObtainedGrade));		

					Map<Long, Double> effectiveMarks = listOfOptedCourse.stream()
							.filter(x-> x.getCourseType().equals("M"))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getEffectiveMarks));
					Map<Long, String> effectiveGrade = listOfOptedCourse.stream()
							.filter(x-> x.getObtainedGrade() != null && x.getCourseType().equals("G") )
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getObtainedGrade));

					// Each completed course contributes both its parent id (or its own id) and its
					// own id. Registered ids also include all completed ones. Example: passed
					// child 21 with parent 20, and unpassed 30 with no parent, give completed [20,
					// 21] and registered [30, 20, 21].
					List<Long> registerCourseIds = listOfOptedCourse.stream().filter(x-> !x.getWhetherPassed()).map(x-> x.getParentCourseId() != null ? x.getParentCourseId() : x.getCourseId()).collect(Collectors.toList());
					List<Long> completedCourseChildIds = listOfOptedCourse.stream().filter(x-> x.getWhetherPassed()).map(x-> x.getCourseId()).collect(Collectors.toList());
					List<Long> completedCourseIds = listOfOptedCourse.stream().filter(x-> x.getWhetherPassed()).map(x-> x.getParentCourseId() != null ? x.getParentCourseId() : x.getCourseId()).collect(Collectors.toList());
					completedCourseIds.addAll(completedCourseChildIds);
					registerCourseIds.addAll(completedCourseIds);


					// periodIds must be non-empty and the sequence found must be non-null. Only
					// the first period is used. Cumulative credits and CGPA up to the previous
					// period are fetched only when the sequence is above 1; for the first period
					// the checks receive null.
					Integer periodSequence = programBatchPeriodConfigurationDAO.getPeriodSequenceByPeriodId(periodIds.get(0));
					NameValueModel cumalative = null;
					if(periodSequence > 1)
						cumalative = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(null, admissionId, periodSequence-1);

					List<EducationHistory> educationHistories = educationHistoryDAO.findByStudentId(studentId);

					Set<BatchCourseRequisiteCriteria> courseRequisiteCriterias = batchCourseRequisites.getBatchCourseRequisiteCriterias();

					Map<Long, String> courseMap = new HashMap<Long, String>();
					Map<Long, String> preRequsiteSubjectMap = new HashMap<Long, String>();
					// These are tri-state flags. null means no criterion has decided yet. Each
					// check below receives the previous result and returns the new one.
					Boolean cannotOptCourse =null ;
					Boolean obtainOrNotObtainSubject = null;
					Boolean cannotOptCourseJson =null ;
					List<NameValueModel> checkCoursePreRequisitesViewValues = new ArrayList<NameValueModel>();

					for (BatchCourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
						cannotOptCourse = checkBatchCoursePreRequisites(courseRequisiteCriteria,courseMap,cannotOptCourse,cumalative,completedCourseIds,registerCourseIds
								,educationHistories,preRequsiteSubjectMap,completeMarks,completeGrade);

						obtainOrNotObtainSubject = checkBatchCoursePreRequisitesForObtaiAndNotObtain(courseRequisiteCriteria,courseMap,obtainOrNotObtainSubject,cumalative,completedCourseIds,registerCourseIds
								,educationHistories,preRequsiteSubjectMap);

						if(courseRequisiteCriteria.getCriteriaType().equals("LOGICAL") && courseRequisiteCriteria.getAdditionalCriteriaPreReq() != null && !courseRequisiteCriteria.getAdditionalCriteriaPreReq().isEmpty()) {
							map.put("preRequisiteCriteriaJson",courseRequisiteCriteria.getAdditionalCriteriaPreReq());
						}
						// Once a LOGICAL criterion's JSON has been stored, an OR criterion resets
						// the flag to null. That iteration then writes no cannotOptCourse, and the
						// next check starts undecided. getLogicalOperator() must be non-null.
						if(map != null && map.containsKey("preRequisiteCriteriaJson") && map.get("preRequisiteCriteriaJson") != null && courseRequisiteCriteria.getLogicalOperator().equals("OR"))
							cannotOptCourse = null;	

						// The map holds the negation of the result. A check returning false puts
						// true under cannotOptCourse, and that same false turns on the listing of
						// dependencies below.
						if(cannotOptCourse != null)
							map.put("cannotOptCourse",!cannotOptCourse);
						if(obtainOrNotObtainSubject != null)
							map.put("obtaiNotObtainCourse",!obtainOrNotObtainSubject);

						// In this branch the inner loop walks all top-level criteria again.
						// Reassigning the variable does not affect the outer for-each, which keeps
						// its own iterator.
						courseRequisiteCriterias = batchCourseRequisites.getBatchCourseRequisiteCriterias();
						String dependentCourseCode= new String();
						String dependentCourseName = new String();
						String obtainNotObtainSubjectCode= new String();
						String obtainNotObtainSubjectName = new String();
						Course dependentCourse = null;
						Subject dependentSubject = null;
						int count=0;
						for(BatchCourseRequisiteCriteria courseRequisiteCriteria2 :courseRequisiteCriterias ) {
							NameValueModel model = checkBatchCoursePreRequisitesViewValues(courseRequisiteCriteria2);
							if (model != null && model.getCode() != null) {
								checkCoursePreRequisitesViewValues.add(model);
							}
							// A course criterion is used in preference to a subject one. Codes
							// build up comma-separated across criteria, for example "C1 / Algebra"
							// and then "C1 / Algebra,C2 / Physics". dependentCourseName is always
							// set to "".
							if(cannotOptCourse != null && !cannotOptCourse) {
								if(courseRequisiteCriteria2.getCourse()!=null) {
									dependentCourse = courseDAO.findDependentCourseByIds(courseRequisiteCriteria2.getCourse().getId());
									if(dependentCourse != null) {
										dependentCourseCode = dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseName();
										dependentCourseName.concat(dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseCodeName());
										if(map.containsKey("dependentCourseCode")){
											dependentCourseName= (String)map.get("dependentCourseCode");		
											if(dependentCourseName != null && dependentCourseCode != null) {
												dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
											}
											map.put("dependentCourseCode",dependentCourseName);
											map.put("dependentCourseName","");
										}else {
											map.put("dependentCourseCode",dependentCourseCode);
											map.put("dependentCourseName","");
										}
									}
								}
								else if(courseRequisiteCriteria2.getSubject() != null) {
									dependentSubject = subjectDAO.findSubjectById(courseRequisiteCriteria2.getSubject().getId());
									// Subjects whose status is OBTAIN or NOT_OBTAIN are not listed
									// here; they are reported under obtaiNotObtainSubjectCode.
									if(dependentSubject != null &&  preRequsiteSubjectMap.get(dependentSubject.getId()) != null && !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN")
											&& !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN")  ) {
										dependentCourseCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
										dependentCourseName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
										if(map.containsKey("dependentCourseCode")){
											dependentCourseName= (String)map.get("dependentCourseCode");		
											if(dependentCourseName != null && dependentCourseCode != null) {
												dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
											}
											map.put("dependentCourseCode",dependentCourseName);
											map.put("dependentCourseName","");
										}else {
											map.put("dependentCourseCode",dependentCourseCode);
											map.put("dependentCourseName","");
										}
									}
								}
							}						
							if(obtainOrNotObtainSubject != null && !obtainOrNotObtainSubject && courseRequisiteCriteria2.getSubject() != null ) {
								dependentSubject = subjectDAO.findSubjectById(courseRequisiteCriteria2.getSubject().getId());
								if(dependentSubject != null && preRequsiteSubjectMap.get(dependentSubject.getId()) != null && (preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN")
										|| preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN"))) {
									obtainNotObtainSubjectCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
									obtainNotObtainSubjectName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
									if(map.containsKey("obtaiNotObtainSubjectCode")){
										obtainNotObtainSubjectName= (String)map.get("obtaiNotObtainSubjectCode");		
										if(obtainNotObtainSubjectName != null && obtainNotObtainSubjectCode != null) {
											obtainNotObtainSubjectName = obtainNotObtainSubjectName.concat(","+obtainNotObtainSubjectCode);
										}
										map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectName);
										map.put("obtaiNotObtainSubjectName","");
									}else{
										map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectCode);
										map.put("obtaiNotObtainSubjectName","");
									}
								}
							}
						}

						// When the top-level pass resolved no dependent course, this goes one
						// level into each criterion's children. View values are taken from the
						// children only if none were found at top level.
						if(dependentCourse == null) {
							Set<Set<BatchCourseRequisiteCriteria>> collect = courseRequisiteCriterias.stream()
									.map( obj -> obj.getBatchCourseRequisiteCriterias()).collect(Collectors.toSet());
							List<BatchCourseRequisiteCriteria> collect2  =collect.stream().flatMap(list -> list.stream() ).collect(Collectors.toList());

							if(!collect2.isEmpty() && collect2 != null) {
								for(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria : collect2) {
									if(checkCoursePreRequisitesViewValues.isEmpty()) {
										NameValueModel model = checkBatchCoursePreRequisitesViewValues(batchCourseRequisiteCriteria);
										if (model != null && model.getCode() != null) {
											checkCoursePreRequisitesViewValues.add(model);
										}
									}

									if(cannotOptCourse != null && !cannotOptCourse) {
										if(batchCourseRequisiteCriteria.getCourse()!=null) {
											dependentCourse = courseDAO.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
											if(dependentCourse != null) {
												dependentCourseCode = dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseName();
												dependentCourseName.concat(dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseCodeName());
												if(map.containsKey("dependentCourseCode")){
													dependentCourseName= (String)map.get("dependentCourseCode");		
													if(dependentCourseName != null && dependentCourseCode != null) {
														dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
													}
													map.put("dependentCourseCode",dependentCourseName);
													map.put("dependentCourseName","");
												}else {
													map.put("dependentCourseCode",dependentCourseCode);
													map.put("dependentCourseName","");
												}
											}
										}
										else if(batchCourseRequisiteCriteria.getSubject() != null) {
											dependentSubject = subjectDAO.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
											if(dependentSubject != null &&  preRequsiteSubjectMap.get(dependentSubject.getId()) != null && !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN") 
													&& !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN")  ) {
												dependentCourseCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
												dependentCourseName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
												if(map.containsKey("dependentCourseCode")){
													dependentCourseName= (String)map.get("dependentCourseCode");		
													if(dependentCourseName != null && dependentCourseCode != null) {
														dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
													}
													map.put("dependentCourseCode",dependentCourseName);
													map.put("dependentCourseName","");
												}else {
													map.put("dependentCourseCode",dependentCourseCode);
													map.put("dependentCourseName","");
												}
											}
										}
									}

								}
							}
						}
						// The same one-level fallback, for subjects whose status is OBTAIN or
						// NOT_OBTAIN.
						if(dependentSubject == null) {
							Set<Set<BatchCourseRequisiteCriteria>> collect = courseRequisiteCriterias.stream()
									.map( obj -> obj.getBatchCourseRequisiteCriterias()).collect(Collectors.toSet());
							List<BatchCourseRequisiteCriteria> collect2  =collect.stream().flatMap(list -> list.stream() ).collect(Collectors.toList());

							if(!collect2.isEmpty() && collect2 != null) {
								for(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria : collect2) {
									if(obtainOrNotObtainSubject != null && !obtainOrNotObtainSubject && batchCourseRequisiteCriteria.getSubject()!=null) {
										dependentSubject = subjectDAO.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
										if(dependentSubject != null  && preRequsiteSubjectMap.get(dependentSubject.getId()) != null && (preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN") || preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN")) ) {
											obtainNotObtainSubjectCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
											obtainNotObtainSubjectName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
											if(map.containsKey("obtaiNotObtainSubjectCode")){
												obtainNotObtainSubjectName= (String)map.get("obtaiNotObtainSubjectCode");		
												if(obtainNotObtainSubjectName != null && obtainNotObtainSubjectCode != null) {
													obtainNotObtainSubjectName = obtainNotObtainSubjectName.concat(","+obtainNotObtainSubjectCode);
												}
												map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectName);
												map.put("obtaiNotObtainSubjectName","");
											}else {
												map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectCode);
												map.put("obtaiNotObtainSubjectName","");
											}
										}
									}
								}
							}
						}
					}
					if(checkCoursePreRequisitesViewValues != null && !checkCoursePreRequisitesViewValues.isEmpty())
						map.put("preRequsitViewModels", checkCoursePreRequisitesViewValues);
				}
			}
			else if(courseRequisitesMap.get(courseId) != null ) {
				if(courseRequisitesMap.get(courseId).get("CO_REQUISITE") != null) { 
					Set<NameValueModel> models = courseRequisitesMap.get(courseId).get("CO_REQUISITE");
					List<List<NameValueModel>> coRequisiteList = new ArrayList<>();					
					for (NameValueModel coRequisite : models) {
						if (coRequisite.getOtherLanguage() != null && !coRequisite.getOtherLanguage().isEmpty()) {
							map.put("coRequisiteCriteriaJson",coRequisite.getOtherLanguage());
						}
					}
					map.put("json", coRequisiteList);
					map.put("compulsoryList", courseRequisitesMap.get(courseId).get("CO_REQUISITE"));
				}
				if(courseRequisitesMap.get(courseId).get("MUTUALLY_EXCLUSIVE") != null)
					map.put("mutualExclusionList", courseRequisitesMap.get(courseId).get("MUTUALLY_EXCLUSIVE"));
				if(courseRequisitesMap.get(courseId).get("PRE_REQUISITE") != null  ) {
					Long batchCourseRequisiteId = coursePreRequisiteMap.get(courseId);
					// The record id comes from coursePreRequisiteMap, the course-level map.
					CourseRequisites courseRequisites = courseRequisiteDAO.findById(batchCourseRequisiteId);


					List<EnrollCompleteCourseModel> listOfOptedCourse = studentCourseEnrollmentDAO.findAllOptedCourse(admissionId, batchId, false);
					List<EnrollCompleteCourseModel> listOfOptedCourseOnlyPassedCourse = studentCourseEnrollmentDAO.findAllOptedCourse(studentId, null, true);

					List<Long> listOfOptedCourseOnlyPassedCourseIds = listOfOptedCourseOnlyPassedCourse.stream().map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());
					listOfOptedCourse = listOfOptedCourse.stream()
							.filter(optedCourse-> !listOfOptedCourseOnlyPassedCourseIds.contains(optedCourse.getCourseId())).collect(Collectors.toList());
					List<Long> listOfOptedCourseIds = listOfOptedCourse.stream().map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());
					listOfOptedCourse.addAll(listOfOptedCourseOnlyPassedCourse.stream()
							.filter(optedCourse-> !listOfOptedCourseIds.contains(optedCourse.getCourseId())).collect(Collectors.toList()));

					listOfOptedCourse.forEach(action ->{
						if(action.getWhetherPassed() == null) action.setWhetherPassed(Boolean.FALSE);
						if(action.getEffectiveMarks() == null) action.setEffectiveMarks(0d);
						if(action.getTransferCreditStatus() != null && "STUDENT_TRANSFER_CREDIT".equalsIgnoreCase(action.getTransferCreditStatus())) 
							action.setWhetherPassed(Boolean.TRUE);
					});


					Map<Long, Double> completeMarks = listOfOptedCourse.stream()
							.filter(x-> x.getWhetherPassed() && x.getCourseType().equals("M"))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getEffectiveMarks));
					Map<Long, String> completeGrade = listOfOptedCourse.stream()
							.filter(x-> x.getObtainedGrade() != null && x.getWhetherPassed() 
							&& x.getCourseType().equals("G") )
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getObtainedGrade));

					Map<Long, Double> effectiveMarks = listOfOptedCourse.stream()
							.filter(x-> x.getCourseType().equals("M"))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getEffectiveMarks));
					Map<Long, String> effectiveGrade = listOfOptedCourse.stream()
							.filter(x-> x.getObtainedGrade() != null  && x.getCourseType().equals("G") )
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getObtainedGrade));

					List<Long> registerCourseIds = listOfOptedCourse.stream().filter(x-> !x.getWhetherPassed()).map(x-> x.getParentCourseId() != null ? x.getParentCourseId() : x.getCourseId()).collect(Collectors.toList());
					List<Long> completedCourseChildIds = listOfOptedCourse.stream().filter(x-> x.getWhetherPassed()).map(x-> x.getCourseId()).collect(Collectors.toList());
					List<Long> completedCourseIds = listOfOptedCourse.stream().filter(x-> x.getWhetherPassed()).map(x-> x.getParentCourseId() != null ? x.getParentCourseId() : x.getCourseId()).collect(Collectors.toList());
					completedCourseIds.addAll(completedCourseChildIds);
					registerCourseIds.addAll(completedCourseIds);

					Integer periodSequence = programBatchPeriodConfigurationDAO.getPeriodSequenceByPeriodId(periodIds.get(0));
					NameValueModel cumalative = null;
					if(periodSequence>1)
						cumalative = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(null, admissionId, periodSequence-1);

					List<EducationHistory> educationHistories = educationHistoryDAO.findByStudentId(studentId);

					Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisites.getCourseRequisiteCriterias();

					Map<Long, String> courseMap = new HashMap<Long, String>();
					Map<Long, String> preRequsiteSubjectMap = new HashMap<Long, String>();
					Boolean cannotOptCourse =null ;
					Boolean obtainNotObtainSubject = null;
					Boolean cannotOptCourseJson =null ;
					List<NameValueModel> checkCoursePreRequisitesViewValues = new ArrayList<NameValueModel>();

					for (CourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
						// Unlike the batch branch, the course-level checks receive
						// courseAndEquilanceMap, so equivalent course ids also take part here.
						cannotOptCourse = checkCoursePreRequisites(courseRequisiteCriteria,courseMap,cannotOptCourse,cumalative,completedCourseIds,registerCourseIds
								,educationHistories,courseAndEquilanceMap,completeMarks,completeGrade,preRequsiteSubjectMap);
						obtainNotObtainSubject = checkCoursePreRequisitesForObtaiAndNotObtain(courseRequisiteCriteria,courseMap,obtainNotObtainSubject,cumalative,completedCourseIds,registerCourseIds
								,educationHistories,courseAndEquilanceMap,completeMarks,completeGrade,preRequsiteSubjectMap); 

						if(courseRequisiteCriteria.getCriteriaType().equals("LOGICAL") && courseRequisiteCriteria.getAdditionalCriteriaPreReq() != null && !courseRequisiteCriteria.getAdditionalCriteriaPreReq().isEmpty()) {
							map.put("preRequisiteCriteriaJson",courseRequisiteCriteria.getAdditionalCriteriaPreReq());
						}
						if(map != null && map.containsKey("preRequisiteCriteriaJson") && map.get("preRequisiteCriteriaJson") != null && courseRequisiteCriteria.getLogicalOperator().equals("OR"))
							cannotOptCourse = null;	

						if(cannotOptCourse != null)
							map.put("cannotOptCourse",!cannotOptCourse);
						if(obtainNotObtainSubject != null)
							map.put("obtaiNotObtainCourse",!obtainNotObtainSubject);	


						// In the course-level branch the inner loop walks the children of the
						// current criterion, not the top-level set.
						courseRequisiteCriterias = courseRequisiteCriteria.getCourseRequisiteCriterias();
						String dependentCourseCode= new String();
						String dependentCourseName = new String();
						String obtainNotObtainSubjectCode= new String();
						String obtainNotObtainSubjectName = new String();
						int count=0;
						for(CourseRequisiteCriteria courseRequisiteCriteria2 :courseRequisiteCriterias ) {

							NameValueModel model =  checkCoursePreRequisitesViewValues(courseRequisiteCriteria2);
							// A view model is kept only with a non-empty code, stricter than the
							// batch branch's non-null test.
							if (model != null && model.getCode() != null && !model.getCode().equals("")) {
								checkCoursePreRequisitesViewValues.add(model);
							}	

							// These are reset for each child, so this branch has no nested
							// fallback pass.
							Course dependentCourse = null;
							Subject dependentSubject =null;
							if(cannotOptCourse != null && !cannotOptCourse) {
								if(courseRequisiteCriteria2.getCourse()!=null) {
									dependentCourse = courseDAO.findDependentCourseByIds(courseRequisiteCriteria2.getCourse().getId());
									if(dependentCourse != null) {
										dependentCourseCode = dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseName();
										dependentCourseName.concat(dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseCodeName());
										if(map.containsKey("dependentCourseCode")){
											dependentCourseName= (String)map.get("dependentCourseCode");		
											if(dependentCourseName != null && dependentCourseCode != null) {
												dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
											}
											map.put("dependentCourseCode",dependentCourseName);
											map.put("dependentCourseName","");
										}else {
											map.put("dependentCourseCode",dependentCourseCode);
											map.put("dependentCourseName","");
										}
									}
								}
								else if(courseRequisiteCriteria2.getSubject() != null) {
									dependentSubject = subjectDAO.findSubjectById(courseRequisiteCriteria2.getSubject().getId());
									if(dependentSubject != null &&  preRequsiteSubjectMap.get(dependentSubject.getId()) != null && !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN")
											&& !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN")  ) {
										dependentCourseCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
										dependentCourseName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
										if(map.containsKey("dependentCourseCode")){
											dependentCourseName= (String)map.get("dependentCourseCode");		
											if(dependentCourseName != null && dependentCourseCode != null) {
												dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
											}
											map.put("dependentCourseCode",dependentCourseName);
											map.put("dependentCourseName","");
										}else {
											map.put("dependentCourseCode",dependentCourseCode);
											map.put("dependentCourseName","");
										}
									}
								}
							}

							if(obtainNotObtainSubject != null && !obtainNotObtainSubject && courseRequisiteCriteria2.getSubject() != null) {
								dependentSubject = subjectDAO.findSubjectById(courseRequisiteCriteria2.getSubject().getId());
								if(dependentSubject != null && preRequsiteSubjectMap.get(dependentSubject.getId()) != null && (preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN")
										|| preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN"))) {
									obtainNotObtainSubjectCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
									obtainNotObtainSubjectName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
									if(map.containsKey("obtaiNotObtainSubjectCode")){
										obtainNotObtainSubjectName= (String)map.get("obtaiNotObtainSubjectCode");		
										if(obtainNotObtainSubjectName != null && obtainNotObtainSubjectCode != null) {
											obtainNotObtainSubjectName = obtainNotObtainSubjectName.concat(","+obtainNotObtainSubjectCode);
										}
										map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectName);
										map.put("obtaiNotObtainSubjectName","");
									}else{
										map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectCode);
										map.put("obtaiNotObtainSubjectName","");
									}
								}
							}
						}	
					}
					// The key is set even when the list is empty, unlike the batch branch.
					if(checkCoursePreRequisitesViewValues != null )
						map.put("preRequsitViewModels", checkCoursePreRequisitesViewValues);	
				}
			}
			else if(dependentCourseRequisitesMap.get(courseId) != null ) {
				if(dependentCourseRequisitesMap.get(courseId).get("CO_REQUISITE") != null)
					map.put("compulsoryList", dependentCourseRequisitesMap.get(courseId).get("CO_REQUISITE"));
			}
			else if(dependentBatchCourseRequisitesMap.get(courseId) != null ) {
				if(dependentBatchCourseRequisitesMap.get(courseId).get("CO_REQUISITE") != null)
					map.put("compulsoryList", dependentBatchCourseRequisitesMap.get(courseId).get("CO_REQUISITE"));
			}

		}
	}
}
