/*
 * Creates manual student bills from uploaded WSBillHeader rows. For each row the header is mapped
 * with Dozer, given its academy location loaded by id, marked MANUAL and FULLY_PENDING, and linked
 * to a program batch seat configuration found for the student. It is then saved, its single
 * fee-plan rule stage is saved under the new header id, and a student credit note event is raised
 * through BillHeaderResource. Any failure in a row is reported through throwBindException with
 * that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.wsentity.WSBillHeader;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.rs.BillHeaderResource;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class InactiveBillHeaderWritter extends CommonLoaderMapper implements ItemWriter<WSBillHeader> {

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Writing to Student bills";

	@Autowired
	private DozerBeanMapper mapper;
	
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private BillFeePlanRuleStageService billfeeplanruleStageService;
	
	@Autowired
	private AcademyLocationService academylocationService;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private BillHeaderResource billHeaderResource;
	
	

	/**
	 * @param wsbillheaderList
	 * @throws Exception: throws Generic Exceptions
	 */
	@Override
	public void write(List<? extends WSBillHeader> wsbillheaderList) throws Exception {
		LOGGER.info(LOGGER_INFO);
		for (WSBillHeader billHeader : wsbillheaderList) {
			// Everything for one row sits inside this try, so any exception from mapping, lookups
			// or saving is reported against that row's number.
			try {
				BillHeader billHeaderNew=mapper.map(billHeader, BillHeader.class);
				// The location is loaded through the service rather than left as an id-only object
				// from the mapper.
				AcademyLocation academyLocation=academylocationService.findById(billHeader.getAcademyLocationId());
				billHeaderNew.setAcademyLocation(academyLocation);
				billHeaderNew.setBillGenerationType(BillGenerationType.MANUAL);
				billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
				Student student=billHeaderNew.getStudent();
				if (student != null) {
					// The seat configuration comes from the student's existing seat records. If
					// they have none, it is looked up from the academy location, the fee plan of
					// the row's rule stage and the student.
					List<ProgramBatchSeatConfigurationModel> pbstModelsList = studentService.findProgramBatchSeatByStudentId(student.getId(),false, null);
					ProgramBatchSeatConfiguration programBatchSeatConfiguration=null;
					if(!pbstModelsList.isEmpty()) {
						// Each pass replaces the previous value, so with several records the
						// header keeps the last one in the list. For example, ids 7 then 9 give 9.
						for (ProgramBatchSeatConfigurationModel pbstModel : pbstModelsList) {
							programBatchSeatConfiguration=new ProgramBatchSeatConfiguration();
							programBatchSeatConfiguration.setId(pbstModel.getProgramBatchSeatConfigId());
							billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
						}
					}else {
						programBatchSeatConfiguration=new ProgramBatchSeatConfiguration();
						// A missing rule stage or fee plan on the row raises an exception here,
						// which the catch below reports with the row number.
						programBatchSeatConfiguration.setId(feePlanService.findPbscIdbyAlIdAndFeePlanId(billHeader.getAcademyLocationId(), billHeader.getWsbillFeePlanRuleStages().getFeePlan().getId(), student.getId(), null));
						billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
					}
				}
				// The header is saved first because the rule stage below is stored under the id
				// returned here.
				Long billHeaderId=billHeaderService.create(billHeaderNew);
				
				BillFeePlanRuleStage billFeePlanRuleStage=mapper.map(billHeader.getWsbillFeePlanRuleStages(), BillFeePlanRuleStage.class);
				List<BillFeePlanRuleStage> billFeePlanRuleStagesList=new ArrayList<BillFeePlanRuleStage>();
				billFeePlanRuleStagesList.add(billFeePlanRuleStage);
				// The rule stage is wrapped in a one-element list to match
				// createBillFeePlanRuleStage, which takes a list.
				billfeeplanruleStageService.createBillFeePlanRuleStage(billHeaderId,billFeePlanRuleStagesList);
				// The credit note event is sent only for a positive id returned by create. A null
				// or zero id skips it.
				if(billHeaderId!=null && billHeaderId>0) {
					billHeaderResource.callStudentCreditNoteSQSEvent(billHeaderId);
				}
			}catch (Exception ex) {
				// Only the exception message is passed on, prefixed by the row number, such as
				// "Error in Line Number:12".
				throwBindException("Error in Line Number:"+billHeader.getRowNumber() , ex.getMessage());
			}
		}

	}
}
