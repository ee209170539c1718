/*
 * Saves each imported bill row as a manual, fully pending bill header, attaches its fee-plan rule
 * stage, and sends a credit-note event for each header created with a positive id. For a student,
 * the seat configuration comes from the student's existing seat records. When the student has
 * none, it falls back to a lookup by location, fee plan and student, and that fallback is cached
 * for the current write call. Any failure on a row is reported with that row's number.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSBillHeaderWriter extends CommonLoaderMapper implements ItemWriter<WSBillHeader> {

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

    @Override
    public void write(List<? extends WSBillHeader> wsBillHeaderList) throws Exception {
        LOGGER.info("Processing batch of {} WSBillHeader records", wsBillHeaderList.size());

        // Lives only for one write call, so cached seat-configuration ids are shared by rows of
        // the same chunk and never reused across chunks.
        Map<String, Long> pbscCache = new HashMap<>();

        for (WSBillHeader wsBillHeader : wsBillHeaderList) {
            try {
                // The academy location is set only as an id-only reference when the row has a
                // location id. Otherwise the header keeps whatever the mapper produced.
                BillHeader billHeader = mapper.map(wsBillHeader, BillHeader.class);
                Long academyLocationId = wsBillHeader.getAcademyLocationId();
                if (academyLocationId != null) {
                    AcademyLocation academyLocation = new AcademyLocation();
                    academyLocation.setId(academyLocationId);
                    billHeader.setAcademyLocation(academyLocation);
                }
                billHeader.setBillGenerationType(BillGenerationType.MANUAL);
                billHeader.setBillStatus(BillStatus.FULLY_PENDING);

                // The student comes from the mapped header. A header without a student gets no
                // seat configuration at all.
                Student student = billHeader.getStudent();
                if (student != null) {
                    List<ProgramBatchSeatConfigurationModel> pbstModelsList = studentService.findProgramBatchSeatByStudentId(student.getId(), false, null);
                    ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
                    // When the student already has seat records, the first one returned supplies
                    // the id, and the fee-plan lookup is skipped.
                    if (!pbstModelsList.isEmpty()) {
                        ProgramBatchSeatConfigurationModel pbstModel = pbstModelsList.get(0);
                        programBatchSeatConfiguration.setId(pbstModel.getProgramBatchSeatConfigId());
                    } else {
                        // The key joins the location, fee plan and student ids, so only identical
                        // lookups share a result.
                        String cacheKey = academyLocationId + ":" + wsBillHeader.getWsbillFeePlanRuleStages().getFeePlan().getId() + ":" + student.getId();
                        // A null result is not stored, so that lookup is repeated.
                        Long pbscId = pbscCache.computeIfAbsent(cacheKey,
                                key -> feePlanService.findPbscIdbyAlIdAndFeePlanId(academyLocationId, wsBillHeader.getWsbillFeePlanRuleStages().getFeePlan().getId(), student.getId(), null));
                        // The id may be null when the fee-plan lookup finds nothing, and the
                        // header is then saved with an id-less seat configuration. For example,
                        // location 3, fee plan 7 and student 42 give the key "3:7:42".
                        programBatchSeatConfiguration.setId(pbscId);
                    }
                    billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                }
                // The new header id is needed before the rule stage can be saved, because the
                // stage is created against that id.
                Long billHeaderId = billHeaderService.create(billHeader);
                BillFeePlanRuleStage billFeePlanRuleStage = mapper.map(wsBillHeader.getWsbillFeePlanRuleStages(), BillFeePlanRuleStage.class);
                billfeeplanruleStageService.createBillFeePlanRuleStage(billHeaderId, Collections.singletonList(billFeePlanRuleStage));
                // The credit-note event fires only for a positive header id. A null or zero id
                // from create sends no event, even though the rule stage call above has already
                // run with it.
                if (billHeaderId != null && billHeaderId > 0) {
                    billHeaderResource.callStudentCreditNoteSQSEvent(billHeaderId);
                }
            } catch (Exception ex) {
                // The row number goes into both the log and the reported error, so a failing
                // import line can be found in the source file.
                LOGGER.error("Error processing record at line {}: {}", wsBillHeader.getRowNumber(), ex.getMessage(), ex);
                this.throwBindException("Error in Line Number:" + wsBillHeader.getRowNumber(), ex.getMessage());
            }
        }
        pbscCache.clear();
    }
}
