package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ExamCancellationRequestDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

  @Autowired
  @Qualifier("programBatchCourseParamameterDAO")
  private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
  @Autowired
  private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
  @Autowired
  private ProgramBatchStudentDAO programBatchStudentDAO;
  @Autowired
  private ExamCancellationRequestDAO examCancellationRequestDAO;

  @Autowired
  private FeePlanDAO feePlanDAO;
  @Autowired
  @Qualifier("batchDAO")
  private BatchDAO batchDAO;
  /**
   * Returns one map per course with courseStatus, enrollment and request status, and, when
   * studentId is given, fee fields.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED,readOnly = true)
  public List<Map> findAllBacklogCoursesForRegistration(Long academicTermId, Long programId, Long batchId, List<Long> periodIds,
                                                        Long sectionId, Long admissionId,String courseName,boolean whetherSave, List<WSCourseForStudentEnrollment> userSelectionList,
                                                        Long selectedCourseId, Boolean allowRepeatCourses,Long studentId,Long studentResponsivePoratlPaymentTermId) {

    List<NameValueModel> programBatchStudents=programBatchStudentDAO.findRecordForCourseRegistration(batchId, periodIds,sectionId, admissionId, true, true);

    Map<Long, NameValueModel> programBatchStudentMap=new HashMap<>();
    if(!programBatchStudents.isEmpty()) {
      programBatchStudents.stream().forEach(nameValueModel ->
          programBatchStudentMap.put(nameValueModel.getId(), nameValueModel)
      );
    }
    Boolean isPartTime = batchDAO.findIsPartTimeByBatchId(batchId);
    List<Map> mapList = new ArrayList<>();
    List<Map> daoMapList = this.programBatchCourseParamameterDAO.findAllBacklogCoursesForRegistration(academicTermId,
        programId, batchId, periodIds, sectionId,courseName,selectedCourseId,admissionId,allowRepeatCourses, isPartTime,studentResponsivePoratlPaymentTermId);
    List<StudentCourseEnrollment> lstOfStudentCourseEnrollment = studentCourseEnrollmentDAO.findSCEDetailsByAdmissionIdAndPeriodIdList(admissionId,periodIds);

    List<String> courseCourseVarientPeriodLst = processLstString(lstOfStudentCourseEnrollment);

    Map<Long,Map> courseIdMap = new HashMap<>();
    Map<Long, List<Map>> multiplePeriodOfferdCourseMap=new HashMap<>();
    // A non-null payment term id switches on portal mode. Only then are per-course variant lists
    // built and enrollment counts put on request statuses.
    Boolean isStudentResponsivePoratl= studentResponsivePoratlPaymentTermId!=null;
    List<Long> firstComeVariantList=new ArrayList<>();
    for(Map map : daoMapList){
      // The first row seen for a course is the baseline. Later rows replace it only under the
      // rules below.
      if(!courseIdMap.containsKey((Long)map.get("courseId"))) {
        courseIdMap.put((Long) map.get("courseId"), map);
        // isShowOnCourseRegistration is unboxed only in portal mode, so rows must carry a non-null
        // value then.
        if(isStudentResponsivePoratl && (Boolean)map.get("isShowOnCourseRegistration")) {
          List<Map> courseMapList=new ArrayList<>();
          courseMapList.add(map);
          multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
          firstComeVariantList.add((Long) map.get("courseVariantId"));
        }
      }
      else {
        if(courseIdMap.containsKey((Long)map.get("courseId"))) {
          Map mp = courseIdMap.get((Long)map.get("courseId"));
          // A fresh list is stored only if a row is actually added to it.
          List<Map> courseMapList=multiplePeriodOfferdCourseMap.get((Long) map.get("courseId"))==null? new ArrayList():multiplePeriodOfferdCourseMap.get((Long) map.get("courseId"));
          //If the same course is offered in multiple periods, prefer the variant the student is already enrolled in.
          if (mp.get("batchId").equals((Long) map.get("batchId")) && courseCourseVarientPeriodLst.contains((Long) map.get("courseId")+"_"+ (Long) map.get("courseVariantId"))) {
            courseIdMap.put((Long) map.get("courseId"), map);
            if(isStudentResponsivePoratl && (Boolean)map.get("isShowOnCourseRegistration") && !checkIsPeriodVariantAdded(map,courseMapList)) {
              courseMapList.add(map);
              firstComeVariantList.add((Long) map.get("courseVariantId"));
              multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
            }
          }else if((Long) mp.get("batchId") > ((Long) map.get("batchId")) && (Boolean)map.get("isShowOnCourseRegistration")){
            courseIdMap.put((Long) map.get("courseId"), map);
            if(isStudentResponsivePoratl && !checkIsPeriodVariantAdded(map,courseMapList)){
              courseMapList.add(map);
              multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
              firstComeVariantList.add((Long) map.get("courseVariantId"));
            }

          }else if(!((!((Long) mp.get("batchId")).equals((Long) map.get("batchId"))) && ((mp.get("programBatchSeq")==null ||!((Integer) mp.get("programBatchSeq")).equals((Integer) map.get("programBatchSeq"))) && (map.get("programBatchSeq")==null || mp.get("programBatchSeq")==null ||((Integer) map.get("programBatchSeq")<=(Integer) mp.get("programBatchSeq")))))) {
            if((Boolean)map.get("isShowOnCourseRegistration") && isStudentResponsivePoratl && !checkIsPeriodVariantAdded(map,courseMapList)) {
              courseIdMap.put((Long) map.get("courseId"), map);
              courseMapList.add(map);
              multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
              firstComeVariantList.add((Long) map.get("courseVariantId"));
            }
          }
        }
      }
    }
    Map<Long,Map> courseIdMapTemp = new HashMap<>();

    //parameterizeNonRegular or parameterizeRegular.
    if(!whetherSave && selectedCourseId==null){
      List<Map> daoNonRegulerEnrolledCoursesMapList = this.programBatchCourseParamameterDAO.findAllCoursesWhichEnrolledInNonRegulerOrRegulerParameterization(programId, batchId, periodIds,admissionId,allowRepeatCourses);
      daoNonRegulerEnrolledCoursesMapList.forEach(map -> {
        if(courseIdMap.containsKey((Long) map.get("courseId")) && !courseIdMapTemp.containsKey((Long) map.get("courseId"))){
          Map temp = new HashMap();
          temp = courseIdMap.get((Long) map.get("courseId"));
          if(temp==null){
            temp = courseIdMap.get((Long) map.get("childCoursesId"));
          }
          if (temp != null) {
            map.put("componentTypeId",temp.get("componentTypeId"));
          }

          // Records the period of the row being replaced, so fee grouping uses that period rather
          // than the merged row's own.
          map.put("previousperiodId",temp.get("periodId"));

          courseIdMap.put((Long) map.get("courseId"), map);
          courseIdMapTemp.put((Long) map.get("courseId"),map);
          List<Map> courseList=new ArrayList<>();
          courseList.add(map);
          if(isStudentResponsivePoratl) {
            multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseList);
            firstComeVariantList.add((Long) map.get("courseVariantId"));
          }
        }
        else if(!courseIdMap.containsKey((Long) map.get("courseId")) && !courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
          Map temp = new HashMap();
          temp = courseIdMap.get((Long) map.get("courseId"));
          if(temp==null){
            temp = courseIdMap.get((Long) map.get("childCoursesId"));
          }
          if (temp != null) {
            map.put("componentTypeId",temp.get("componentTypeId"));
          }

          courseIdMap.put((Long) map.get("courseId"), map);
          courseIdMapTemp.put((Long) map.get("courseId"), map);
          List<Map> courseList=new ArrayList<>();
          courseList.add(map);
          if(isStudentResponsivePoratl) {
            multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseList);
            firstComeVariantList.add((Long) map.get("courseVariantId"));
          }
        }
      });
    }

    // HashMap iteration order decides mapList order, not the DAO order.
    for (Map.Entry<Long, Map> entry : courseIdMap.entrySet()) {
      Map courseMap = entry.getValue();
      if(isStudentResponsivePoratl && multiplePeriodOfferdCourseMap.containsKey((Long) courseMap.get("courseId"))){
          courseMap.put("periodAndCourseVariantList", multiplePeriodOfferdCourseMap.get((Long) courseMap.get("courseId")));
      }
      mapList.add(courseMap);
    }
    List<Long> courseIdList=new ArrayList<>();
    List<Long> examCancellationCourseIds=null;
    // The exam-cancellation lookup runs only without repeat courses. Otherwise the ids stay null,
    // which the null check below guards.
    if(!allowRepeatCourses) {
      mapList.forEach(map ->{
        courseIdList.add((Long) map.get("courseId"));
      });
     examCancellationCourseIds=examCancellationRequestDAO.findRequestedExamCancellationByAdmissionIdAndCourseId(admissionId,courseIdList);
    }
    List<String>  list = new ArrayList<>();
    for (Map map : mapList) {
      if(allowRepeatCourses) {
        // Only courses merged from the second query are looked up. All others, and those with no
        // enrollment rows, are marked Repeat. A non-empty result whose first value is not Repeat
        // leaves courseStatus unset.
        List<WSNameValue> enrollment = !courseIdMapTemp.containsKey(map.get("courseId")) ? null : studentCourseEnrollmentDAO.findStudentEnrollCourseStatus(admissionId,(Long) map.get("courseVariantId"),periodIds);
        if (enrollment != null && !enrollment.isEmpty()){
          if (Objects.equals(enrollment.get(0).getValue(), "Repeat")){
            map.put("courseStatus","Repeat");
          }
        } else {
         map.put("courseStatus","Repeat");
        }
      }else {
        if(examCancellationCourseIds!=null && !examCancellationCourseIds.isEmpty() && examCancellationCourseIds.contains(map.get("courseId"))){
          map.put("courseStatus","Exam Due");
        }
        else{
          map.put("courseStatus","Backlog");
        }

      }
      // First-come-first-serve variants are collected so their current enrollment counts get
      // fetched. The list may repeat a variant id.
      if(map.get("studentCourseEnrollmentCriteria")!=null && ((String)map.get("studentCourseEnrollmentCriteria")).equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())){
        firstComeVariantList.add((Long) map.get("courseVariantId"));
      }
    }
    List<Map> studentsEnrolledList=new ArrayList<>();
    if (!firstComeVariantList.isEmpty()){
      studentsEnrolledList=this.programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
    }
    List<Map> courseRequestStatus=getCourseRequestStatusForRegistration(periodIds, admissionId);

    if(isStudentResponsivePoratl) {
      // Collectors.toMap throws on a duplicate courseVariantId or a null count. The DAO result
      // must therefore hold one row per variant with a non-null noOfEnrolledStudents.
      Map<Long, Long> enrollmentMap=studentsEnrolledList.stream()
          .collect(Collectors.toMap(
              m -> (Long) m.get("courseVariantId"),
              m -> (Long) m.get("noOfEnrolledStudents")));
      // Variants missing from the count query show 0.
      courseRequestStatus.forEach(entry2 -> entry2.put("noOfEnrolledStudents", enrollmentMap.getOrDefault(entry2.get("courseVariantId"), 0L)));
    }
    setCourseRequestStatus(mapList,courseRequestStatus,null, isStudentResponsivePoratl);

    list.clear();
    list.add("noOfEnrolledStudents");
    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, studentsEnrolledList, "courseVariantId", list);
    // Once any row that opens a new period key has a parentCourseId, every later fee lookup runs
    // with a null period key.
    Boolean parentCourseFlag=false;
    if(studentId!=null){
      Map<Long, List<Long>> mapofPeriodIdToCourseIds = new HashMap<>();
      List<FeePlanModel> finalListOfmodel=new ArrayList<>();
      String courseStatus=null;
      for (Map map : mapList) {
        // Rows are grouped by previousperiodId when the second merge set one, otherwise by
        // periodId. The first row of a group may contribute its parentCourseId; later rows of that
        // group add their own courseId.
        if(!mapofPeriodIdToCourseIds.containsKey((map.containsKey("previousperiodId") && map.get("previousperiodId")!=null)?(Long) map.get("previousperiodId"):(Long) map.get("periodId"))){
          List<Long> newList = new ArrayList<>();
          if(map.get("parentCourseId")!=null){
            parentCourseFlag=true;
            newList.add((Long) map.get("parentCourseId"));
            mapofPeriodIdToCourseIds.put((map.containsKey("previousperiodId") && map.get("previousperiodId")!=null)?(Long) map.get("previousperiodId"):(Long) map.get("periodId"),newList);
          }else {
            newList.add((Long) map.get("courseId"));
            mapofPeriodIdToCourseIds.put((map.containsKey("previousperiodId") && map.get("previousperiodId")!=null)?(Long) map.get("previousperiodId"):(Long) map.get("periodId"),newList);
          }

        }else{
          mapofPeriodIdToCourseIds.get((map.containsKey("previousperiodId") && map.get("previousperiodId")!=null)?(Long) map.get("previousperiodId"):(Long) map.get("periodId")).add((Long) map.get("courseId"));
        }
        // After the loop this holds the status of the last row only, and that single value is
        // passed to every fee lookup below.
        courseStatus=(String)map.get("courseStatus");
      }
      // Fees are attached only when exactly one program-batch-student record was found; otherwise
      // rows carry no fee fields.
      if(programBatchStudentMap!=null && programBatchStudentMap.size()==1 ){
        for (NameValueModel programBatchStudent : programBatchStudentMap.values()) {
          Map<Long, List<FeePlanModel>> hashmap=new HashMap<>();
          for (Map.Entry<Long, List<Long>> entry : mapofPeriodIdToCourseIds.entrySet()) {
            // Prefers the record's payment term and falls back to the portal payment term.
            Long paymentTermId= programBatchStudent.getLongValue()!=null?programBatchStudent.getLongValue():studentResponsivePoratlPaymentTermId;
            if(programBatchStudent!=null && paymentTermId!=null ){
              List<Long> rosebankPaymentTerms=new ArrayList<>(Arrays.asList(22L,23L,24L,41L,25L,26L,27L,28L));
              // Membership is tested on the record's own value, not on the resolved paymentTermId.
              // A record with a null value that falls back to the portal term therefore takes the
              // general path.
              if(rosebankPaymentTerms.contains(programBatchStudent.getLongValue())){
                List<FeePlanModel> FeePlanRoseBank = feePlanDAO.findAllAmountforCourseRegistrationRosebankSpecific(null, entry.getValue(), paymentTermId,entry.getKey());
                for (FeePlanModel printModel : FeePlanRoseBank) {
                  if(hashmap.get(printModel.getCourseId())!=null){
                    List<FeePlanModel> feePlanModelsss =hashmap.get(printModel.getCourseId());
                    feePlanModelsss.add(printModel);
                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                  }else{
                    List<FeePlanModel> feePlanModelsss =new ArrayList<>();
                    feePlanModelsss.add(printModel);
                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                  }
                }
              }else {
                Long secondId=programBatchStudent.getSeatTypeId();
                List<FeePlanModel> feePlanModel = feePlanDAO.findAmountforBacklogAndAdditional(null, entry.getValue(), paymentTermId,(!parentCourseFlag)?entry.getKey():null,courseStatus,secondId );
                finalListOfmodel.addAll(feePlanModel);
                for (FeePlanModel printModel : feePlanModel) {
                  if(hashmap.get(printModel.getCourseId())!=null){
                    List<FeePlanModel> feePlanModelsss =hashmap.get(printModel.getCourseId());
                    feePlanModelsss.add(printModel);
                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                  }else{
                    List<FeePlanModel> feePlanModelsss =new ArrayList<>();
                    feePlanModelsss.add(printModel);
                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                  }
                }
              }

            }else {

              // With no payment term resolved, the lookup runs with a null term and no seat type.
              List<FeePlanModel> feePlanModel = feePlanDAO.findAmountforBacklogAndAdditional(null, entry.getValue(), paymentTermId,(!parentCourseFlag)?entry.getKey():null,courseStatus,null);
              finalListOfmodel.addAll(feePlanModel);

              for (FeePlanModel printModel : feePlanModel) {
                if(hashmap.get(printModel.getCourseId())!=null){
                  List<FeePlanModel> feePlanModelsss =hashmap.get(printModel.getCourseId());
                  feePlanModelsss.add(printModel);
                  hashmap.put(printModel.getCourseId(), feePlanModelsss);
                }else{
                  List<FeePlanModel> feePlanModelsss =new ArrayList<>();
                  feePlanModelsss.add(printModel);
                  hashmap.put(printModel.getCourseId(), feePlanModelsss);
                }
              }

            }

          }
          // moduleFee is the sum of all plan rows for the course, or for its parent, e.g. 100.0 +
          // 250.5 = 350.5. feePlanRuleId ends as the last row's. Courses with no plan rows get
          // neither key.
          for (Map map : mapList) {
            Long courseId;
            if(map.get("parentCourseId")!=null){
              courseId=(Long) map.get("parentCourseId");
            }else{
              courseId=(Long) map.get("courseId");
            }
            Double tempFeeAmount=0.0;
            List<FeePlanModel> feePlanModel = hashmap.get(courseId);
            if(feePlanModel !=null && feePlanModel.size()>0) {

              for(FeePlanModel fpm : feePlanModel) {
                tempFeeAmount = tempFeeAmount+ fpm.getFeeAmount();
                map.put("feePlanRuleId",fpm.getFeePlanRuleId());
              }
              map.put("moduleFee",tempFeeAmount);
              map.put("studentId",studentId);
            }
          }
        }
      }

    }
    return mapList;
  }

  /**
   * True when the list already holds a variant whose programPeriodSeq has the same parity as the
   * row's. So each course keeps at most one odd-period and one even-period variant. For example,
   * with seq 1 listed, seq 3 gives true and seq 2 gives false. A null programPeriodSeq throws on
   * unboxing.
   */
  private boolean checkIsPeriodVariantAdded(Map map, List<Map> variantList) {
    int programPeriodSeq=(int)map.get("programPeriodSeq");
    for (Map action : variantList) {
      if((int)action.get("programPeriodSeq")%2==0 && programPeriodSeq%2==0) {
        return true;
      }
      else if((int)action.get("programPeriodSeq")%2!=0 &&  programPeriodSeq%2!=0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds "courseId_variantId" keys, e.g. "12_45", in the format matched when choosing the
   * enrolled variant. Null or empty input gives an empty list.
   */
  private List<String> processLstString(List<StudentCourseEnrollment> lstOfStudentCourseEnrollment) {
		List<String> lstCoursePeriod = new ArrayList<>();
		if (lstOfStudentCourseEnrollment != null && !lstOfStudentCourseEnrollment.isEmpty()) {
			for (StudentCourseEnrollment enroll : lstOfStudentCourseEnrollment) {
				lstCoursePeriod.add(enroll.getCourseVariant().getCourse().getId()+"_"+enroll.getCourseVariant().getId().toString());
			}
		}
		return lstCoursePeriod;
	}

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Long> findAllCourseVariantMappedInBatchAndPeriod(Long periodId, Long sectionId, Long courseVariantId,Long batchId, Long CourseId) {
     return this.programBatchCourseParamameterDAO.findAllCourseVariantMappedInBatchAndPeriod(periodId,  sectionId,  courseVariantId,batchId, CourseId);
  }

}
