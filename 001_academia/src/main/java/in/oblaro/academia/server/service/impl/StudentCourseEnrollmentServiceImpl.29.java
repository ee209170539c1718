package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>
		implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CourseService courseService;
	
	@Autowired
	private ProgramBatchCourseService programBatchCourseService;
	
	@Autowired
	private ProgramCourseService programCourseService;

	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	@Autowired
	private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

	@Autowired
	private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;
	
	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;
	
	  @Override
	  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	    public Object studentCourseOnlineEnrollmentForStudentPortal(List<WSEnrollment> userCourses, Long addmissionId, Long studentId, Long progBatchSeatConfigId, Boolean checkConflict, Boolean timeTableClashValidationRequired, Boolean sectionCapacityValidationRequired) {

	        List<Long> periodIds=new ArrayList<>();
	        userCourses.forEach(action->
	                periodIds.add(action.getPeriodId())
	        );

	        //  check student enrolled data.
	        List<WSPeriodCourseModel> enrolledStudent = studentCourseEnrollmentDAO.findEnrolledCourse(addmissionId,periodIds);

	        //  PeriodId,List of course
	        Map<Long,List<Long>> periodCoursesMap=enrolledStudent.stream().collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));

	        //  periodId , List of online enrollment course
	        Map<Long,List<WSEnrollment>> periodCourseEnrollmentMap=userCourses.stream().collect(Collectors.groupingBy(WSEnrollment::getPeriodId));

	        //  create a empty list of online enrollment courses ,which is already not created in db.
	        List<WSEnrollment> userCoursesEnrollmentList=new ArrayList<>();
	        for (Long periodid:periodIds){

	            List<Long> courseIds= periodCoursesMap.get(periodid);
	            List<WSEnrollment> enrollemnts= periodCourseEnrollmentMap.get(periodid);
	            if(courseIds!=null && !courseIds.isEmpty())
	            {
	                if(enrollemnts!=null && !enrollemnts.isEmpty())
	                {
	                    enrollemnts.stream().forEach(e->{
	                        if(!courseIds.contains(e.getCourseId()))
	                        {
	                            userCoursesEnrollmentList.add(e);
	                        }
	                    });
	                }
	            }
	            else
	            {
	                userCoursesEnrollmentList.addAll(enrollemnts);
	            }
	        }
	        
	        // To map Back Log Courses in progrm batch course param
	        List<WSEnrollment> backlogCourseList = userCourses.stream()
	        		.filter(userCourse-> userCourse.getCourseStatus()!=null && (userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat"))).collect(Collectors.toList());
	    //  check conflicts in course variants.
	        if(checkConflict!=null && checkConflict && timeTableClashValidationRequired!= null &&  timeTableClashValidationRequired)
	        {
	            Map<Long,List<Long>> periodCourseVariantMap=userCourses.stream().collect(Collectors.groupingBy(WSEnrollment::getPeriodId, Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
	            Map<Long,List<Long>> periodCourseVariantDBMap=enrolledStudent.stream().collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
	            for (Long periodId : periodIds) {
	                List<Long> dbEnrolledVariant=null;
	                if(periodCourseVariantMap.containsKey(periodId))
	                {
	                    List<Long> variantIdList=periodCourseVariantMap.get(periodId);
	                    if(periodCourseVariantDBMap.containsKey(periodId))
	                    {
	                        dbEnrolledVariant=periodCourseVariantDBMap.get(periodId);
	                    }
	                    if(dbEnrolledVariant!=null && !dbEnrolledVariant.isEmpty())
	                    {
	                        variantIdList.addAll(dbEnrolledVariant);
	                    }
	                    
	                    //  check conflicts
	                    String conflicts=checkConflicts(variantIdList);
	                    if(conflicts!=null)
	                    {
	                        return conflicts;
	                    }
	                }
	            }
	            
	            for(WSEnrollment wsOnlineEnroll : userCourses)
	            {
	            	 List<Long> dbEnrolledVariant=null;
		                if(periodCourseVariantMap.containsKey(wsOnlineEnroll.getPeriodId()))
		                {
		                    List<Long> variantIdList=periodCourseVariantMap.get(wsOnlineEnroll.getPeriodId());
		                    if(periodCourseVariantDBMap.containsKey(wsOnlineEnroll.getPeriodId()))
		                    {
		                        dbEnrolledVariant=periodCourseVariantDBMap.get(wsOnlineEnroll.getPeriodId());
		                    }
		                    if(dbEnrolledVariant!=null && !dbEnrolledVariant.isEmpty())
		                    {
		                        variantIdList.addAll(dbEnrolledVariant);
		                    }
		                    
		                    //  check conflicts
		                    String conflicts=checkConflicts(variantIdList);
		                    if(conflicts!=null)
		                    {
		                        return conflicts;
		                    }
		                }
	            }
	            
	        }

	        //  new list is craeted for ProgramBatchCourseDetail that need to create.
	        List<ProgramBatchCourseDetail> createProgramBatchCourseDetails=new ArrayList<>();

	        //  new list is craeted for StudentCourseEnrollment that need to create.
	        List<StudentCourseEnrollment> createStudentCourseEnrollments=new ArrayList<>();

	        Double totalAmount = 0.0;

	        userCourses.stream().forEach(userCourse->{
	        	
	            // createProgramBatchCourseDetails
	            ProgramBatchCourseDetail programBatchCourseDetail=new ProgramBatchCourseDetail();
	            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration=new ProgramBatchPeriodConfiguration();
	            programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
	            programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);

	            Admission admission=new Admission();
	            admission.setId(addmissionId);
	            programBatchCourseDetail.setAdmission(admission);

	            CourseVariant courseVariant=new CourseVariant();
	            courseVariant.setId(userCourse.getCourseVariantId());

	            Section section=new Section();
	            section.setId(userCourse.getSectionId());
	            programBatchCourseDetail.setSection(section);

	            programBatchCourseDetail.setCourseVariant(courseVariant);
	            programBatchCourseDetail.setWhetherRequirementReceived(true);
	            programBatchCourseDetail.setWhetherEnrolled(true);
	            programBatchCourseDetail.setWhetherRejected(false);
	            programBatchCourseDetail.setWhetherDeEnrolled(false);
	            programBatchCourseDetail.setLastUpdate(new Date());
	            programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
	            programBatchCourseDetail.setIsCurrentSection(true);
	            programBatchCourseDetail.setRequestDate(new Date());
	            createProgramBatchCourseDetails.add(programBatchCourseDetail);


	            // createStudentCourseEnrollments
	            StudentCourseEnrollment studentCourseEnrollment=new StudentCourseEnrollment();
	            studentCourseEnrollment.setAdmission(admission);
	            studentCourseEnrollment.setCourseVariant(courseVariant);
	            studentCourseEnrollment.setSection(section);
	            studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
	            studentCourseEnrollment.setSectionType(userCourse.getSectionType());
	            studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
	            studentCourseEnrollment.setEnrollmentDate(new Date());
	            studentCourseEnrollment.setWhetherAudit(false);
	            studentCourseEnrollment.setWhetherSpecialized(false);
	            studentCourseEnrollment.setWhetherCourseExempted(userCourse.getWhetherCourseExempted());
	            studentCourseEnrollment.setLastUpdate(new Date());
	            studentCourseEnrollment.setIsCurrentSection(true);
	            studentCourseEnrollment.setMidtermGradeMarks(userCourse.getMidtermGrade());
	            
	            studentCourseEnrollment.setAmountTransient(userCourse.getAmount());

	            studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());

	            if(userCourse.getAmount()!= null)
	            	studentCourseEnrollment.setAmountTransient(userCourse.getAmount());
	            
	            studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
	            
	            if(userCourse.getFeePlanRuleId()!= null)
	            	studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());

	            if(studentId!= null)
	            	studentCourseEnrollment.setStudentIdTransient(studentId);;

	            studentCourseEnrollment.setWhetherCreditBased(userCourse.getWhetherCreditBased());
	            
	            studentCourseEnrollment.setCourseIdTransient(userCourse.getCourseId());
	            studentCourseEnrollment.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);
	            
	            studentCourseEnrollment.setCourseFeeDefinitionIdTransient(userCourse.getCourseFeeDefinitionId());

	            studentCourseEnrollment.setCourseReapFeeDefinitionIdTransient(userCourse.getCourseRepetitionFeeDefinitionId());
	            
	            createStudentCourseEnrollments.add(studentCourseEnrollment);
	        });


	        if(!createProgramBatchCourseDetails.isEmpty()){
	            // create the course details in the background
	            new Thread() { 
				    @Override
				    public void run() {
				    	programBatchCourseDetailsService.createAll(createProgramBatchCourseDetails);
				    } 
				}.start();
	            
	        }

	  if(sectionCapacityValidationRequired!= null &&  sectionCapacityValidationRequired){
		  	Set<Long> selectedCourseVarient = new HashSet<>();
	        createStudentCourseEnrollments.forEach(e-> selectedCourseVarient.add(e.getCourseVariant().getId()));
	        
	        List<NameValueModel> getEnrollments =  studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient,null,false);
	        
	        Map<Long, NameValueModel> stdEnrollmentMap =  getEnrollments.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
	        for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
				
	        	if(stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
	        		NameValueModel nameValueModel = stdEnrollmentMap.get(studentCourseEnrollment.getCourseVariant().getId());
		        	Long studentCount = nameValueModel.getSecondId();
		        	Long maxEnrolled = (nameValueModel.getSequence() != null) ? (long) nameValueModel.getSequence().intValue() : 0L;
		        	if(studentCount != null && maxEnrolled != null && (studentCount >= maxEnrolled))
		        	{
		        		throw new AcademiaApplicationException(new String("Capacity of the Course "+nameValueModel.getCode() +" has Exhausted!"),ErrorCodeEnum.VALIDATION_EXCEPTION);
		        	}
	        	}				
			}
	        
	  }
	  
	  if (!createStudentCourseEnrollments.isEmpty()) {

	  	studentCourseEnrollmentDAO.createAll(createStudentCourseEnrollments);
	  	
	  	Admission adm = new Admission();
	  	adm.setId(addmissionId);
	  	User user = new User();
	  	user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
	  	DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
		
	  	if(retriggerJobAmendmentLetter != null ) {
	  		 StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges.Builder().admission(adm).date(new Date()).status(TvetStatusEnum.IN_PROGRESS).lastUpdate(new Date()).lastUpdatedBy(user).build();
		       studentCourseEnrollmentChangesDAO.create(changes);
	  	}
	  	  
      }
	  
	  Set<Long> billHeaderIds = new HashSet<>(0);
	  
	  if (!createStudentCourseEnrollments.isEmpty()) {
		
		  billCreationForStudentOnlineCourseEnrollOptimized(createStudentCourseEnrollments, billHeaderIds);
      }
      
      if(backlogCourseList != null && !backlogCourseList.isEmpty())
      {
      	onlineMapBackLogCourses(backlogCourseList);
      }

	        
      return  new ArrayList<>(billHeaderIds);


	    }

	    private void mapBackLogCourses(List<WSEnrollment> backlogCourseList)
	    {
	    	new Thread() {
				
                    @Override
                    public void run() {
                        for (WSEnrollment values : backlogCourseList) {
                            ProgramBatchPeriodConfiguration batchPeriodConfiguration=new ProgramBatchPeriodConfiguration();
                            ProgramBatchCourseParam programBatchCourseParam =new ProgramBatchCourseParam();
                            CourseVariant courseVariant=new CourseVariant();
                            Course course= new Course();
                            Course courseParam= new Course();
                            Section section= new Section();
                            Batch batch= new Batch();
                            Long courseId=null;
                            
                            Course dbCourse=courseService.findById(values.getCourseId());
                            CourseVariant dbCourseVariant=courseVariantService.findById(values.getCourseVariantId());
                            
                            if(dbCourseVariant != null && dbCourseVariant.getCourse() != null && !dbCourseVariant.getCourse().getId().equals(values.getCourseId()))
                            {
                            	courseParam.setId(dbCourseVariant.getCourse().getId());
                                course.setId(dbCourseVariant.getCourse().getId());
                                courseId=dbCourseVariant.getCourse().getId();
                            }
                            else {
                            	courseParam.setId(values.getCourseId());
                                course.setId(values.getCourseId());
                                courseId=values.getCourseId();
                            }
                            
                            programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
                            programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
                            programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
                            programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
                            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
                            programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
                            programBatchCourseParam.setCourse(courseParam);
                            batch.setId(values.getBatchId());
                            programBatchCourseParam.setBatch(batch);
                            programBatchCourseParam.setWhetherOptional(values.getWhetherOptional());
                            courseVariant.setId(values.getCourseVariantId());
                            programBatchCourseParam.setCourseVariant(courseVariant);
                            section.setId(values.getSectionId());
                            programBatchCourseParam.setSection(section);
                            batchPeriodConfiguration.setId(values.getPeriodId());
                            if(values.getBillingCreditHours() != null)
                            {
                            	programBatchCourseParam.setBillingCreditHours(values.getBillingCreditHours());
                            }

                            programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
                            programBatchCourseParam.setWhetherRegularCourse(false);
                            Date date = new Date();
                            long time = date.getTime();
                            Timestamp ts = new Timestamp(time);
                            programBatchCourseParam.setParameterizationDate(ts);
                            // skip the back log course if it is already mapped in the program batch course paramaterization
                           if (programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(values.getPeriodId(),values.getSectionId(),values.getCourseVariantId(),values.getBatchId(), courseId).size()>0) {

                               continue;
                           }

                            // to map the program batch course in the program course/periods modules
                            Long cId=dbCourse.getId();
                            Long parentCourseId=null;
                            
                            if(dbCourse.getParentCourse()!=null){
                                parentCourseId=dbCourse.getParentCourse().getId();
                               cId=parentCourseId;
                           }

                           List<ProgramCourse> existingProgramCourses=programBatchCourseService.findCourseExist(values.getBatchId(),cId);

                           if(existingProgramCourses!=null && !existingProgramCourses.isEmpty()){
                               Long programCourseId=0L;
                               for(ProgramCourse  programCourses: existingProgramCourses){
                                   programCourseId=programCourses.getId();
                                   break;
                               }
                               List<Long> courseIds=new ArrayList<>();
                                courseIds.add(cId); 
                                List<NameValueModel> programPeriodDetails=programCourseService.findProgramCoursePeriodDetail(courseIds,null,values.getPeriodId());
                            
                               // check entry in program course/periods exist
                               if(programPeriodDetails==null || programPeriodDetails.isEmpty()){
                                   ProgramCoursePeriod programCoursePeriod=new ProgramCoursePeriod();
                                   ProgramCourse programCourse=new ProgramCourse();
                                   programCourse.setId(programCourseId);
                                   ProgramBatchPeriodConfiguration programBatchPeriodConfiguration=new ProgramBatchPeriodConfiguration();
                                   programBatchPeriodConfiguration.setId(values.getPeriodId());
                                   programCoursePeriod.setProgramCourse(programCourse);
                                   programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
                                   // create the missing program course/period entry
                                       programCoursePeriodService.create(programCoursePeriod);
	                           }
	                       }

	                       programBatchCourseParamameterService.create(programBatchCourseParam);

	                   }
	               }
		        }.start();
	       }

		
}
