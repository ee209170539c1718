/*
 * Stores generated period-level report files and lists them back for a period.
 * savePeriodWiseReport writes the report bytes under the configured marksheet directory through
 * the file handler. It then persists a record that links the file name, report type, generation
 * date and current user to the period id. findAllPeriodLevelReport reads those records back
 * through the DAO, turns each stored report type code into a display label from a static lookup,
 * and turns its date into text. The file is written before the record is inserted, and the record
 * keeps only the file name, not the full path.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.EvaluationPeriodReportDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodReport;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationPeriodReportDTO;
import in.oblaro.academia.server.service.EvaluationPeriodReportService;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPeriodReportService")
public class EvaluationPeriodReportServiceImpl extends GenericServiceImpl<EvaluationPeriodReport>
        implements EvaluationPeriodReportService {

    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private EvaluationPeriodReportDAO evaluationPeriodReportDAO;

    /**
     * Directory that report files are written under; it is prepended to the file name only when
     * writing, so stored records stay relative to it.
     */
    @Value("${document.constant.marksheet.location}")
    private String basePath;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private DozerBeanMapper mapper;

    EvaluationPeriodReportServiceImpl() {
    }

    /**
     * Maps the report type codes stored on records to the labels shown in listings;
     * findAllPeriodLevelReport replaces any code missing here with null.
     */
    private static final Map<String, String> reportMap = new HashMap<>();

    static {
        reportMap.put("INDUS_PERIOD_LEVEL_MARKSHEET", "Indus Period Level Marksheet");
        reportMap.put("PERIOD_LEVEL_MARKSHEET_REPORT", "Period Level Marksheet Report");
        reportMap.put("RESULT_ANALYSIS_REPORT", "Result Analysis Report");
    }

    /**
     * Runs in a write transaction: the file is written first, then an EvaluationPeriodReport row
     * is created. For example, a base path of /data/marks and a file name of p7.pdf write to
     * /data/marks/p7.pdf on a Unix-like system, but only p7.pdf is stored.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void savePeriodWiseReport(byte[] report, Long periodId, String reportType, String fileName) {
        // builds file path
        String genFilePath = basePath + File.separator + fileName;
        // write file
        writeFileForsaveReport(genFilePath, report);
        // builds Period configuration
        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
        // The period is referenced only by id, through a new configuration object, so the record
        // can point at that period without loading it.
        period.setId(periodId != null ? periodId : null);
        // builds User
        WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
        // The security-context user is converted to the User entity with Dozer so it can be set as
        // the last updater.
        User loggedUser = MappingUtil.map(mapper, loggedInUser, User.class);
        // builds data
        EvaluationPeriodReport data = new EvaluationPeriodReport();
        data.setPeriod(period);
        data.setFilePath(fileName);
        data.setReportType(reportType);
        // The generated date keeps only the calendar day, while lastUpdate keeps the full
        // timestamp.
        data.setGeneratedDate(Date.valueOf(LocalDate.now()));
        data.setLastUpdate(new java.util.Date());
        data.setLastUpdatedBy(loggedUser);
        evaluationPeriodReportDAO.create(data);
    }

    private void writeFileForsaveReport(String path, byte[] result) {
        fileHandler.write(path, result);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPeriodReportDTO> findAllPeriodLevelReport(DataListCriteria dataListCriteria, Long periodId) {
        // A null period id returns an immutable empty list without querying the DAO.
        if (periodId == null)
            return Collections.emptyList();
        List<EvaluationPeriodReportDTO> allPeriodLevelReport = evaluationPeriodReportDAO
                .findAllPeriodLevelReport(dataListCriteria, periodId);
        if (!CollectionUtils.isEmpty(allPeriodLevelReport))
            for (EvaluationPeriodReportDTO model : allPeriodLevelReport) {
                // Turns the stored code into its label; for example, RESULT_ANALYSIS_REPORT
                // becomes Result Analysis Report.
                model.setReportType(reportMap.get(model.getReportType()));
                // generatedDate is filled as text from the DTO's date value, so callers receive a
                // ready-formatted string.
                model.setGeneratedDate(model.getDate().toString());;
            }
        return allPeriodLevelReport;
    }

}
